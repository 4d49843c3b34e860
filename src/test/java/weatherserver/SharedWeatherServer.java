package weatherserver;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.taltato.weather.net.HttpsUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.net.URI;

/**
 * One stand-in weather server for the test JVM. The app reads the server's address once (when
 * HttpsUtils loads), so test classes that each started a server on a new port would leave the
 * later ones talking to a stopped one: the first caller starts it (on the port of an address a
 * class set before, else any free port), it stays up until the JVM ends, and each caller points
 * the address setting back at it.
 */
public final class SharedWeatherServer {
    private static final String SHARED_URL = "weatherserver.shared.url";

    private SharedWeatherServer() {
    }

    public static synchronized void start() throws IOException {
        // SHARED_URL is set only below, so every later call skips the start and reuses this
        // server.
        String url = System.getProperty(SHARED_URL);
        if (url == null) {
            String before = System.getProperty(HttpsUtils.SERVER_URL_SETTING);
            // Port 0 lets the server take any free port. The port it got comes back from start()
            // and goes into the URL.
            int port = new WeatherServer(before == null ? 0 : URI.create(before).getPort()).start();
            url = "http://127.0.0.1:" + port + "/";
            System.setProperty(SHARED_URL, url);
        }
        // This is set on every call, since a class may have changed the address setting after the
        // server started.
        System.setProperty(HttpsUtils.SERVER_URL_SETTING, url);
    }

    /**
     * Gives the device's network internet access (Robolectric's default one has no capabilities),
     * which the app checks before it asks the server.
     */
    public static void goOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // This replaces the network's whole capability set; WidgetCardProviderTest goes offline
        // the same way, with an empty set.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }
}
