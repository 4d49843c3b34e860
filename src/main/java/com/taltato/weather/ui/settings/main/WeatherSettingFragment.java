/*
 * Shows the weather settings screen and keeps three unit groups (temperature, wind, pressure) to
 * one checked box each, passing every choice on to the shared SettingsViewModel.
 * onCreatePreferences inflates the screen and caches its entries in fields. onPreferenceTreeClick
 * then sends each click by key either to a setter that rechecks a group and then updates the view
 * model, or to an intent for a web page or the feedback screen. The setters read the cached
 * fields, so onCreatePreferences must run first. The context stored in onAttach serves the
 * permission checks and the go-to-settings dialog.
 */
package com.taltato.weather.ui.settings.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.icu.util.MeasureUnit;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.taltato.ui.support.NtCustSwitchPreference;
import com.taltato.weather.R;
import com.taltato.weather.ui.settings.SettingsViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import app.ui.dialog.DialogButtonClickListener;
import app.ui.dialog.GoToSettingsDialog;
import app.ui.dialog.WindowInsetsListener;
import app.ui.snackbar.SnackBarUtils;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.settings.CollectModelState;
import app.ui.settings.FragmentActionHandler;
import app.ui.settings.RepeatOnLifecycleFirst;
import app.ui.settings.RepeatOnLifecycleFourth;
import app.ui.settings.RepeatOnLifecycleSecond;
import app.ui.settings.RepeatOnLifecycleThird;
import app.ui.settings.SettingsAction;

import app.util.Logger2;

@AndroidEntryPoint
public final class WeatherSettingFragment extends Hilt_WeatherSettingFragment {
   public static final int DEFAULT_INDEX = 0;
   /**
    * Unit entries cached by onCreatePreferences, in groups of three for pressure and wind and two
    * for temperature; the setters check one entry per group and clear the rest.
    */
   @Nullable
   public CheckBoxPreference pressureHgPreference;
   @Nullable
   public CheckBoxPreference pressureHpaPreference;
   @Nullable
   public CheckBoxPreference pressureMbPreference;
   @NotNull
   public final String logTag = "WeatherSetting";
   @Nullable
   public CheckBoxPreference windKmPreference;
   @Nullable
   public CheckBoxPreference windMphPreference;
   @Nullable
   public CheckBoxPreference windMpsPreference;
   @Nullable
   public GoToSettingsDialog pendingDialog;
   /**
    * Created lazily by showBackgroundLocationDialog and kept here, so later calls update and reuse
    * this one dialog instead of building new ones.
    */
   @Nullable
   public GoToSettingsDialog backgroundLocationDialog;
   public SnackBarUtils snackBarUtils;
   @Nullable
   public TempUnitCheckBoxPreference celsiusPreference;
   @Nullable
   public TempUnitCheckBoxPreference fahrenheitPreference;
   @Nullable
   public NtCustSwitchPreference weatherNotificationPreference;
   @Nullable
   public NtCustSwitchPreference warningPreference;
   /**
    * Resolves SettingsViewModel from this fragment's store on the first getValue and returns that
    * same instance on later calls.
    */
   @NotNull
   public final ViewModelLazy viewModelDelegate;
   /**
    * Set in onAttach; the permission checks and the dialog read it, so they may only run after the
    * fragment is attached.
    */
   public Context hostContext;

   public WeatherSettingFragment() {
      // The store, factory and extras all come from this fragment, the owner of the view model.
      this.viewModelDelegate =
         new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(SettingsViewModel.class),
            this::getViewModelStore,
            this::getDefaultViewModelProviderFactory,
            this::getDefaultViewModelCreationExtras
         );
   }

   @Override
   public void onAttach(@NotNull Context context) {
      super.onAttach(context);
      this.hostContext = context;
   }

   @Override
   public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // All five coroutines run in the view lifecycle scope, so they are cancelled when the view
      // is destroyed and launched again by onViewCreated for each new view.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepeatOnLifecycleFirst(this, null));
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectModelState(this, null));
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepeatOnLifecycleSecond(this, null));
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepeatOnLifecycleThird(this, null));
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepeatOnLifecycleFourth(this, null));
   }

   /**
    * Returns true for every key handled below, marking the click consumed; a preference with a
    * null key or an unlisted key goes to the superclass.
    */
   @Override
   public boolean onPreferenceTreeClick(@NotNull Preference preference) {
      String key = preference.getKey();
      if (key != null) {
         String theme;
         String url;
         switch (key) {
            // Each unit case first rechecks its group and then stores the unit. For example, a
            // click on pref_temp_celsius checks Celsius, unchecks Fahrenheit and sets
            // MeasureUnit.CELSIUS in the view model.
            case "pref_temp_celsius":
               this.setTempPreference(true);
               this.getViewModel().setTemperatureUnit(MeasureUnit.CELSIUS);
               return true;
            case "pref_terms_service":
               // The page variant follows the current night mode: one suffix when night mode is
               // active, the other otherwise.
               if (this.requireContext().getResources().getConfiguration().isNightModeActive()) {
                  theme = "dr";
               } else {
                  theme = "li";
               }

               // The suffix completes the page name, so a click in night mode opens the page
               // ending in _dr.html.
               url = "https://legal.weather.example/weather_terms_of_service/weather_terms_of_service_" + theme + ".html";
               this.openUrl(url);
               return true;
            case "pref_wind_mph":
               // The mph, m/s and km/h cases all follow one pattern: setWindPreference checks only
               // the matching wind box, then the view model receives the same unit.
               MeasureUnit windUnit = MeasureUnit.MILE_PER_HOUR;
               this.setWindPreference(windUnit);
               this.getViewModel().setWindUnit(MeasureUnit.MILE_PER_HOUR);
               return true;
            case "pref_wind_mps":
               windUnit = MeasureUnit.METER_PER_SECOND;
               this.setWindPreference(windUnit);
               this.getViewModel().setWindUnit(MeasureUnit.METER_PER_SECOND);
               return true;
            case "pref_privacy_policy":
               if (this.requireContext().getResources().getConfiguration().isNightModeActive()) {
                  theme = "dr";
               } else {
                  theme = "li";
               }

               url = "https://legal.weather.example/weather_privacy_notice/weather_privacy_notice_" + theme + ".html";
               this.openUrl(url);
               return true;
            case "pref_report_issue":
               Intent intent = new Intent("logkit.intent.action.FEEDBACK");
               // The feedback screen opens as its own task.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // As in openUrl, if nothing handles the feedback action the exception is only
               // logged.
               try {
                  this.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  Logger2.debugWithTag(this.logTag, "jump to feedback exception: " + e);
               }
               return true;
            case "pref_pressure_hpa":
               // HECTOPASCAL checks the hPa box and clears the millibar and inch-of-mercury boxes;
               // only then is the unit stored in the view model.
               MeasureUnit pressureUnit = MeasureUnit.HECTOPASCAL;
               this.setPressurePreference(pressureUnit);
               SettingsViewModel viewModel = this.getViewModel();
               pressureUnit = MeasureUnit.HECTOPASCAL;
               viewModel.setPressureUnit(pressureUnit);
               return true;
            case "pref_wind_km":
               windUnit = MeasureUnit.KILOMETER_PER_HOUR;
               this.setWindPreference(windUnit);
               this.getViewModel().setWindUnit(MeasureUnit.KILOMETER_PER_HOUR);
               return true;
            case "pref_temp_fahrenheit":
               this.setTempPreference(false);
               this.getViewModel().setTemperatureUnit(MeasureUnit.FAHRENHEIT);
               return true;
            case "pref_pressure_hg":
               pressureUnit = MeasureUnit.INCH_HG;
               this.setPressurePreference(pressureUnit);
               viewModel = this.getViewModel();
               pressureUnit = MeasureUnit.INCH_HG;
               viewModel.setPressureUnit(pressureUnit);
               return true;
            case "pref_pressure_mb":
               pressureUnit = MeasureUnit.MILLIBAR;
               this.setPressurePreference(pressureUnit);
               viewModel = this.getViewModel();
               pressureUnit = MeasureUnit.MILLIBAR;
               viewModel.setPressureUnit(pressureUnit);
               return true;
            default:
               break;
         }
      }

      // Reached for keys not handled above and for preferences without a key; the superclass
      // decides whether the click counts as consumed.
      return super.onPreferenceTreeClick(preference);
   }

   @Override
   public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
      // Inflating must come first, because every findPreference below looks up a key defined by
      // this resource under rootKey.
      this.setPreferencesFromResource(R.xml.weather_setting_preferences, rootKey);
      // Each cast assumes that the entry with that key has the cast type; a key that is not found
      // yields null, which passes through the cast into the field.
      Preference preference = this.findPreference("pref_temp_celsius");
      TempUnitCheckBoxPreference tempPreference = (TempUnitCheckBoxPreference)preference;
      this.celsiusPreference = tempPreference;
      preference = this.findPreference("pref_temp_fahrenheit");
      tempPreference = (TempUnitCheckBoxPreference)preference;
      this.fahrenheitPreference = tempPreference;
      preference = this.findPreference("pref_wind_mph");
      CheckBoxPreference checkBoxPreference = (CheckBoxPreference)preference;
      this.windMphPreference = checkBoxPreference;
      preference = this.findPreference("pref_wind_km");
      checkBoxPreference = (CheckBoxPreference)preference;
      this.windKmPreference = checkBoxPreference;
      preference = this.findPreference("pref_wind_mps");
      checkBoxPreference = (CheckBoxPreference)preference;
      this.windMpsPreference = checkBoxPreference;
      preference = this.findPreference("pref_pressure_mb");
      checkBoxPreference = (CheckBoxPreference)preference;
      this.pressureMbPreference = checkBoxPreference;
      preference = this.findPreference("pref_pressure_hg");
      checkBoxPreference = (CheckBoxPreference)preference;
      this.pressureHgPreference = checkBoxPreference;
      preference = this.findPreference("pref_pressure_hpa");
      checkBoxPreference = (CheckBoxPreference)preference;
      this.pressureHpaPreference = checkBoxPreference;
      preference = this.findPreference("pref_weather_notifications");
      NtCustSwitchPreference switchPreference = (NtCustSwitchPreference)preference;
      this.weatherNotificationPreference = switchPreference;
      preference = this.findPreference("pref_warnings");
      switchPreference = (NtCustSwitchPreference)preference;
      this.warningPreference = switchPreference;
      // The link entries are only cast here; their clicks are handled in onPreferenceTreeClick.
      preference = this.findPreference("pref_terms_service");
      ButtonPreference termsPreference = (ButtonPreference)preference;
      preference = this.findPreference("pref_privacy_policy");
      ButtonPreference privacyPolicyPreference = (ButtonPreference)preference;
      // The two temperature boxes get SettingsAction objects in their tempUnitStore field, built
      // with 1 for Celsius and 3 for Fahrenheit.
      TempUnitCheckBoxPreference tempUnitPreference = this.celsiusPreference;
      tempUnitPreference.tempUnitStore = new SettingsAction(this, 1);
      tempUnitPreference = this.fahrenheitPreference;
      tempUnitPreference.tempUnitStore = new SettingsAction(this, 3);
      // Both switches get change listeners of one class, built with 0 for the weather-notification
      // switch and 1 for the warnings switch.
      Preference switchItem = this.weatherNotificationPreference;
      switchItem.setOnPreferenceChangeListener(new FragmentActionHandler(this, 0));
      switchItem = this.warningPreference;
      switchItem.setOnPreferenceChangeListener(new FragmentActionHandler(this, 1));
   }

   /**
    * Each call goes through the lazy delegate, so the first call creates or fetches the view model
    * and later calls return the same one.
    */
   public final SettingsViewModel getViewModel() {
      return (SettingsViewModel)this.viewModelDelegate.getValue();
   }

   /**
    * Builds a view intent for the address and starts it. If no activity handles it, the
    * ActivityNotFoundException is caught and logged, and onPreferenceTreeClick still reports the
    * click as handled.
    */
   public final void openUrl(String url) {
      Intent intent;
      try {
         Uri uri = Uri.parse(url);
         intent = new Intent("android.intent.action.VIEW");
         intent.setData(uri);
         intent.addFlags(268435456);
         this.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         Logger2.debugWithTag(this.logTag, "jump to privacy link exception: " + e);
      }
   }

   /**
    * Checks the box whose unit equals the argument and clears the other two; a unit other than
    * millibar, inch of mercury or hectopascal, or null, leaves all three unchecked.
    */
   public final void setPressurePreference(MeasureUnit unit) {
      Logger2.debugWithTag(this.logTag, "setPressurePreference unit " + unit);

      CheckBoxPreference pressurePreference = this.pressureMbPreference;
      pressurePreference.setChecked(Objects.equals(unit, MeasureUnit.MILLIBAR));
      pressurePreference = this.pressureHgPreference;
      pressurePreference.setChecked(Objects.equals(unit, MeasureUnit.INCH_HG));
      pressurePreference = this.pressureHpaPreference;
      pressurePreference.setChecked(Objects.equals(unit, MeasureUnit.HECTOPASCAL));
   }

   public final void setTempPreference(boolean isCelsius) {
      Logger2.debugWithTag(this.logTag, "setTempPreference isCelsius " + isCelsius);

      TempUnitCheckBoxPreference tempPreference = this.celsiusPreference;
      tempPreference.setChecked(isCelsius);
      tempPreference = this.fahrenheitPreference;
      // XOR with true negates the flag, so exactly one temperature box is checked: passing false
      // checks Fahrenheit only.
      tempPreference.setChecked(isCelsius ^ true);
   }

   /**
    * Uses the same scheme as setPressurePreference: KILOMETER_PER_HOUR checks only the km box, and
    * a unit outside the three wind units clears all of them.
    */
   public final void setWindPreference(MeasureUnit unit) {
      CheckBoxPreference windPreference = this.windKmPreference;
      windPreference.setChecked(Objects.equals(unit, MeasureUnit.KILOMETER_PER_HOUR));
      windPreference = this.windMphPreference;
      windPreference.setChecked(Objects.equals(unit, MeasureUnit.MILE_PER_HOUR));
      windPreference = this.windMpsPreference;
      windPreference.setChecked(Objects.equals(unit, MeasureUnit.METER_PER_SECOND));
   }

   /**
    * Shows the go-to-settings dialog with one of two messages, picked by the POST_NOTIFICATIONS
    * check. If the dialog is already showing, the message field is still updated, but the visible
    * text stays as it was and only a log line is written.
    */
   public final void showBackgroundLocationDialog() {
      Context context = this.hostContext;
      Resources resources;
      int messageRes;
      // A nonzero result from checkSelfPermission picks the no-permission text; zero picks the
      // background-location text.
      if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
         resources = this.getResources();
         messageRes = R.string.settings_notificaton_nopermission;
      } else {
         resources = this.getResources();
         messageRes = R.string.dialog_background_location_des2;
      }

      String message = resources.getString(messageRes);
      // Built only once, with hostContext, and then kept in the field for later calls.
      if (this.backgroundLocationDialog == null) {
         context = this.hostContext;
         this.backgroundLocationDialog = new GoToSettingsDialog(context);
      }

      GoToSettingsDialog dialog = this.backgroundLocationDialog;
      if (dialog != null) {
         dialog.message = message;
      }

      if (dialog != null) {
         if (dialog.isShowing()) {
            Logger2.debugWithTag(dialog.logTag, "dialog is showing, and stop showing a new dialog");
         } else {
            // The layout is inflated again on each show and set as the content view, so the
            // listeners and the message are bound to fresh views each time.
            View dialogView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_notification_go_to_settings_dialog, null);
            View goToSettingsButton = (Button)dialogView.findViewById(R.id.btn_go_to_settings);
            if (goToSettingsButton != null) {
               // Both buttons use one listener class, built with 0 for the go-to-settings button
               // and 1 for the cancel button.
               goToSettingsButton.setOnClickListener(new DialogButtonClickListener(dialog, 0));
            }

            View cancelButton = (TextView)dialogView.findViewById(R.id.btn_cancel);
            if (cancelButton != null) {
               cancelButton.setOnClickListener(new DialogButtonClickListener(dialog, 1));
            }

            // With an empty message, the text view keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(dialog.message)) {
               TextView messageView = (TextView)dialogView.findViewById(R.id.message_txt);
               if (messageView != null) {
                  messageView.setText(dialog.message);
               }
            }

            // Content, cancel behavior and window animation are all set before show().
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
               window.setWindowAnimations(R.style.BottomDialogAnim);
            }

            dialog.show();
            // Only on API levels above 34 is an insets listener added to the decor view, and only
            // after show() has run.
            if (Build.VERSION.SDK_INT > 34) {
               window = dialog.getWindow();
               if (window != null) {
                  View decorView = window.getDecorView();
                  if (decorView != null) {
                     decorView.setOnApplyWindowInsetsListener(new WindowInsetsListener(0, dialogView));
                  }
               }
            }
         }
      }
   }

   /**
    * Returns true only when both the POST_NOTIFICATIONS and ACCESS_BACKGROUND_LOCATION checks
    * return 0; the location check is skipped if the first one fails.
    */
   public final boolean hasNotificationAndLocationPermission() {
      Context context = this.hostContext;

      boolean granted;
      check: {
         if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
            context = this.hostContext;

            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
               granted = true;
               break check;
            }
         }

         // Reached when either check fails; when both pass, break check jumps past this assignment
         // with granted already true.
         granted = false;
      }

      return granted;
   }
}
