package groupwidget;

import cardwidget.client.LazyValueFactory;
import state.StateInfo;

/**
 * Holds the shared default state of the main screen, made once.
 */
public final class UseGroupWidget {
    private static StateInfo defaultState;

    private UseGroupWidget() {
    }

    /**
     * Synchronized, so concurrent first calls create one state. A null from the factory is not
     * kept, and the factory runs again on the next call.
     */
    public static synchronized StateInfo defaultState() {
        if (defaultState == null) {
            // Throws if the factory returns something other than a StateInfo.
            defaultState = (StateInfo) LazyValueFactory.DEFAULT_STATE_INFO.invoke();
        }
        return defaultState;
    }
}
