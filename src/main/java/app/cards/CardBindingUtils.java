package app.cards;

import android.icu.util.MeasureUnit;

import com.taltato.weather.repositories.bean.Metric;
import com.taltato.weather.repositories.bean.Pressure;
import com.taltato.weather.ui.view.scrollcontent.PressureCard;

import java.util.Locale;

/**
 * The pressure card's binding adapter: the pressure in the chosen unit (inches of mercury from the
 * imperial reading, millibar and hectopascal, which are equal, from the metric one) with the given
 * number of decimals for inches, and the unit's label.
 */
public final class CardBindingUtils {
    private CardBindingUtils() {
    }

    public static void setPressureData(PressureCard card, Pressure pressure, int decimals, MeasureUnit unit) {
        // A null unit is shown as millibar.
        MeasureUnit shown = unit != null ? unit : MeasureUnit.MILLIBAR;
        card.pressure = pressure;
        card.unit = shown;
        boolean inches = MeasureUnit.INCH_HG.equals(shown);
        // Any unit other than inHg and hPa gets the "mb" label.
        card.unitText = inches ? "inHg" : MeasureUnit.HECTOPASCAL.equals(shown) ? "hPa" : "mb";
        // Inches read the imperial reading; every other unit shows the metric value unconverted.
        Metric reading = pressure == null ? null : inches ? null : pressure.getMetric();
        Double value = pressure == null ? null
                : inches ? (pressure.getImperial() != null ? pressure.getImperial().getValue() : null)
                : (reading != null ? reading.getValue() : null);
        // With no reading the text is "--". Inches use the device locale, so 29.921 with decimals
        // 2 gives "29.92" or "29,92". Other units round to whole numbers, so 1013.4 gives "1013".
        String text = value == null ? "--"
                : inches ? String.format(Locale.getDefault(), "%." + decimals + "f", value)
                : String.valueOf(Math.round(value));
        // Either view may be null; the card's fields are set regardless.
        if (card.valueView != null) {
            card.valueView.setText(text);
        }
        if (card.unitView != null) {
            card.unitView.setText(card.unitText);
        }
    }
}
