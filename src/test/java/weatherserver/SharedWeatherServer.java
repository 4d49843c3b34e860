package weatherserver;

import com.taltato.weather.net.HttpsUtils;

import java.io.IOException;
import java.net.URI;

/**
 * One stand-in weather server for the test JVM. The app reads the server's address once (when
 * HttpsUtils loads), so test classes that each started a server on a new port would leave the
 * later ones talking to a stopped one: the first caller starts it (on the port of an address a
 * class set before, else any free port) and it stays up until the JVM ends.
 */
public final class SharedWeatherServer {
    private static final String STARTED = "weatherserver.shared.started";

    private SharedWeatherServer() {
    }

    public static synchronized void start() throws IOException {
        if (Boolean.getBoolean(STARTED)) {
            return;
        }
        String url = System.getProperty(HttpsUtils.SERVER_URL_SETTING);
        int port = new WeatherServer(url == null ? 0 : URI.create(url).getPort()).start();
        System.setProperty(HttpsUtils.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/");
        System.setProperty(STARTED, "true");
    }
}
