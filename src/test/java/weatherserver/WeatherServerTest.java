package weatherserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WeatherServerTest {
    private final WeatherServer server;
    private int port;
    private int status;
    private HttpURLConnection connection;

    public WeatherServerTest() throws IOException {
        server = new WeatherServer(0);
    }

    @Before
    public void start() throws IOException {
        port = server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonElement post(String path, String form) throws IOException {
        connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        status = connection.getResponseCode();
        try (InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private JsonElement weather(String endpoint, String key) throws IOException {
        JsonElement body = post(endpoint + key, "details=true&language=en-us");
        assertEquals(endpoint, 200, status);
        assertTrue(connection.getHeaderField("Cache-Control").matches("public, max-age=\\d+"));
        assertTrue(connection.getHeaderField("Expires").endsWith(" GMT"));
        return body;
    }

    @Test
    public void answersEachEndpointForTwoPlaces() throws IOException {
        long now = System.currentTimeMillis() / 1000;
        for (String[] place : new String[][] {{"1001", "Europe/London"}, {"1005", "Asia/Tokyo"}}) {
            String key = place[0];
            ZoneId zone = ZoneId.of(place[1]);
            assertEquals(key, weather("locations/v1/", key).getAsJsonObject().get("Key").getAsString());
            JsonObject current = weather("currentconditions/v1/", key).getAsJsonArray().get(0).getAsJsonObject();
            assertTrue(current.getAsJsonObject("Temperature").getAsJsonObject("Metric").get("Value").isJsonPrimitive());
            JsonObject today = weather("forecasts/v1/daily/1day/", key).getAsJsonObject()
                    .getAsJsonArray("DailyForecasts").get(0).getAsJsonObject();
            JsonObject sun = today.getAsJsonObject("Sun");
            assertTrue(sun.get("EpochRise").getAsLong() < sun.get("EpochSet").getAsLong());
            assertEquals(sun.get("EpochRise").getAsLong(), OffsetDateTime.parse(sun.get("Rise").getAsString()).toEpochSecond());
            JsonObject tenDay = weather("forecasts/v1/daily/10day/", key).getAsJsonObject();
            assertEquals(10, tenDay.getAsJsonArray("DailyForecasts").size());
            assertEquals(today.get("EpochDate"), tenDay.getAsJsonArray("DailyForecasts").get(0).getAsJsonObject().get("EpochDate"));
            JsonArray hours = weather("forecasts/v1/hourly/12hour/", key).getAsJsonArray();
            assertEquals(12, hours.size());
            JsonObject hour = hours.get(0).getAsJsonObject();
            long first = hour.get("EpochDateTime").getAsLong();
            assertTrue(first > now && first <= now + 3660);
            assertEquals(zone.getRules().getOffset(Instant.ofEpochSecond(first)),
                    OffsetDateTime.parse(hour.get("DateTime").getAsString()).getOffset());
            assertTrue(weather("alerts/v1/", key).isJsonArray());
            assertTrue(weather("airquality/v2/currentconditions/", key).getAsJsonObject()
                    .getAsJsonObject("data").get("overallPlumeLabsIndex").getAsDouble() >= 0);
        }
    }

    @Test
    public void searchFiltersByTextAndFindsTheNearestPlace() throws IOException {
        JsonElement found = post("locations/v1/cities/autocomplete", "q=mu&language=en-us");
        assertEquals(1, found.getAsJsonArray().size());
        assertEquals("1003", found.getAsJsonArray().get(0).getAsJsonObject().get("Key").getAsString());
        assertEquals("1007", post("locations/v1/cities/geoposition/search", "q=-34.0,151.0")
                .getAsJsonObject().get("Key").getAsString());
    }

    @Test
    public void unknownKeyAndEmptyQueryAreErrors() throws IOException {
        post("currentconditions/v1/9999", "details=true");
        assertEquals(400, status);
        post("locations/v1/cities/autocomplete", "q=");
        assertEquals(400, status);
        post("locations/v1/cities/geoposition/search", "q=");
        assertEquals(400, status);
    }
}
