package app.ui.settings;

import com.taltato.weather.ui.settings.main.WeatherSettingFragment;

import app.ui.ActionCallback;

/**
 * Stores a fragment and index; no callback behaviour is defined in this class.
 */
public final class FragmentActionHandler implements ActionCallback {

    public final int index;
    public final WeatherSettingFragment fragment;

    public FragmentActionHandler(WeatherSettingFragment fragment, int index) {
        super();
        this.index = index;
        this.fragment = fragment;
    }
}
