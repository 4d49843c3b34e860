/*
 * Holds the measure units used for weather values, Celsius for temperature and kilometers per hour
 * for speed, set once when the class loads. The null checks would throw during class
 * initialization if either constant were missing.
 */
package app.weather.fetch;

import android.icu.util.MeasureUnit;

import kotlin.jvm.internal.Intrinsics;

public abstract class Units {
    public static final MeasureUnit temperatureUnit;
    public static final MeasureUnit speedUnit;

    static {
        MeasureUnit CELSIUS = MeasureUnit.CELSIUS;
        Intrinsics.checkNotNullExpressionValue(CELSIUS, "CELSIUS");
        temperatureUnit = CELSIUS;
        MeasureUnit KILOMETER_PER_HOUR = MeasureUnit.KILOMETER_PER_HOUR;
        Intrinsics.checkNotNullExpressionValue(KILOMETER_PER_HOUR, "<clinit>");
        speedUnit = KILOMETER_PER_HOUR;
    }

}
