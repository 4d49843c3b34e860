/*
 * Acts as a one-argument observer callback for MainFragment, with kind picking which value it
 * expects and what it updates. Kind 0 takes alert data and launches a notification update, 1 takes
 * city state for the location icon and the view model, 2 takes locations for the title text, and 3
 * takes a message shown as a toast. Kind 4 takes a Boolean that opens location search, 5 takes
 * current conditions for the daily adapter, and any other kind takes a Boolean that expands or
 * collapses the ten day list. Kinds 4 and default both route through onExpandChanged, which
 * branches on kind again.
 */
package app.weather.display;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwnerKt;
import app.databinding.MainFragmentBindingBase;
import app.util.ToastUtils;
import com.taltato.weather.R;
import com.taltato.weather.ui.search.LocationSearchActivity;
import com.taltato.weather.repositories.bean.AlertData;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.ui.main.MainFragment;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import model.CityUiState;

public final class MainFragmentObserver extends Lambda implements Function1 {
    /**
     * Fixed at construction; selects the branch in both invoke and onExpandChanged, so one class
     * serves several observers.
     */
    public final int kind;
    public final MainFragment fragment;

    /**
     * Called from invoke for kind 4 and for the default kind; the same Boolean means opening
     * search under kind 4 but toggling the forecast list otherwise.
     */
    public final void onExpandChanged(Boolean it) {
        switch (kind) {
            case 4:
                // areEqual treats a null value like false, so only an explicit true opens the
                // search screen.
                if (Intrinsics.areEqual(it, Boolean.TRUE)) {
                    MainFragment fragment = this.fragment;
                    ActivityResultLauncher submitAction = fragment.permissionLauncher;
                    Intent intent = new Intent(fragment.requireContext(), LocationSearchActivity.class);
                    intent.putExtra("JUMP_TYPE_ADD_DEFAULT_CITY", 1);
                    submitAction.launch(intent);
                    return;
                }
                return;
            default:
                // Without an adapter no rows are notified, but the content description below is
                // still updated.
                DailyForecastAdapter dailyForecastAdapter = this.fragment.adapter;
                if (dailyForecastAdapter != null) {
                    // A null value throws here, before showAll is written.
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    dailyForecastAdapter.showAll = it;
                    // Rows past maxItems exist only when the list is at least that long; with 10
                    // rows and maxItems 3 they are rows 3 to 9, which appear or go with the state.
                    if (dailyForecastAdapter.getCurrentList().size() > dailyForecastAdapter.maxItems) {
                        int maxItems = dailyForecastAdapter.maxItems;
                        int size = dailyForecastAdapter.getCurrentList().size() - maxItems;
                        if (it) {
                            dailyForecastAdapter.notifyItemRangeInserted(maxItems, size);
                        } else {
                            dailyForecastAdapter.notifyItemRangeRemoved(maxItems, size);
                        }
                    }
                }
                // checkNotNull throws if the view binding has been cleared, so this branch needs
                // the fragment's view to still exist.
                MainFragmentBindingBase mainFragmentBindingBase = this.fragment.binding;
                Intrinsics.checkNotNull(mainFragmentBindingBase);
                View view = mainFragmentBindingBase.scrollContent.tenDayWeatherLayout.forecastContainer;
                StringBuilder sb = new StringBuilder();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                MainFragment mainFragment = this.fragment;
                // true picks the tenday_forecast_expand string and false the collapse one; this
                // word comes before the section title.
                int stateRes = it.booleanValue() ? R.string.tenday_forecast_expand : R.string.tenday_forecast_collapse;
                Context context = mainFragment.getContext();
                String str = "";
                String state;
                // A fragment with no context falls back to empty strings for both parts, so the
                // description becomes a single space.
                if (context == null || (state = context.getString(stateRes)) == null) {
                    state = "";
                }
                StringBuilder append = sb.append(state).append(' ');
                Context context2 = mainFragment.getContext();
                if (context2 != null) {
                    String title = context2.getString(R.string.weather_ten_day_forecast);
                    if (title != null) {
                        str = title;
                    }
                }
                // Example: with the strings resolving to Collapse and 10-Day Forecast, a false
                // value gives Collapse 10-Day Forecast.
                String description = append.append(str).toString();
                Intrinsics.checkNotNullExpressionValue(description, "StringBuilder().apply(builderAction).toString()");
                view.setContentDescription(description);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                AlertData alertData = (AlertData) obj;
                // A null value launches no update.
                if (alertData != null) {
                    MainFragment fragment = this.fragment;
                    // The update runs in the fragment's lifecycle scope, so it is cancelled with
                    // that lifecycle rather than outliving the fragment.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> AlertNotificationUpdaterKt.updateAlertNotification(fragment, alertData, continuation));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CityUiState cityUiState = (CityUiState) obj;
                MainFragmentBindingBase binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                ImageView imageView = (ImageView) binding.titleBar.locationIcon;
                Boolean bool = Boolean.TRUE;
                boolean isDefault = false;
                // A null state leaves isDefault false, and the && then stops before cityUiState is
                // read again, so null never reaches permissionGranted.
                if (cityUiState != null) {
                    isDefault = cityUiState.locateCurrent;
                }
                // The icon shows only for a state that follows the current location and whose
                // permissionGranted is exactly TRUE; a null flag counts as not granted.
                imageView.setVisibility(isDefault && Intrinsics.areEqual(cityUiState.permissionGranted, bool) ? View.VISIBLE : 8);
                // The state, null included, is forwarded to the view model after the icon is set.
                this.fragment.getFragmentViewModel().updateCityState(cityUiState);
                return Unit.INSTANCE;
            }
            case 2: {
                Locations locations = (Locations) obj;
                MainFragmentBindingBase binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                TextView textView = (TextView) binding.titleBar.titleTxt;
                // A null Locations clears the title text.
                textView.setText(locations != null ? locations.getCity() : null);
                return Unit.INSTANCE;
            }
            case 3: {
                String str = (String) obj;
                if (str != null) {
                    ToastUtils toastUtils = this.fragment.weatherHelper;
                    if (toastUtils != null) {
                        // The previous toast is cancelled first, so a new message replaces it
                        // instead of waiting behind it.
                        toastUtils.toast.cancel();
                        Context context = toastUtils.context;
                        Toast makeText = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                        Intrinsics.checkNotNullExpressionValue(makeText, "makeText(context, text, Toast.LENGTH_SHORT)");
                        toastUtils.toast = makeText;
                        makeText.show();
                    } else {
                        // An unset weatherHelper raises an uninitialized-property error named
                        // toastUtils; the throw after it only satisfies the compiler's flow check.
                        Intrinsics.throwUninitializedPropertyAccessException("toastUtils");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Boolean bool = (Boolean) obj;
                onExpandChanged(bool);
                return Unit.INSTANCE;
            }
            case 5: {
                CurrentConditions currentConditions = (CurrentConditions) obj;
                DailyForecastAdapter dailyForecastAdapter = this.fragment.adapter;
                if (dailyForecastAdapter != null) {
                    // A null CurrentConditions sets baseTemp to null rather than keeping the old
                    // temperature.
                    dailyForecastAdapter.baseTemp = currentConditions != null ? currentConditions.getTemperature() : null;
                    // the first row shows the current temperature
                    dailyForecastAdapter.notifyItemChanged(0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean bool2 = (Boolean) obj;
                onExpandChanged(bool2);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * super(1) declares arity one, matching invoke's single argument.
     */
    public MainFragmentObserver(MainFragment mainFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = mainFragment;
    }
}
