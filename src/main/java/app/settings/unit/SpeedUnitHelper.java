/*
 * Converts speed and temperature values between fixed lists of ICU measure units, and keeps a
 * per-key record of the last unit saved, which is read only when logging a conversion. Each
 * converter first checks both units against its list and throws IllegalArgumentException for any
 * unit outside it. It then picks a factor by the exact from/to pair. Speeds are rounded to whole
 * numbers, temperatures are not, and the same unit on both sides returns the input unchanged.
 */
package app.settings.unit;

import android.icu.util.MeasureUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger2;

public abstract class SpeedUnitHelper {

    public static final List TEMPERATURE_UNITS;

    public static final List SPEED_UNITS;

    public static final List PRESSURE_UNITS;

    static {
        SPEED_UNITS = CollectionsKt.listOf(new MeasureUnit[]{MeasureUnit.KILOMETER_PER_HOUR, MeasureUnit.MILE_PER_HOUR, MeasureUnit.METER_PER_SECOND});
        PRESSURE_UNITS = CollectionsKt.listOf(new MeasureUnit[]{MeasureUnit.MILLIBAR, MeasureUnit.INCH_HG, MeasureUnit.HECTOPASCAL});
        TEMPERATURE_UNITS = CollectionsKt.listOf(new MeasureUnit[]{MeasureUnit.CELSIUS, MeasureUnit.FAHRENHEIT});
    }

    /**
     * Returns quietly when unit is in supportList and throws IllegalArgumentException otherwise; a
     * null unit fails too, since none of the lists here holds null.
     */
    public static void checkSupported(List supportList, MeasureUnit unit) {
        Intrinsics.checkNotNullParameter(supportList, "supportList");
        if (CollectionsKt.contains(supportList, unit)) {
            return;
        }
        throw new IllegalArgumentException("Unsupported temperature unit: " + unit);
    }

    /**
     * Checks fromUnit before toUnit, so when both are unsupported the exception names fromUnit.
     */
    public static void checkConvertible(List list, MeasureUnit fromUnit, MeasureUnit toUnit) {
        if (!list.contains(fromUnit)) {
            throw new IllegalArgumentException("Unsupported temperature unit fromUnit: " + fromUnit);
        }
        if (!list.contains(toUnit)) {
            throw new IllegalArgumentException("Unsupported temperature unit toUnit: " + toUnit);
        }
    }

    /**
     * Multiplies by a fixed factor for each of the six ordered pairs of distinct units, then
     * rounds with Math.rint, which goes to the nearest whole number and picks the even one on a
     * tie: 100 km/h to mph is 62.1371192, returned as 62.0.
     */
    public static double convertSpeed(double currentSpeed, MeasureUnit fromUnit, MeasureUnit toUnit) {
        double round;
        Intrinsics.checkNotNullParameter(fromUnit, "fromUnit");
        checkConvertible(SPEED_UNITS,fromUnit,toUnit);
        if (Intrinsics.areEqual(fromUnit, MeasureUnit.KILOMETER_PER_HOUR) && Intrinsics.areEqual(toUnit, MeasureUnit.MILE_PER_HOUR)) {
            round = Math.rint(currentSpeed * 0.621371192);
        } else if (Intrinsics.areEqual(fromUnit, MeasureUnit.KILOMETER_PER_HOUR) && Intrinsics.areEqual(toUnit, MeasureUnit.METER_PER_SECOND)) {
            round = Math.rint(currentSpeed * 0.2777777777777778);
        } else if (Intrinsics.areEqual(fromUnit, MeasureUnit.MILE_PER_HOUR) && Intrinsics.areEqual(toUnit, MeasureUnit.KILOMETER_PER_HOUR)) {
            round = Math.rint(currentSpeed * 1.609344);
        } else if (Intrinsics.areEqual(fromUnit, MeasureUnit.MILE_PER_HOUR) && Intrinsics.areEqual(toUnit, MeasureUnit.METER_PER_SECOND)) {
            round = Math.rint(currentSpeed * 0.44704);
        } else if (Intrinsics.areEqual(fromUnit, MeasureUnit.METER_PER_SECOND) && Intrinsics.areEqual(toUnit, MeasureUnit.KILOMETER_PER_HOUR)) {
            round = Math.rint(currentSpeed * 3.6);
        } else if (Intrinsics.areEqual(fromUnit, MeasureUnit.METER_PER_SECOND) && Intrinsics.areEqual(toUnit, MeasureUnit.MILE_PER_HOUR)) {
            round = Math.rint(currentSpeed * 2.236936292);
        } else {
            // Reached only when both units are equal, so the speed comes back unrounded: 12.4
            // stays 12.4.
            round = currentSpeed;
        }
        return round;
    }

    /**
     * A null temperature returns null before any unit check, though a null toUnit is still
     * rejected first. Results are not rounded: 25 Celsius gives 77.0 Fahrenheit, and 212
     * Fahrenheit gives 180 / 1.8 = 100.0 Celsius.
     */
    public static Double convertTemperature(Double currentTemperature, MeasureUnit fromUnit, MeasureUnit toUnit) {
        Double value = null;
        Intrinsics.checkNotNullParameter(toUnit, "toUnit");
        if (currentTemperature != null) {
            currentTemperature.doubleValue();
            checkConvertible(TEMPERATURE_UNITS,fromUnit,toUnit);
            if (Intrinsics.areEqual(fromUnit, MeasureUnit.CELSIUS) && Intrinsics.areEqual(toUnit, MeasureUnit.FAHRENHEIT)) {
                value = Double.valueOf((currentTemperature * 1.8) + 32);
            } else if (Intrinsics.areEqual(fromUnit, MeasureUnit.FAHRENHEIT) && Intrinsics.areEqual(toUnit, MeasureUnit.CELSIUS)) {
                value = (currentTemperature - 32);
                value = value / 1.8;
            } else {
                value = currentTemperature;
            }
        }
        return value;
    }

    public static final String TEMP_KEY = "temperature";
    public static final String SPEED_KEY = "speed";
    public static final String PRESSURE_KEY = "pressure";

    /** The last unit the settings gave for each key, as the view models last received it. */
    private static final Map<String, MeasureUnit> savedUnits = new HashMap<>();

    /**
     * Replaces any earlier unit for the key; it is synchronized on the class, like logConversion,
     * so the shared HashMap is never read and written at once.
     */
    public static synchronized void saveUnit(String key, MeasureUnit unit) {
        savedUnits.put(key, unit);
    }

    /**
     * The saved part prints as null when saveUnit was never called for the key.
     */
    public static synchronized void logConversion(String key, MeasureUnit fromUnit, MeasureUnit toUnit) {
        Logger2.debugWithTag("UnitConversion", key + " from " + fromUnit + " to " + toUnit + ", saved " + savedUnits.get(key));
    }
}
