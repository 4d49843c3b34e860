package ui.dispatch;

import accessibility.CommandListener;
import accessibility.ViewCommand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.activity.f_2;
import androidx.fragment.app.q1_2;

import callbacks.PositionCallback;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.ui.main.MainFragment;
import com.taltato.weather.ui.search.LocationPickViewModel;
import com.taltato.weather.ui.search.LocationSearchActivity;

import coroutines.DispatcherPool;
import coroutines.Extensions;

import app.favorites.CityActions;
import app.favorites.CityListAdapter;

import helpers.KotlinHelpers;

import java.lang.ref.Reference;
import java.util.Map;

import permissions.PermissionStatus;

import picker.PermissionRefresh;

import runnables.StateRunnable;

import signals.CancelListener;

import views.ViewLayoutHelper;

/**
 * One class serves several callback roles; kind picks the behaviour and target is cast to whatever
 * that role expects.
 */
public final class CallbackDispatcher implements ViewCommand, CancelListener, CommandListener, androidx.activity.result.b_2, PositionCallback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(final int kind, final Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean perform(final View view) {
        // Applies side-sheet state kind to the behavior in target; dragging (1) and settling (2)
        // are rejected because only the sheet itself may enter them.
        final SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        final int state = this.kind;
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(f_2.n(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING",
                    " should not be set externally."));
        }
        // With no live sheet view the state is handed straight to the behavior instead of running
        // the state task.
        final Reference viewRef = behavior.o;
        if (viewRef != null && viewRef.get() != null) {
            final View sheet = (View) behavior.o.get();
            final StateRunnable stateTask = new StateRunnable(state, 1, behavior);
            final ViewParent parent = sheet.getParent();
            // A laid out sheet waiting for a new layout pass gets the state change after that pass.
            if (parent != null && parent.isLayoutRequested() && ViewLayoutHelper.isLaidOut(sheet)) {
                sheet.post(stateTask);
            } else {
                stateTask.run();
            }
        } else {
            behavior.s(state);
        }
        return true;
    }

    @Override
    public final void a(final Object value) {
        final int kind = this.kind;
        int finishWithResult = 1;
        final Object target = this.target;
        switch (kind) {
            case 3: {
                final MainFragment mainFragment = (MainFragment)target;
                final androidx.activity.result.a_2 result = (androidx.activity.result.a_2)value;
                final int resultCode = result.i;
                // Result code -1 means a picked location; code 2 switches to using the current
                // location; other codes do nothing.
                if (resultCode != -1) {
                    if (resultCode == 2) {
                        mainFragment.getActivityViewModel().setUseCurrentLocation(true);
                    }
                }
                else {
                    final Intent data = result.j;
                    if (data != null) {
                        final Bundle extras = data.getExtras();
                        if (extras != null) {
                            // Each step may be absent, so a missing intent, extras or parcel
                            // leaves the view models untouched.
                            final Locations locations = extras.getParcelable("specific_location_pick", Locations.class);
                            if (locations != null) {
                                mainFragment.getActivityViewModel().selectLocation(locations.getLocationKey(), false, false);
                                mainFragment.getFragmentViewModel().pickedLocation.setValue(locations);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final LocationSearchActivity locationSearchActivity = (LocationSearchActivity)target;
                final Map map = (Map)value;
                // finishWithResult drops to 0 only when both coarse and fine location were refused
                // in this request; a missing key counts as refused.
                if (!((Boolean) map.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", Boolean.FALSE)).booleanValue() && !((Boolean) map.getOrDefault("android.permission.ACCESS_FINE_LOCATION", Boolean.FALSE)).booleanValue()) {
                    finishWithResult = 0;
                }
                // Permission is checked again against the system, since the map only lists what
                // this request asked for; refresh mode 1 means granted, 2 not granted.
                final boolean hasLocationPermission = PermissionStatus.isGranted(locationSearchActivity, "android.permission.ACCESS_COARSE_LOCATION") || PermissionStatus.isGranted(locationSearchActivity, "android.permission.ACCESS_FINE_LOCATION");
                final LocationPickViewModel locationPickViewModel = (LocationPickViewModel)locationSearchActivity.viewModelLazy.getValue();
                int refreshMode;
                if (hasLocationPermission) {
                    refreshMode = 1;
                }
                else {
                    refreshMode = 2;
                }
                Extensions.launch(KotlinHelpers.scopeOf(locationPickViewModel), DispatcherPool.background, 0, new PermissionRefresh(locationPickViewModel, refreshMode, null), 2);
                // The activity closes with result code 2 only when at least one location
                // permission came back granted.
                if (finishWithResult != 0) {
                    locationSearchActivity.setResult(2);
                    locationSearchActivity.finish();
                }
                return;
            }
        }
    }

    @Override
    public final void onPosition(final int position) {
        final CityListAdapter cityListAdapter = (CityListAdapter)this.target;
        final CityActions cityActions = cityListAdapter.actions;
        if (cityActions != null) {
            cityActions.onCitySwiped(position);
        }
    }

    @Override
    public final void onCancel() {
        ((q1_2)this.target).a();
    }
}
