/*
 * Inflates the hourly time row through data binding under Robolectric, binds an item carrying the
 * now tag, and checks that the root TextView shows the localized now string rather than a time.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.taltato.weather.BR;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hourly row's label: inflated and bound through DataBindingUtil and the app's mapper. */
@RunWith(RobolectricTestRunner.class)
public class Hourly12TextBindingTest {
    @Test
    public void theNowMarkerShowsTheNowLabel() {
        Context context = RuntimeEnvironment.getApplication();
        Hourly12TextBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_hourly_time, null, false);
        // setVariable returns true only when the layout declares the item variable, so the
        // assertion also checks that the layout and the BR id match. The other fields are left
        // null, so the label must come from the tag alone.
        assertTrue(binding.setVariable(BR.item, new Forecasts12HourItem(null, Forecasts12HourItem.NOW_TAG, null, null, null, null, null, null, null)));
        // Bindings are applied lazily. Without this call the text would not yet be set when it is
        // read.
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.main_12hours_now), ((TextView) binding.getRoot()).getText().toString());
    }
}
