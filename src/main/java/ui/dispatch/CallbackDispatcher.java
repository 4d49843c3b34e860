/*
 * Routes several callbacks through one class, chosen by kind, with target cast to match. As an
 * accessibility command it moves a side sheet to state kind. As an activity result callback, kind
 * 3 handles a location pick result for MainFragment, and any other kind handles a location
 * permission request for LocationSearchActivity. onPosition deletes a city through
 * CityListAdapter. kind must be paired with the right target type, or the cast throws
 * ClassCastException.
 */
package ui.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.ui.main.MainFragment;
import com.taltato.weather.ui.search.LocationPickViewModel;
import com.taltato.weather.ui.search.LocationSearchActivity;

import app.favorites.CityActions;
import app.favorites.CityListAdapter;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CallbackDispatcher implements AccessibilityViewCommand, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(final int kind, final Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean perform(final View view, final AccessibilityViewCommand.CommandArguments arguments) {
        // Applies side-sheet state kind to the behavior in target; the behavior rejects dragging
        // (1) and settling (2), which only the sheet itself may enter.
        final SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        behavior.setState(this.kind);
        return true;
    }

    @Override
    public final void onActivityResult(final Object value) {
        final int kind = this.kind;
        // Starts at 1 and drops to 0 only when this result grants neither location permission. Any
        // non-zero value later finishes the activity.
        int finishWithResult = 1;
        final Object target = this.target;
        switch (kind) {
            case 3: {
                final MainFragment mainFragment = (MainFragment)target;
                final ActivityResult result = (ActivityResult)value;
                final int resultCode = result.getResultCode();
                // -1 is Activity.RESULT_OK. Code 2 is the value the permission branch below sets
                // before finishing, and it switches to current location. Any other code is
                // ignored.
                if (resultCode != -1) {
                    if (resultCode == 2) {
                        mainFragment.getActivityViewModel().setUseCurrentLocation(true);
                    }
                }
                else {
                    final Intent data = result.getData();
                    // The intent, its extras and the Locations entry may each be missing, and any
                    // null leaves the state unchanged.
                    if (data != null) {
                        final Bundle extras = data.getExtras();
                        if (extras != null) {
                            final Locations locations = extras.getParcelable("specific_location_pick", Locations.class);
                            if (locations != null) {
                                mainFragment.getActivityViewModel().selectLocation(locations.getLocationKey(), false, false);
                                mainFragment.getFragmentViewModel().getPickedLocation().setValue(locations);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final LocationSearchActivity locationSearchActivity = (LocationSearchActivity)target;
                final Map map = (Map)value;
                // A missing entry counts as denied, so finishWithResult becomes 0 only when both
                // coarse and fine are absent or false. For example, {COARSE=true} keeps it at 1.
                if (!((Boolean) map.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", Boolean.FALSE)).booleanValue() && !((Boolean) map.getOrDefault("android.permission.ACCESS_FINE_LOCATION", Boolean.FALSE)).booleanValue()) {
                    finishWithResult = 0;
                }
                // Rechecks the live permission state rather than only this result, so a permission
                // granted earlier still counts. The mode is 1 when either permission is held and 2
                // otherwise.
                final boolean hasLocationPermission = ContextCompat.checkSelfPermission(locationSearchActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0 || ContextCompat.checkSelfPermission(locationSearchActivity, "android.permission.ACCESS_FINE_LOCATION") == 0;
                final LocationPickViewModel locationPickViewModel = (LocationPickViewModel)locationSearchActivity.viewModelLazy.getValue();
                int refreshMode;
                if (hasLocationPermission) {
                    refreshMode = 1;
                }
                else {
                    refreshMode = 2;
                }
                final int mode = refreshMode;
                // The mode is saved on the IO dispatcher within the view model's scope. It is not
                // awaited, so it may still be running when the activity finishes below.
                BuildersKt.launch(ViewModelKt.getViewModelScope(locationPickViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> locationPickViewModel.settingsRepository.setLocationMode(mode, continuation));
                if (finishWithResult != 0) {
                    // Result code 2 is what the kind 3 branch above turns into
                    // setUseCurrentLocation(true). It is sent whether the saved mode was 1 or 2.
                    locationSearchActivity.setResult(2);
                    locationSearchActivity.finish();
                }
                return;
            }
        }
    }

    public final void onPosition(final int position) {
        final CityListAdapter cityListAdapter = (CityListAdapter)this.target;
        final CityActions cityActions = cityListAdapter.actions;
        // actions may be unset, and then the delete request is dropped.
        if (cityActions != null) {
            cityActions.deleteCityAt(position);
        }
    }

}
