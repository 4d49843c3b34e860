// Stand-in for the weather server (not served here). The app takes all its weather from a server
// with AccuWeather's paths and JSON, through form-encoded POSTs; this one answers the nine endpoints
// the app calls from a small data set of places (places.tsv), with weather computed from the place
// and the time. Plain Java (com.sun.net.httpserver), so it also runs on its own:
//     java -cp target/classes weatherserver.WeatherServer [port [places file]]
// or in-process: new WeatherServer(0).start() returns the bound port.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves weather JSON over HTTP on the loopback address. handle merges the query and form fields
 * through params, and answer picks a reply by path: search endpoints match by text or by the
 * nearest coordinates, and the rest look up the location key at the end of the path. A Refusal
 * thrown along the way becomes a JSON error with its status and Cache-Control no-store.
 */
public final class WeatherServer {
    /** The data file, relative to the project's directory; the system property weatherserver.places overrides it. */
    public static final String PLACES = "stubs/weatherserver/places.tsv";
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    private final int port;
    private final List<Place> places;
    /** How long an answer stays fresh (Expires, Cache-Control max-age); system property weatherserver.maxAge, minutes. */
    private final int maxAgeSeconds = 60 * Integer.getInteger("weatherserver.maxAge", 5);
    private boolean verbose;
    private HttpServer server;

    public WeatherServer(int port) throws IOException {
        this(port, Path.of(System.getProperty("weatherserver.places", PLACES)));
    }

    public WeatherServer(int port, Path placesFile) throws IOException {
        this.port = port;
        this.places = Place.load(placesFile);
    }

    /** Starts serving on this machine's loopback address; returns the bound port (a free one for port 0). */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "weatherserver");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** A request the server refuses: an unknown key or path, or a missing or malformed query. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        String body;
        try {
            String method = exchange.getRequestMethod();
            if (!method.equals("POST") && !method.equals("GET")) throw new Refusal(405, "Use POST or GET");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            body = Json.write(answer(path, params(exchange), base, Instant.now()));
            exchange.getResponseHeaders().set("Expires", HTTP_DATE.format(Instant.now().plusSeconds(maxAgeSeconds)));
            exchange.getResponseHeaders().set("Cache-Control", "public, max-age=" + maxAgeSeconds);
        } catch (Refusal refusal) {
            status = refusal.status;
            body = Json.write(Json.obj("Code", String.valueOf(status), "Message", refusal.getMessage(), "Reference", "/" + path));
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
        }
        if (verbose) System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query string's and the form body's fields; fields the server does not use are ignored. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        // Any apikey field lands here and is never checked, unlike AccuWeather's service, which
        // refuses requests without a valid key with status 401.
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String fields : new String[] {query == null ? "" : query, form}) {
            for (String field : fields.split("&")) {
                if (field.isEmpty()) continue;
                int eq = field.indexOf('=');
                String name = eq < 0 ? field : field.substring(0, eq);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private Object answer(String path, Map<String, String> params, String base, Instant now) {
        String q = params.getOrDefault("q", "").trim();
        if (path.equals("locations/v1/cities/autocomplete")) {
            if (q.isEmpty()) throw new Refusal(400, "The query q is missing");
            return places.stream().filter(p -> p.matches(q)).map(p -> new Weather(p, base, now).location()).toList();
        }
        if (path.equals("locations/v1/cities/geoposition/search")) {
            String[] latLon = q.split(",");
            double lat, lon;
            try {
                lat = Double.parseDouble(latLon[0].trim());
                lon = Double.parseDouble(latLon[1].trim());
            } catch (RuntimeException e) {
                throw new Refusal(400, "The query q must be latitude,longitude");
            }
            if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) throw new Refusal(400, "The query q is out of range");
            Place nearest = places.stream().min(Comparator.comparingDouble(p -> p.distanceTo(lat, lon))).orElseThrow();
            return new Weather(nearest, base, now).location();
        }
        int slash = path.lastIndexOf('/');
        String endpoint = slash < 0 ? path : path.substring(0, slash);
        String key = path.substring(slash + 1);
        if (!List.of("locations/v1", "currentconditions/v1", "forecasts/v1/daily/1day", "forecasts/v1/daily/10day",
                "forecasts/v1/hourly/12hour", "alerts/v1", "airquality/v2/currentconditions").contains(endpoint)) {
            throw new Refusal(404, "No such endpoint");
        }
        Place place = places.stream().filter(p -> p.key().equals(key)).findFirst()
                .orElseThrow(() -> new Refusal(400, "Unknown location key: " + key));
        Weather weather = new Weather(place, base, now);
        return switch (endpoint) {
            case "locations/v1" -> weather.location();
            case "currentconditions/v1" -> weather.currentConditions();
            case "forecasts/v1/daily/1day" -> weather.forecast1Day();
            case "forecasts/v1/daily/10day" -> weather.forecast10Day();
            case "forecasts/v1/hourly/12hour" -> weather.forecast12Hour();
            case "alerts/v1" -> weather.alerts();
            default -> weather.airQuality();
        };
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        WeatherServer server = args.length > 1 ? new WeatherServer(port, Path.of(args[1])) : new WeatherServer(port);
        server.verbose = true;
        System.out.println("Weather server stand-in on http://127.0.0.1:" + server.start() + "/ ("
                + server.places.size() + " places); point the app's weather server setting at it");
    }
}
