/*
 * Dispatches each invoke call to one of ten bodies chosen by caseIndex: navigation option setup,
 * database statements, a location callback, fragment UI-state rendering, city-weather loading for
 * the main view model, Throwable handlers, and detaching a disk-cache editor after an IOException.
 * Each body reads its inputs from captured and capturedExtra, whose types differ per case, so the
 * constructor must get the pair that matches the index or the casts throw ClassCastException.
 * Cases 1 and 2 forward to runDatabaseAction and cases 6 to 8 to handleError, and both switch on
 * the same index again.
 */
package app.nav;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import cache.WeatherCache;
import checks.Checks;
import coroutines.Launcher;
import coroutines.PendingContinuation;
import coroutines.PendingContinuationImpl;
import coroutines.WorkHandle;
import app.databinding.MainFragmentBindingBase;
import app.weather.display.LoadSpecificLocationWeatherJob;
import app.weather.display.PullToRefreshJob;
import disk.DiskCache;
import editing.CacheEditor;
import app.util.functional.ResultUnwrapper;
import app.util.functional.Unit;
import functions.RequestBlock;
import app.choreographer.HandlerContext;
import lambdas.BaseLambda;
import app.location.LocationProvider;
import logging.Logger;
import routing.StartDestinations;
import sequences.ItemSequence;
import sequences.Sequences;
import services.ResolvableServiceException;
import services.ServiceException;
import sqlite.Database;
import startup.AppInitializer;
import state.CityUiState;
import state.UiState;
import storage.DatabaseHelper;
import text.Strings;
import app.weather.fetch.Units;

import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.repositories.bean.WeatherInfo;
import com.taltato.weather.ui.main.MainFragment;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.PullDownLoadingLayout$UiMode$Error;
import com.taltato.weather.ui.view.PullDownLoadingLayout$UiMode$Normal;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

// Several single-argument lambda bodies share this class; caseIndex selects which one runs.
public final class ListenerWrapper extends BaseLambda implements RequestBlock {
  /**
   * Fixed at construction; 0 to 8 pick a case, and any other value runs the disk-cache default
   * branch.
   */
  public final int caseIndex;
  /**
   * Type depends on caseIndex: the Destination in case 0, the LocationProvider in case 3, the
   * MainFragment in case 4, the view model in case 5, the DiskCache in the default case.
   */
  public final Object captured;
  /**
   * Type depends on caseIndex: the Controller in case 0, the pending continuation in case 3, the
   * view model in case 4, the CityUiState trigger in case 5, the CacheEditor in the default case.
   */
  public final Object capturedExtra;


  /**
   * The index sits between the two captured values here, unlike the field order.
   */
  public ListenerWrapper(Object captured, int caseIndex, Object capturedExtra) {
    super(1);
    this.caseIndex = caseIndex;
    this.captured = captured;
    this.capturedExtra = capturedExtra;
  }

  public final Object runDatabaseAction(Database database) {
    int caseIndex = this.caseIndex;
    Object capturedExtra = this.capturedExtra;
    Object captured = this.captured;
    switch(caseIndex) {
      // Runs the captured SQL string with the captured Object[] as bind arguments, after the db
      // parameter is null-checked.
      case 1:
        Checks.checkParameter(database, "db");
        database.executeWithArgs((String)captured, (Object[])capturedExtra);
        return null;
      default: {
        Checks.checkParameter(database, "db");
        DatabaseHelper helper = (DatabaseHelper)captured;
        helper.getClass();
        database.query(null);
        helper.getClass();
        throw null;
      }
    }
  }

  /**
   * The Throwable from invoke is not read. Case 6 removes the captured Runnable from the
   * HandlerContext's handler so a posted callback does not run; the other cases pass
   * capturedExtra, or in case 7 its l field, to the captured object.
   */
  public final void handleError(Throwable cause) {
    int caseIndex = this.caseIndex;
    Object capturedExtra = this.capturedExtra;
    Object captured = this.captured;

    switch(caseIndex) {
      case 6:
        ((HandlerContext)captured).handler.removeCallbacks((Runnable) capturedExtra);
        return;
      case 7:
        ((kotlinx.coroutines.sync.g_2)captured).b(((kotlinx.coroutines.sync.c_2) capturedExtra).l);
        return;
      default:
        ((kotlinx.coroutines.sync.g_2)captured).b(capturedExtra);
        return;
    }
  }

  @Override
  public final Object invoke(Object arg) {
    int caseIndex = this.caseIndex;

    switch(caseIndex) {
      // Builds navigation options: enter and exit ids come from a fresh AnimationBuilder after
      // animLambda has run on it, while both pop animations are always set to -1.
      case 0: {
        OptionsBuilder builder = (OptionsBuilder)arg;
        Checks.checkParameter(builder, "$this$navOptions");
        androidx.activity.v_2 animLambda = androidx.activity.v_2.u;
        AnimationBuilder anim = new AnimationBuilder();
        animLambda.i(anim);
        int enter = anim.enter;
        AnimationOptions animations = builder.animations;
        animations.enterAnim = enter;
        animations.exitAnim = anim.exit;
        animations.popEnterAnim = -1;
        animations.popExitAnim = -1;
        Destination from = (Destination)captured;
        boolean popToStart = false;
        // Only a Graph destination can lead to popping to the start; for any other destination
        // popToStart stays false and popUpToId is left untouched.
        if (from instanceof Graph) {
          int destinationCompanion = Destination.companion;
          Checks.checkParameter(from, "<this>");
          // The walk below stops at the first match, so later entries of the sequence are not
          // visited.
          ItemSequence hierarchy = Sequences.generate(from, androidx.activity.v_2.w);
          Controller controller = (Controller) capturedExtra;
          popToStart = true;
          Iterator iterator = hierarchy.iterator();
          // Pop to the start destination only if the current destination's parent is not in this hierarchy.
          while (iterator.hasNext()) {
            Destination candidate = (Destination) iterator.next();
            Destination current = controller.currentDestination();
            if (Checks.areEqual(candidate, current != null ? current.parent : null)) {
              popToStart = false;
              break;
            }
          }
        }

        if (popToStart) {
          int graphCompanion = Graph.companion;
          // Pops up to the id of the start destination found in the controller's graph;
          // restoreState is copied from a fresh RestoreStateBuilder after popUpToLambda has run on
          // it, so it is false unless that call sets it.
          int startId = StartDestinations.find(((Controller) capturedExtra).graph()).id;
          androidx.activity.v_2 popUpToLambda = androidx.activity.v_2.v;
          builder.popUpToId = startId;
          RestoreStateBuilder popUpTo = new RestoreStateBuilder();
          popUpToLambda.i(popUpTo);
          builder.restoreState = popUpTo.restoreState;
        }

        return Unit.INSTANCE;
      }
      case 1:
        return this.runDatabaseAction((Database)arg);
      case 2:
        return this.runDatabaseAction((Database)arg);
      // Location callback: provider.lastLocation is replaced only when the new fix is newer, and
      // the continuation is then resumed with whatever lastLocation holds, which is the older
      // stored value when the new fix is not newer.
      case 3: {
        Location location = (Location)arg;
        LocationProvider provider = (LocationProvider)captured;
        if (LocationProvider.isNewer(location, provider.lastLocation)) {
          provider.lastLocation = location;
          provider.log("requestLastLocationByFused success");
        }

        PendingContinuationImpl continuation = (PendingContinuationImpl) (PendingContinuation) capturedExtra;
        // The isActive check keeps a continuation that has already completed or been cancelled
        // from being resumed a second time.
        if (continuation.isActive()) {
          continuation.resumeWith(provider.lastLocation);
        }

        return Unit.INSTANCE;
      }
      case 4: {
        UiState hand = (UiState)arg;
        Unit unit = Unit.INSTANCE;
        // A null state changes nothing, and messageRes -1 leaves the title bar text as it is.
        if (hand != null) {
          MainFragment fragment = (MainFragment)captured;
          int value = hand.messageRes;
          if (value != -1) {
            MainFragmentBindingBase binding = fragment.binding;
            Checks.checkNotNull(binding);
            ((TextView)binding.titleBar.title).setText(value);
          }

          // Status 2 marks the error state; only then is a resolvable service error acted on.
          UiState errorHand = hand.status == 2 ? hand : null;
          if (errorHand != null) {
            MainFragmentViewModel viewModel = (MainFragmentViewModel)capturedExtra;
            Object outcome = null;

            // Anything thrown while starting the resolution becomes a failure result instead of
            // propagating, and is then only logged.
            try {
              ServiceException errorState = errorHand.error;
              ServiceException resolvable = errorState instanceof ResolvableServiceException ? (ResolvableServiceException)errorState : null;
              if (resolvable != null) {
                androidx.activity.l_2 activity = fragment.requireActivity();
                PendingIntent resolution = resolvable.status.resolution;
                // Without a resolution PendingIntent no activity is started, but the error state
                // is still reset.
                if (resolution != null) {
                  Launcher.ensureNotNull(resolution);
                  // Request code 1 is the code the activity receives back with the result of this
                  // resolution.
                  activity.startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
                }

                viewModel.resetErrorState();
                outcome = unit;
              }
            } catch (Throwable failure) {
              outcome = Checks.failure(failure);
            }

            Throwable error = ResultUnwrapper.exceptionOrNull(outcome);
            if (error != null) {
              boolean enabled = Logger.enabled;
              Logger.debug("MainFragment", "Open gps service fail: " + error.getMessage());
            }
          }
        }

        return Unit.INSTANCE;
      }
      // Starts weather loading for a city trigger: fills a blank trigger key, cancels the running
      // load when the trigger changed, applies cached conditions, refreshes by position or loads
      // the specific key, and finally stores a copy of the trigger in settings.
      case 5: {
        Locations locations = (Locations)arg;
        if (locations != null) {
          CityUiState pending = (CityUiState)capturedExtra;
          String currentKey = pending != null ? pending.locationKey : null;
          boolean useLocations;
          // The emitted key is copied into the trigger only when the trigger's key is null or
          // blank and the emitted key is not blank; a trigger key that is already set is never
          // overwritten.
          if (currentKey == null || Strings.isBlank(currentKey)) {
            String locationKey = locations.getLocationKey();
            useLocations = locationKey != null && !Strings.isBlank(locationKey);
          } else {
            useLocations = false;
          }

          Locations matched = useLocations ? locations : null;
          if (matched != null && pending != null) {
            pending.locationKey = matched.getLocationKey();
          }
        }

        boolean enabled = Logger.enabled;
        MainFragmentViewModel viewModel = (MainFragmentViewModel)captured;
        CityUiState current = viewModel.settings;
        CityUiState trigger = (CityUiState)capturedExtra;
        Logger.debug("MFVModel", "startLoadCityWeather currentTriggerInfo: " + current + " trigger: " + trigger);

        if (trigger != null) {
          Checks.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread());
          CityUiState previous = viewModel.settings;
          boolean sameTrigger;
          // A trigger counts as the same when its key equals the stored key, or when both the
          // stored and the new trigger locate the current position; example: stored key A, new key
          // B, both locateCurrent true gives sameTrigger true, so nothing is cancelled.
          if (!Checks.areEqual(previous != null ? previous.locationKey : null, trigger.locationKey)) {
            CityUiState last = viewModel.settings;
            sameTrigger = last != null && last.locateCurrent && trigger.locateCurrent;
          } else {
            sameTrigger = true;
          }

          // For a changed trigger any still-active loadJob is cancelled, refreshing is cleared and
          // the UI mode is given Normal(true).
          if (!sameTrigger) {
            WorkHandle job = viewModel.loadJob;
            if (job != null) {
              if (!job.isActive()) {
                job = null;
              }
              if (job != null) {
                job.cancel(null);
              }
            }
            viewModel.refreshing = false;
            viewModel.mutableUiMode().k(new PullDownLoadingLayout$UiMode$Normal(true));
          }

          if (trigger.locationKey != null) {
            Checks.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread());
            String locationKey = trigger.locationKey;
            if (locationKey != null) {
              viewModel.locationLive.k(locations);
              androidx.lifecycle.j0_2 cityLive = viewModel.locationLiveView;
              Locations cached = (Locations)cityLive.d();
              String cachedKey = cached != null ? cached.getLocationKey() : null;
              Locations cachedCity = (Locations)cityLive.d();
              Logger.debug("MFVModel",
                      "Cached cityInfo: locationKey " + cachedKey + ", city "
                      + (cachedCity != null ? cachedCity.getCity() : null));

              // Cached current conditions for the key are applied with the current temperature and
              // speed units before any refresh below is started; nothing is applied when the cache
              // holds no CurrentConditions.
              WeatherInfo info = WeatherCache.getWeatherInfo("currentconditions/v1/", false, true, locationKey);
              CurrentConditions conditions = info instanceof CurrentConditions ? (CurrentConditions)info : null;
              if (conditions != null) {
                Logger.debug("MFVModel", "Cached condition: " + conditions);
                viewModel.applyCurrentConditions(conditions, Units.temperatureUnit, Units.speedUnit);
              }
            }
          }

          if (trigger.locateCurrent) {
            // forceLocate stays true only for state 0 when the stored settings have no permission
            // result; example: state 0 with settings null gives true, and any non-zero state gives
            // false.
            boolean forceLocate = true;
            if (trigger.state == 0) {
              CityUiState last = viewModel.settings;
              if ((last != null ? last.permissionGranted : null) != null) {
                forceLocate = false;
              }
            } else {
              forceLocate = false;
            }

            Boolean granted = trigger.permissionGranted;
            Logger.debug("MFVModel", "Permission granted: " + granted + ", forceLocate " + forceLocate);

            Checks.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread());
            // A null permission result starts nothing. If granted, refreshWeather runs. If denied,
            // a PullToRefreshJob is launched, unless the UI is already in Error and the cache
            // state equals AppInitializer.currentState().
            if (granted != null) {
              if (granted) {
                MainFragmentViewModel.refreshWeather(viewModel, false, forceLocate, 3);
              } else {
                boolean skipRefresh = false;
                if (viewModel.uiModeLive.d() instanceof PullDownLoadingLayout$UiMode$Error) {
                  Object cacheState = viewModel.cacheStateLive.d();
                  List entries = MainFragmentViewModel.ENTRIES;
                  if (Checks.areEqual(cacheState, AppInitializer.currentState())) {
                    skipRefresh = true;
                  }
                }
                if (!skipRefresh) {
                  Launcher.launch(Checks.scopeOf(viewModel), null, 0, new PullToRefreshJob(forceLocate, viewModel, null), 3);
                }
              }
            }

            CityUiState last = viewModel.settings;
            if (last != null) {
              last.permissionGranted = granted;
            }
          } else {
            // Without locateCurrent only the trigger's key drives loading; a null key loads
            // nothing.
            String locationKey = trigger.locationKey;
            if (locationKey != null) {
              viewModel.launchRequest(new LoadSpecificLocationWeatherJob(locationKey, viewModel, false, true, null));
            }
          }
        }

        // settings gets a new CityUiState built from the trigger's fields rather than the trigger
        // object, and a null trigger sets settings to null; the next call's comparisons run
        // against this copy.
        CityUiState snapshot = null;
        if (trigger != null) {
          String locationKey = trigger.locationKey;
          Boolean permissionGranted = trigger.permissionGranted;
          Boolean recommendNetwork = trigger.recommendNetwork;
          boolean locateCurrent = trigger.locateCurrent;
          int state = trigger.state;
          snapshot = new CityUiState(locationKey, permissionGranted, recommendNetwork, locateCurrent, state);
        }

        viewModel.settings = snapshot;
        return Unit.INSTANCE;
      }
      case 6:
        handleError((Throwable)arg);
        return Unit.INSTANCE;
      case 7:
        handleError((Throwable)arg);
        return Unit.INSTANCE;
      case 8:
        handleError((Throwable)arg);
        return Unit.INSTANCE;
      // Any other index takes a non-null IOException and detaches the captured editor while
      // holding the cache's monitor, so the detach runs under the same lock as other code
      // synchronized on that cache.
      default: {
        Checks.checkParameter((IOException)arg, "it");
        DiskCache cache = (DiskCache)captured;
        CacheEditor editor = (CacheEditor)capturedExtra;
        synchronized (cache) {
          editor.detach();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
