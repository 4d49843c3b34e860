package app.database;

/**
 * App state that the settings screen reads: true while the locale fixes the temperature unit, so
 * the unit boxes show dimmed (set by app.units.TemperatureUnitFlow).
 */
public final class Injector {
    /**
     * volatile, so a write from another thread is seen by the settings screen.
     */
    public static volatile boolean dimUnavailable;
}
