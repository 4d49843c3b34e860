package app.entrypoint;

import app.analytics.EventTracker;

/** Entry point to the event tracker (binding 5) for code the component does not build. */
public interface TrackerEntryPoint {
    /**
     * Binding 5, for classes built outside injection.
     */
    EventTracker eventTracker();
}
