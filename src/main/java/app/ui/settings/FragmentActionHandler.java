package app.ui.settings;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;

import com.taltato.weather.ui.settings.main.WeatherSettingFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The change listener of the notification (index 0) and warning (index 1) switches: turning one
 * on needs the notification and background-location permissions (else the dialog asks for them
 * and the switch stays off); the new value is stored and the notice work rescheduled.
 */
public final class FragmentActionHandler implements Preference.OnPreferenceChangeListener {

    public final int index;
    public final WeatherSettingFragment fragment;

    public FragmentActionHandler(WeatherSettingFragment fragment, int index) {
        super();
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enabled = Boolean.TRUE.equals(newValue);
        if (enabled && !fragment.hasNotificationAndLocationPermission()) {
            fragment.showBackgroundLocationDialog();
            return false;
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ScheduleNotificationUpdatesKt.saveSwitchAndSchedule(fragment, index, enabled, continuation));
        return true;
    }
}
