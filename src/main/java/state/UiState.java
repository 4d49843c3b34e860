package state;

import com.google.android.gms.common.api.ApiException;
import com.taltato.weather.R;

/**
 * What the main screen's error page shows: 0 no data, 1 location permission refused (tapping
 * opens the app's settings), 2 location off (opens the location settings), 3 no network. The
 * error page binding reads the resources; a location-off state may carry the Play services error
 * whose resolution turns location on (status 2).
 */
public final class UiState {
    public final int errorType;
    public final int titleRes;
    public final int descriptionRes;
    public final int errorImageRes;
    public final int headerIconRes;
    public final int headerTextRes;
    /** The title-bar text to show, or -1 to leave the title as it is. */
    public final int messageRes = -1;
    /** 2 while {@link #error} waits to be resolved, else 0. */
    public int status;
    /**
     * Set it through setErrorCode so status follows. Writing the field directly leaves status as
     * it was.
     */
    public ApiException error;

    public UiState(int errorType) {
        this.errorType = errorType;
        // Any type other than 1, 2 or 3, including 0, gets the no-data page.
        switch (errorType) {
            case 1:
                titleRes = R.string.error_title_no_permission;
                descriptionRes = R.string.error_des_no_permission;
                errorImageRes = R.drawable.ic_main_no_permission;
                headerIconRes = R.drawable.main_location_permission_deny;
                break;
            case 2:
                titleRes = R.string.error_title_location_off;
                descriptionRes = R.string.error_des_location_off;
                errorImageRes = R.drawable.ic_no_location_permission;
                // Location off shares the permission-denied header icon with type 1.
                headerIconRes = R.drawable.main_location_permission_deny;
                break;
            case 3:
                titleRes = R.string.error_title_no_network;
                descriptionRes = R.string.error_des_no_network;
                errorImageRes = R.drawable.ic_main_no_wifi;
                headerIconRes = R.drawable.ic_main_no_connection;
                break;
            default:
                titleRes = R.string.error_title_no_data;
                descriptionRes = R.string.error_des_no_data;
                errorImageRes = R.drawable.ic_main_no_connection;
                headerIconRes = R.drawable.ic_main_no_connection;
                break;
        }
        // The header text is always the page title.
        headerTextRes = titleRes;
    }

    /**
     * Returns the pending ApiException, not a number, or null when none is held.
     */
    public ApiException getErrorCode() {
        return error;
    }

    public void setErrorCode(ApiException error) {
        this.error = error;
        // Any exception sets status to 2, and null resets it to 0.
        this.status = error != null ? 2 : 0;
    }
}
