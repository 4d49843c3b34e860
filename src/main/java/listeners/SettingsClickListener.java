package listeners;

import android.view.View;

import com.taltato.weather.ui.settings.main.TempUnitCheckBoxPreference;

/**
 * Click on a temperature-unit row while the unit follows the regional settings (kind 8): runs the
 * row's tempUnitStore action instead of checking the box.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final TempUnitCheckBoxPreference preference;

    public SettingsClickListener(int kind, TempUnitCheckBoxPreference preference) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        // With no action set, the click does nothing; kind is not read here.
        if (preference.tempUnitStore != null) {
            preference.tempUnitStore.invoke();
        }
    }
}
