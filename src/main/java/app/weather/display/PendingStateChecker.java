package app.weather.display;

import kotlin.jvm.internal.Intrinsics;
import model.CityUiState;

public final class PendingStateChecker {
    public String label;

    /**
     * Pending means the city follows the current location and the location permission is not
     * granted; null state or a null permission answer counts as not pending and pending
     * respectively.
     */
    public boolean isPending(CityUiState cityUiState) {
        if (cityUiState != null && cityUiState.locateCurrent) {
            return !Intrinsics.areEqual(cityUiState.permissionGranted, Boolean.TRUE);
        }
        return false;
    }
}
