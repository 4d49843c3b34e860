/*
 * Builds the weather settings screen from a preference XML and keeps its widgets in step with
 * SettingsViewModel. onCreatePreferences looks up every preference, sends all their clicks to
 * handlePreferenceClick, and observes the view model's LiveData so the unit, colour and alert
 * widgets mirror stored values. A click updates the widgets first and then writes the change
 * through the view model. A colour change also re-themes from the cached in-use weather entry, and
 * an alert change reschedules background work through WorkManagerScheduler. onStart recomputes the
 * permission flag, which gates both alert switches and decides whether a click on them toggles or
 * opens a permission dialog.
 */
package com.taltato.weather.settings

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import cache.InUseWeatherEntityCacheManager
import com.taltato.weather.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.WeatherInfoParam
import theme.ThemeSettingController
import ui.BasePreferenceFragment
import ui.MessageDialog
import util.AppLogger
import util.ColourTheme
import work.WorkManagerScheduler

@AndroidEntryPoint
class WeatherSettingFragment : BasePreferenceFragment() {

    /**
     * Each of these is bound once in onCreatePreferences with findPreference and !!. A key missing
     * from the XML throws there, and touching a field before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var celsiusPreference: CheckBoxPreference
    private lateinit var fahrenheitPreference:CheckBoxPreference
    private lateinit var windMphPreference:CheckBoxPreference
    private lateinit var windKmPreference:CheckBoxPreference
    private lateinit var coloursSystemPreference:CheckBoxPreference
    private lateinit var coloursDayNightPreference:CheckBoxPreference
    private lateinit var alertsNotificationPreference:SwitchPreference
    private lateinit var alertsWarningsPreference:SwitchPreference
    private lateinit var termsPreference: ButtonPreference
    private lateinit var privacyPolicyPreference: ButtonPreference
    private lateinit var coloursThemeTitle: PreferenceCategory
    private lateinit var themeDivider: Preference

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but is cleared
     * when the fragment is finally removed.
     */
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * True only when both POST_NOTIFICATIONS and ACCESS_BACKGROUND_LOCATION are granted. It is
     * false until the first onStart and is recomputed on each start. Both alert switches are ANDed
     * with it, and clicks on them branch on it.
     */
    private var hasNotificationPermission = false

    @Inject
    lateinit var workManagerScheduler: WorkManagerScheduler

    @Inject
    lateinit var themeSettingControllerV2: ThemeSettingController

    @Inject
    lateinit var inUseWeatherEntityCacheManager: InUseWeatherEntityCacheManager

    private lateinit var attachedContext: Context
    /**
     * Created on first need and then reused, so repeated permission prompts share one dialog whose
     * message is swapped.
     */
    private var permissionDialog: MessageDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        setPreferencesFromResource(R.xml.weather_settings_preferences, rootKey)

        // The !! turns a key absent from weather_settings_preferences into an immediate
        // NullPointerException rather than a later failure.
        celsiusPreference = findPreference("pref_temp_celsius")!!
        fahrenheitPreference = findPreference("pref_temp_fahrenheit")!!
        windMphPreference = findPreference("pref_wind_mph")!!
        windKmPreference = findPreference("pref_wind_km")!!
        coloursSystemPreference = findPreference("pref_colours_system")!!
        coloursDayNightPreference = findPreference("pref_colours_day_night")!!
        alertsNotificationPreference = findPreference("pref_alert_notifications")!!
        alertsWarningsPreference = findPreference("pref_alert_warnings")!!
        termsPreference = findPreference("pref_terms_service")!!
        privacyPolicyPreference = findPreference("pref_privacy_policy")!!
        coloursThemeTitle = findPreference("pref_colours_theme_system")!!
        themeDivider = findPreference("theme_divider")!!


        // Every listener below forwards to handlePreferenceClick, which dispatches on the
        // preference key, so one method owns all click behaviour.
        celsiusPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }

        fahrenheitPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }

        windMphPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }

        windKmPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }

        coloursSystemPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }

        coloursDayNightPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }

        alertsNotificationPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }

        alertsWarningsPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }
        termsPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }
        privacyPolicyPreference.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener(
                function = fun(pref: Preference): Boolean {
                    return handlePreferenceClick(pref)
                })
        }

        // Observers are tied to the fragment's lifecycle. They feed each stored value through the
        // same helpers that clicks use, so the widgets show persisted state when the screen opens.
        viewModel.isCelsius.observe(this) {
            handleTempSettings(it)
        }

        viewModel.isKilometerPerHour.observe(this) {
            handleWindSettings(it)
        }

        viewModel.isDayLightCycle.observe(this) {
            handleColourSettings(it)
        }

        // Alert values pass through the toggle helpers, which also require
        // hasNotificationPermission. A stored true still shows unchecked when permission is
        // missing.
        viewModel.isOpenNotification.observe(this) {
            updateNotificationToggle(it)
        }

        viewModel.isOpenWarningNotification.observe(this) {
            updateWarningToggle(it)
        }
        val colourTheme = ColourTheme
        // The theme category title and its divider both receive the same isSupported() result from
        // the ColourTheme singleton.
        coloursThemeTitle.A0(colourTheme.getInstance().isSupported())
        themeDivider.A0(colourTheme.getInstance().isSupported())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //EdgeToEdge navigation bar
        listView.apply {
            // The original bottom padding is captured once, outside the listener. Each insets pass
            // adds the system-bar inset to that base instead of stacking onto padding from an
            // earlier pass; for example, base 16 with inset 48 gives 64 on every call.
            val paddingBottom: Int = paddingBottom
            setOnApplyWindowInsetsListener { v, insets ->
                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    paddingBottom + insets.getInsets(WindowInsets.Type.systemBars()).bottom
                )
                // Returning CONSUMED stops the insets from being dispatched further to the list's
                // children.
                WindowInsets.CONSUMED
            }
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.info(TAG, "onStart")
        context?.apply {
            // Checked on every start because permissions can be granted or revoked in system
            // settings while this screen is in the background.
            hasNotificationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                    PERMISSION_GRANTED
            AppLogger.info(TAG, "hasNotificationPermission: $hasNotificationPermission")
            // Observers are not re-notified merely because the permission flag changed, so the
            // current values are reapplied here against the new flag. A null value means nothing
            // has been loaded yet, and that toggle is left as it is.
            if(viewModel.isOpenNotification.value != null)
            {
                updateNotificationToggle(viewModel.isOpenNotification.value!!)
            }
            if(viewModel.isOpenWarningNotification.value != null)
            {
                updateWarningToggle(viewModel.isOpenWarningNotification.value!!)
            }
            // A null result skips scheduling entirely. Otherwise work is scheduled with true only
            // when permission is held and the warning config reports true; for example, permission
            // granted with config false gives false.
            viewModel.isWarningNotificationEnabled()?.apply {
                val initialNoticeConfigReady = this
                AppLogger.info(TAG, "isNoticeDataReady $initialNoticeConfigReady")
                val updateNotifications = when {
                    !hasNotificationPermission -> {
                        false
                    }
                    initialNoticeConfigReady -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
                scheduleWeatherUpdates(updateNotifications)
            }
        }
    }

    /**
     * The three pair helpers treat two checkboxes as one exclusive choice, setting one to the
     * value and the other to its negation.
     */
    private fun handleColourSettings(isDayNight: Boolean) {
        coloursDayNightPreference.isChecked = isDayNight
        coloursSystemPreference.isChecked = !isDayNight
    }

    private fun handleTempSettings(isCelsius: Boolean) {
        celsiusPreference.isChecked = isCelsius
        fahrenheitPreference.isChecked = !isCelsius
    }

    private fun handleWindSettings(isKilometerPerHour: Boolean) {
        windMphPreference.isChecked = !isKilometerPerHour
        windKmPreference.isChecked = isKilometerPerHour
    }

    private fun updateAlertsNotificationPreference(isChecked: Boolean) {
        alertsNotificationPreference.isChecked = isChecked
    }

    private fun updateAlertsWarningsPreference(isChecked: Boolean) {
        alertsWarningsPreference.isChecked = isChecked
    }

    /**
     * Returns true for every key, including keys that match no branch, so the click counts as
     * handled. For each exclusive pair, the clicked key alone decides the value. For example,
     * clicking Fahrenheit yields false, which checks Fahrenheit and unchecks Celsius whatever the
     * prior state was.
     */
    private fun handlePreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            "pref_temp_celsius",
            "pref_temp_fahrenheit" -> {
                val isChecked = "pref_temp_celsius"==preference.key

                handleTempSettings(isChecked)
                viewModel.changeTemperatureUnit(isChecked)
                return true
            }

            "pref_wind_mph",
            "pref_wind_km" -> {
                // This branch has no return of its own and relies on the final return true.
                val isChecked = "pref_wind_km"==preference.key
                handleWindSettings(isChecked)
                viewModel.changeSpeedUnit(isChecked)

            }

            "pref_colours_system",
            "pref_colours_day_night" -> {
                val isChecked = "pref_colours_day_night"==preference.key
                handleColourSettings(isChecked)
                viewModel.changeColourScheme(isChecked)
                // The theme refresh runs in a coroutine bound to the fragment's lifecycle, after
                // the colour setting has been passed to the view model. If no in-use weather entry
                // is cached, the theme is left unchanged.
                lifecycleScope.launch {
                    val inUseWeatherEntity = inUseWeatherEntityCacheManager.getInUseWeatherInfo()
                    AppLogger.debug("getInUseWeatherInfo->$inUseWeatherEntity")
                    inUseWeatherEntity?.let {
                        themeSettingControllerV2.updateTheme(
                            WeatherInfoParam(
                                it.epochRise,
                                it.epochSet,
                                "", ""
                            ), isChecked
                        )
                    }
                }
            }

            "pref_alert_notifications" -> {
                context?.apply {
                    // With permission, the switch flips and work is rescheduled. Without it, the
                    // switch is not toggled on.
                    if (hasNotificationPermission) {
                        updateAlertsNotificationPreference(!alertsNotificationPreference.isChecked)
                        viewModel.changeWeatherNotificationConfig(!alertsNotificationPreference.isChecked)
                        // Evaluated after the flip. If the switch is now on, the result is true
                        // only when warnings are also on; if it is now off, the result is true.
                        // For example, turning notifications on while warnings are off schedules
                        // with false.
                        val updateNotifications = when {
                            alertsNotificationPreference.isChecked -> {
                                if (alertsWarningsPreference.isChecked) {
                                    true
                                } else {
                                    false
                                }
                            }
                            else -> {
                                true
                            }
                        }
                        scheduleWeatherUpdates(updateNotifications)
                    } else {
                        // Without permission, the switch is forced off and the dialog names the
                        // missing permission, checking notification posting first. The else path
                        // therefore means only background location is missing.
                        updateAlertsNotificationPreference(false)
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                            PERMISSION_GRANTED) {
                            showPermissionDialog(resources.getString(R.string.notification_permission_settings))
                        } else {
                            showPermissionDialog(resources.getString(R.string.background_permission_settings))
                        }
                    }
                }
            }

            "pref_alert_warnings" -> {
                context?.apply {
                    // Mirrors the notification branch with the roles swapped. Warnings now on
                    // schedule with true only when notifications are on, and warnings now off
                    // schedule with true.
                    if (hasNotificationPermission) {
                        updateAlertsWarningsPreference(!alertsWarningsPreference.isChecked)
                        viewModel.changeWarningNotificationConfig(!alertsWarningsPreference.isChecked)
                        val updateNotifications = when {
                            alertsWarningsPreference.isChecked -> {
                                if (alertsNotificationPreference.isChecked) {
                                    true
                                } else {
                                    false
                                }
                            }
                            else -> {
                                true
                            }
                        }
                        scheduleWeatherUpdates(updateNotifications)
                    } else {
                        // Same forced-off state and the same choice of dialog message as the
                        // notification switch.
                        updateAlertsWarningsPreference(false)
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                            PERMISSION_GRANTED) {
                            showPermissionDialog(resources.getString(R.string.notification_permission_settings))
                        } else {
                            showPermissionDialog(resources.getString(R.string.background_permission_settings))
                        }
                    }
                }
            }

            "pref_terms_service" -> {
                // The terms page opens in an in-app activity rather than through an external
                // viewer.
                startActivity(
                    Intent(
                        requireActivity(),
                        WebViewActivity::class.java
                    )
                )
            }
            "pref_privacy_policy" -> {
                // ActivityNotFoundException is thrown when no installed app handles ACTION_VIEW
                // for the link. It is logged, and the click still reports handled.
                try {
                    val privacyUri = Uri.parse("https://weather-vendor.example/pages/privacy-policy")
                    Intent(Intent.ACTION_VIEW).apply {
                        data = privacyUri
                    }.also {
                        startActivity(it)
                    }
                } catch (e: ActivityNotFoundException) {
                    AppLogger.info(TAG, "jump to privacy link exception: $e")
                }
            }
        }
        return true
    }

    /**
     * Does nothing when the fragment is detached, because context is null then. The single dialog
     * instance gets the new message before it is shown.
     */
    private fun showPermissionDialog(msg: String){
        context?.apply {
            if (permissionDialog == null) {
                permissionDialog = MessageDialog(this, R.style.Theme_SystemWeather_DialogHeytapDefault)
            }
            permissionDialog?.updateMessage(msg)
            permissionDialog?.showDialog()
        }
    }


    private fun scheduleWeatherUpdates(updateNotifications: Boolean) {
        // requireContext throws when the fragment is detached. The current callers run inside
        // context?.apply blocks, which skip that case.
        workManagerScheduler.schedule(requireContext(),updateNotifications)
    }

    /**
     * The stored enabled state alone is not enough: the switch shows checked only when permission
     * is also held.
     */
    private fun updateNotificationToggle(enabled: Boolean) {
        updateAlertsNotificationPreference(hasNotificationPermission && enabled)
    }

    private fun updateWarningToggle(enabled: Boolean) {
        updateAlertsWarningsPreference(hasNotificationPermission && enabled)
    }

    companion object {
        /**
         * Log tag passed to the AppLogger.info calls in this class.
         */
        private const val TAG = "WeatherSettingFragment"
    }

}
