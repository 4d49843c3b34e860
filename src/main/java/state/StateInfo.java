package state;

/**
 * A state of the main screen with no weather to show: the state number, an error code, and the
 * image, titles, description and icon resources it shows. The last argument is the mask of the
 * arguments the caller left at their default (bit 1: error code 0).
 */
public final class StateInfo {
    /**
     * The only field that is not final, so the state number may change after construction.
     */
    public int state;
    public final int errorCode;
    public final int imageRes;
    public final int titleRes;
    public final int contentDescriptionRes;
    public final int descriptionRes;
    public final int iconRes;

    public StateInfo(int state, int errorCode, int imageRes, int titleRes, int contentDescriptionRes,
                     int descriptionRes, int iconRes, int defaultsMask) {
        this.state = state;
        // Mask value 2 means the caller left the error code at its default. For example, mask 2
        // with errorCode 5 stores 0.
        this.errorCode = (defaultsMask & 2) != 0 ? 0 : errorCode;
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.contentDescriptionRes = contentDescriptionRes;
        this.descriptionRes = descriptionRes;
        this.iconRes = iconRes;
    }
}
