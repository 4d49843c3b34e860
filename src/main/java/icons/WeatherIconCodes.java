package icons;

/**
 * The AccuWeather icon numbers (1-44) in the groups the header's dot animations stand for; the
 * header tries the groups in this order.
 */
public final class WeatherIconCodes {
    /**
     * The groups don't overlap, so a code matches at most one group, whatever order they are tried
     * in. No group holds 9, 10, 27 or 28.
     */
    public static final int[] CLEAR_DAY = {1, 2};
    public static final int[] CLOUDY = {6, 7};
    public static final int[] HAZY_SUNSHINE = {5};
    public static final int[] PARTLY_CLOUDY = {3, 4};
    public static final int[] OVERCAST = {8};
    public static final int[] FOG = {11};
    public static final int[] RAINY = {12, 13, 14, 18, 26, 39, 40};
    public static final int[] THUNDERSTORM = {15, 16, 17, 41, 42};
    public static final int[] SNOW = {19, 20, 21, 22, 23, 43, 44};
    public static final int[] SLEET = {24, 25, 29};
    public static final int[] WINDY = {32};
    public static final int[] CLEAR_NIGHT = {33, 34};
    public static final int[] CLOUDY_NIGHT = {35, 36, 38};
    public static final int[] HAZY_NIGHT = {37};
    public static final int[] EXTREME_HEAT = {30};
    public static final int[] EXTREME_COLD = {31};

    private WeatherIconCodes() {
    }
}
