package model;

/**
 * Which city the main screen shows: a saved city (locationKey) or the current location
 * (locateCurrent), with the location-permission answer once known (permissionGranted) and whether a
 * network hint is due (recommendNetwork). state 0 marks the first decision after start.
 */
public final class CityUiState {
    /**
     * locationKey and the two answers can be changed in place; locateCurrent and state are fixed
     * when the object is made.
     */
    public String locationKey;
    /**
     * Boxed Boolean: null means the answer is not known yet, which is not the same as false.
     */
    public Boolean permissionGranted;
    public Boolean recommendNetwork;
    public final boolean locateCurrent;
    public final int state;

    public CityUiState(String locationKey, Boolean permissionGranted, Boolean recommendNetwork, boolean locateCurrent, int state) {
        this.locationKey = locationKey;
        this.permissionGranted = permissionGranted;
        this.recommendNetwork = recommendNetwork;
        this.locateCurrent = locateCurrent;
        this.state = state;
    }

    @Override
    public String toString() {
        return "CityUiState(locationKey=" + locationKey + ", permissionGranted=" + permissionGranted
                + ", recommendNetwork=" + recommendNetwork + ", locateCurrent=" + locateCurrent + ", state=" + state + ")";
    }
}
