package app.weather.display;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.databinding.MainFragmentBindingBase;
import app.util.ToastUtils;
import app.weather.city.CityUiState;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.AlertData;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.ui.main.MainFragment;
import com.taltato.weather.ui.search.LocationSearchActivity;

/**
 * One observer class serves several LiveData streams of the fragment; kind picks the branch, and
 * every branch returns the Unit value so it fits the one-argument function shape.
 */
public final class MainFragmentObserver extends f8.i_2 implements e8.l_2 {
    public final int kind;
    public final MainFragment fragment;

    /**
     * Handles a Boolean emission; kind 4 treats true as a request to open city search, any other
     * kind treats it as the ten-day list expand state.
     */
    public final void onExpandChanged(Boolean it) {
        switch (kind) {
            case 4:
                // Only an explicit TRUE opens the search screen; false and null do nothing.
                if (c8.a_2.e(it, Boolean.TRUE)) {
                    MainFragment fragment = this.fragment;
                    androidx.activity.result.d_2 submitAction = fragment.permissionLauncher;
                    Intent intent = new Intent(fragment.a0(), LocationSearchActivity.class);
                    // The extra tells the search screen it was opened to add a default city.
                    intent.putExtra("JUMP_TYPE_ADD_DEFAULT_CITY", 1);
                    submitAction.a(intent);
                    return;
                }
                return;
            default:
                DailyForecastAdapter dailyForecastAdapter = this.fragment.adapter;
                if (dailyForecastAdapter != null) {
                    c8.a_2.t(it, "it");
                    dailyForecastAdapter.showAll = it;
                    androidx.recyclerview.widget.g_2 differ = dailyForecastAdapter.differ;
                    // Rows past maxItems exist only when the list is at least that long; with 10
                    // rows and maxItems 3 the refresh covers rows 3 to 9.
                    if (differ.f.size() >= dailyForecastAdapter.maxItems) {
                        int maxItems = dailyForecastAdapter.maxItems;
                        int size = differ.f.size() - maxItems;
                        // refresh the rows beyond the collapsed count
                        dailyForecastAdapter.a.d(maxItems, size, null);
                    }
                }
                MainFragmentBindingBase mainFragmentBindingBase = this.fragment.binding;
                c8.a_2.r(mainFragmentBindingBase);
                View view = mainFragmentBindingBase.errorNotice.content.contentView;
                StringBuilder sb = new StringBuilder();
                c8.a_2.t(it, "it");
                MainFragment mainFragment = this.fragment;
                // The announced word follows the new state, so talkback users hear the action that
                // just took effect.
                int stateRes = it.booleanValue() ? R.string.tenday_forecast_expand : R.string.tenday_forecast_collapse;
                Context context = mainFragment.s();
                String str = "";
                String state;
                // Before the fragment is attached there is no context, so both parts fall back to
                // empty text and the description may read as a lone space.
                if (context == null || (state = context.getString(stateRes)) == null) {
                    state = "";
                }
                StringBuilder append = sb.append(state).append(' ');
                Context context2 = mainFragment.s();
                if (context2 != null) {
                    String title = context2.getString(R.string.weather_ten_day_forecast);
                    if (title != null) {
                        str = title;
                    }
                }
                String description = append.append(str).toString();
                c8.a_2.t(description, "StringBuilder().apply(builderAction).toString()");
                view.setContentDescription(description);
                return;
        }
    }

    @Override
    public final Object i(Object obj) {
        switch (kind) {
            case 0: {
                AlertData alertData = (AlertData) obj;
                if (alertData != null) {
                    // A null alert is ignored; otherwise loading runs in a coroutine on the
                    // fragment's lifecycle scope, so it stops with the fragment.
                    n8.y_2.n0(c8.a_2.f0(this.fragment), null, 0, new AlertLoadCoroutine(this.fragment, alertData, null), 3);
                }
                return r7.j_2.a;
            }
            case 1: {
                CityUiState cityUiState = (CityUiState) obj;
                MainFragmentBindingBase binding = this.fragment.binding;
                c8.a_2.r(binding);
                ImageView imageView = (ImageView) binding.titleBar.icon;
                Boolean bool = Boolean.TRUE;
                // A null city state counts as not default, and the short-circuit below then keeps
                // cityUiState from being read.
                boolean isDefault = false;
                if (cityUiState != null) {
                    isDefault = c8.a_2.e(cityUiState.isDefault, bool);
                }
                // The location icon shows only for a city that is both the default and located; 8
                // is View.GONE.
                imageView.setVisibility(isDefault && cityUiState.isLocated ? View.VISIBLE : 8);
                // The view model is updated even with a null state.
                this.fragment.getFragmentViewModel().updateCityState(cityUiState);
                return r7.j_2.a;
            }
            case 2: {
                Locations locations = (Locations) obj;
                MainFragmentBindingBase binding = this.fragment.binding;
                c8.a_2.r(binding);
                TextView textView = (TextView) binding.titleBar.titleText;
                textView.setText(locations != null ? locations.getCity() : null);
                return r7.j_2.a;
            }
            case 3: {
                String str = (String) obj;
                if (str != null) {
                    ToastUtils toastUtils = this.fragment.toastUtils;
                    if (toastUtils != null) {
                        // Cancelling the previous toast first keeps rapid messages from queueing
                        // behind each other.
                        toastUtils.toast.cancel();
                        Context context = toastUtils.context;
                        Toast makeText = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                        c8.a_2.t(makeText, "makeText(context, text, Toast.LENGTH_SHORT)");
                        toastUtils.toast = makeText;
                        makeText.show();
                    } else {
                        // Reaching use before toastUtils is set ends in an exception here rather
                        // than a silent skip.
                        c8.a_2.f1("toastUtils");
                        throw null;
                    }
                }
                return r7.j_2.a;
            }
            case 4: {
                Boolean bool = (Boolean) obj;
                onExpandChanged(bool);
                return r7.j_2.a;
            }
            case 5: {
                CurrentConditions currentConditions = (CurrentConditions) obj;
                DailyForecastAdapter dailyForecastAdapter = this.fragment.adapter;
                if (dailyForecastAdapter != null) {
                    // A missing current reading clears the base temperature rather than keeping
                    // the old one.
                    dailyForecastAdapter.baseTemp = currentConditions != null ? currentConditions.getTemperature() : null;
                    // the first row shows the current temperature
                    dailyForecastAdapter.a.d(0, 1, null);
                }
                return r7.j_2.a;
            }
            default: {
                Boolean bool2 = (Boolean) obj;
                onExpandChanged(bool2);
                return r7.j_2.a;
            }
        }
    }

    /**
     * kind must match the stream this observer is attached to, since it decides how obj is cast.
     */
    public MainFragmentObserver(MainFragment mainFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = mainFragment;
    }
}
