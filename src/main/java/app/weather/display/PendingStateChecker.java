package app.weather.display;

import cityui.CityUiState;
import support.Support;

public final class PendingStateChecker {
    public String label;

    /**
     * Pending means an update is needed and updated is not TRUE; null state or a null updated
     * value counts as not pending and pending respectively.
     */
    public static boolean isPending(CityUiState cityUiState) {
        if (cityUiState != null && cityUiState.needsUpdate) {
            return !Support.areEqual(cityUiState.updated, Boolean.TRUE);
        }
        return false;
    }
}
