package app.weather.display;

/**
 * Debug state: set when the hidden test screen is opened from the settings title.
 */
public final class ServiceStarter {
    /**
     * Volatile, so a write on one thread is seen by readers on any other thread.
     */
    public static volatile boolean testMode;
}
