package app.weather.fetch;

import android.icu.util.MeasureUnit;

import checks.Checks;

public abstract class Units {
    public static final MeasureUnit temperatureUnit;
    public static final MeasureUnit speedUnit;

    static {
        MeasureUnit CELSIUS = MeasureUnit.CELSIUS;
        Checks.notNullValue(CELSIUS, "CELSIUS");
        temperatureUnit = CELSIUS;
        MeasureUnit KILOMETER_PER_HOUR = MeasureUnit.KILOMETER_PER_HOUR;
        Checks.notNullValue(KILOMETER_PER_HOUR, "<clinit>");
        speedUnit = KILOMETER_PER_HOUR;
    }

}
