/*
 * A preference screen that configures one home-screen weather widget: an alert-indicator switch
 * and a choice between device location (geo mode) and a fixed, user-picked city. onCreate reads
 * the widget id, asks the view model to load that widget's settings and observes the settings and
 * city streams. applyWidgetSettings keeps a mutable working copy plus a snapshot, and onPause
 * saves the working copy only when it differs from that snapshot. Geo mode needs background
 * location: an explanation dialog is shown first, and its dismissal either requests the permission
 * or opens the app's system details page. A picked city comes back from a separate activity and
 * updates the specific-location entry.
 */
package com.taltato.weather.widget.config

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import base.BasePreferenceFragment
import com.taltato.weather.R
import com.taltato.weather.main.bean.CityBean
import com.taltato.weather.widget.WidgetLocationPickActivity
import common.AppLogger
import common.BackgroundPermissionDialog
import common.PermissionDialogHost
import setting.WeatherSetting

class WidgetSettingFragment : BasePreferenceFragment(), PermissionDialogHost.Listener {
    /**
     * Assigned in onAttach; the permission checks and intents below read it, so they must not run
     * before attach.
     */
    private lateinit var hostContext: Context

    /**
     * The three preferences are bound in onCreatePreferences, and every handler that sets their
     * titles or checked state relies on that having run.
     */
    private lateinit var alertPreference: SwitchPreference
    private lateinit var geoPreference: RadioPreference
    private lateinit var specificPreference: RadioPreference
    private val viewModel by viewModels<WidgetSettingsViewModel>()
    /**
     * Stays 0 until onCreate replaces it with the intent's widget id, or with INVALID_APPWIDGET_ID
     * when the id is absent.
     */
    private var appWidgetId = 0
    /**
     * widgetSetting is the working copy that the toggles edit, and savedSetting is a copy made at
     * load time; onPause compares the two to decide whether to save.
     */
    private var widgetSetting: WeatherSetting? = null
    private var savedSetting: WeatherSetting? = null
    private var permissionDialog: BackgroundPermissionDialog? = null
    /**
     * Set just before the background-location request is launched and cleared in onStop, so a
     * denial opens system settings only when the request came from the dialog flow during this
     * visible session.
     */
    private var backgroundPermissionRequested = false
    /**
     * Latest city from cityLiveData, re-applied to the working copy whenever settings are
     * (re)loaded.
     */
    private var selectedCity: CityBean? = null

    // 注册后台定位权限请求的回调
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            onLocationPermissionResult(isGranted)
        }

    // 注册获取指定位置的回调
    private val locationPickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onLocationPicked(result)
        }

    /**
     * A grant shows the no-data placeholder until the forced location load fills in a city. A
     * denial shows the no-permission title.
     */
    private fun onLocationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            geoPreference.title = getString(R.string.weather_config_geo_no_data)
            loadCurrentLocation(true)
            AppLogger.info(
                TAG,
                "Location permission granted and begin request location."
            )
        } else {
            // 权限没有打开或者后台定位权限没有打开。显示地理位置权限没有开启的文案
            geoPreference.title = getString(R.string.weather_config_geo_no_permission)
            if (backgroundPermissionRequested) {
                // 如果进入过后台定位请求，则需要引导用户到应用管理界面打开后台定位
                openAppSettings()
            }
        }
    }

    /**
     * Only RESULT_OK with a non-null CityBean under "specific_location_pick" changes anything; a
     * cancelled picker leaves both the mode and the city as they were.
     */
    private fun onLocationPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val city =
                result.data!!.getParcelableExtra<CityBean>("specific_location_pick")
            if (city != null) {
                updateSpecificLocation(city)
                setLocationModeGeo(false)
            }
        }
    }


    /**
     * Background location is requested only when neither fine nor coarse location is denied.
     * Otherwise the user is sent straight to the app details page.
     */
    override fun onPermissionDialogDismissed(dialog: DialogFragment) {
        super.onPermissionDialogDismissed(dialog)
        if (hostContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED &&
            hostContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED
        ) {
            backgroundPermissionRequested = true
            permissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            return
        }
        openAppSettings()
    }

    /**
     * Observers are tied to the fragment's own lifecycle, so they are registered once per fragment
     * rather than per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appWidgetId = getAppWidgetId(activity?.intent)
        AppLogger.info(TAG, "onCreate appWidgetId $appWidgetId")
        viewModel.loadWidgetSettings(appWidgetId)
        viewModel.weatherSettingLiveData.observe(this) { widgetSettingData: WeatherSetting ->
            AppLogger.info(TAG, "widgetSettingData $widgetSettingData")
            applyWidgetSettings(widgetSettingData)
        }

        viewModel.cityLiveData.observe(this) { data ->
            selectedCity = data
            updateGeoSettingData(data)
        }
    }

    /**
     * Returns INVALID_APPWIDGET_ID when the intent, its extras or the "widget_id" extra is
     * missing.
     */
    private fun getAppWidgetId(intent: Intent?): Int {
        val extras = intent?.extras
        return extras?.getInt("widget_id", AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }


    // 处理 Preference 点击事件
    private fun handlePreferenceClick(preference: Preference): Boolean {
        // Returning true consumes the click. Unknown keys fall through to a warning and return
        // false.
        when (preference.key) {
            "pref_alert_indicators" -> {
                val isChecked = alertPreference.isChecked
                setAlertEnabled(isChecked)
                return true
            }

            "pref_location_geo" -> {
                // 处理地理位置点击逻辑
                // 先检查权限，检查是否拥有地理位置权限
                if (!this.hasBackgroundLocationPermission()) {
                    this.requestLocationPermission()
                } else {
                    // 已经开启权限的话直接开启定位
                    loadCurrentLocation(true)
                }
                // Geo mode is selected immediately, even while a permission request is still
                // pending.
                setLocationModeGeo(true)
                return true
            }

            "pref_location_specific" -> {
                // 处理指定位置点击逻辑
                if (TextUtils.isEmpty(widgetSetting?.specificAdministrativeArea)) {
                    // With no saved specific area, the picker opens and the mode switches only
                    // when it returns a city (onLocationPicked); otherwise the existing city is
                    // reused and the mode switches here.
                    startLocationPick(null)
                } else {
                    setLocationModeGeo(false)
                }
                return true
            }
        }
        AppLogger.warn(TAG, "UnHandler preference click, key = ${preference.key}")
        return false
    }

    /**
     * Opens the system details page for this package; if no activity can handle it, the exception
     * is only printed.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called with true in geo mode and after a grant, and with false when settings load in
     * specific mode.
     */
    private fun loadCurrentLocation(forceUpdate: Boolean) {
        AppLogger.info(TAG, "loadCurrentLocation~~")
        viewModel.loadCurrentLocationSettings(forceUpdate)
    }

    /**
     * Equality is whatever WeatherSetting defines, so toggling a value and toggling it back
     * restores equality and nothing is saved.
     */
    override fun onPause() {
        super.onPause()
        val setting = widgetSetting
        if (setting != null && setting != savedSetting) {
            viewModel.saveWeatherSettings(setting)
        }
    }

    /**
     * Reached both from the specific-location click (when no area is saved) and from that
     * preference's icon; the result goes to onLocationPicked.
     */
    private fun startLocationPick(v: View?) {
        val intent = Intent(hostContext, WidgetLocationPickActivity::class.java)
        locationPickLauncher.launch(intent)
        AppLogger.info(TAG, "Start location pick activity.")
    }


    /**
     * A city with a non-empty locationKey is written to the working copy and shown as "city,
     * country". Otherwise the title reflects whether background permission is missing or data
     * simply isn't available yet.
     */
    private fun updateGeoSettingData(city: CityBean?) {
        AppLogger.info(TAG, "updateGeoSettingData locationKey ${city?.locationKey}")
        if (!TextUtils.isEmpty(city?.locationKey)) {
            selectedCity = city
            // A non-empty locationKey implies city is non-null here, which the two !! rely on.
            widgetSetting?.setSpecificLocation(city!!)
            val summary = String.format(
                "%s, %s",
                city!!.city, city.country,
            )
            geoPreference.title = summary
        } else {
            if (!hasBackgroundLocationPermission()) {
                geoPreference.title = getString(R.string.weather_config_geo_no_permission)
            } else {
                geoPreference.title = getString(R.string.weather_config_geo_no_data)
            }
        }
    }

    // 更新地理位置描述内容
    private fun updateGeoSummary(
        city: String?,
        admin: String?,
    ) {
        // For example, city "A" and admin "B" give the title "A, B"; if either is empty, the title
        // falls back to a permission or no-data message.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(admin)) {
            // 如果获取到城市名和地区，使用城市名和地区组成显示文案
            val summary = String.format("%s, %s", city, admin)
            geoPreference.title = summary
        } else {
            // 如果没有获取到相关内容，检查权限
            if (!this.hasBackgroundLocationPermission()) {
                // 如果发现后台定位也没有打开，设置 summary 为权限提示的
                geoPreference.title = getString(R.string.weather_config_geo_no_permission)
            } else {
                // 如果发现后台定位已经开启，显示无数据提示
                geoPreference.title = getString(R.string.weather_config_geo_no_data)
            }
        }
    }

    private fun applyWidgetSettings(settings: WeatherSetting) {
        widgetSetting = settings
        // The snapshot is taken before selectedCity is re-applied, so a city from cityLiveData
        // that differs from the stored one counts as a change and is saved on pause.
        savedSetting = WeatherSetting.from(settings)
        selectedCity?.let {
            widgetSetting!!.setSpecificLocation(it)
        }
        setAlertEnabled(widgetSetting!!.isAlertEnabled)
        setLocationModeGeo(widgetSetting!!.isGeoEnabled)

        val geoCity = widgetSetting!!.geoCity()
        updateGeoSummary(geoCity, widgetSetting!!.geoAdministrativeArea)
        val specificCity = widgetSetting!!.specificCity()
        updateSpecificSummary(specificCity, widgetSetting!!.specificAdministrativeArea)
        // In geo mode without background permission the explanation dialog is queued; with
        // permission, or in specific mode, the current location is loaded, forced only in geo
        // mode.
        if (widgetSetting!!.isGeoEnabled) {
            // 如果进入主界面是定位模式
            if (!hasBackgroundLocationPermission()) {
                // 如果发现后台定位也没有打开，请求权限
                requestLocationPermission()
            } else {
                loadCurrentLocation(true)
            }
        } else {
            loadCurrentLocation(false)
        }
    }

    /**
     * Keeps the two radio entries mutually exclusive; mode 0 means geo and 1 means specific, and
     * onResume tests for 0 as geo.
     */
    private fun setLocationModeGeo(b: Boolean) {
        geoPreference.isChecked = b
        specificPreference.isChecked = !b
        widgetSetting?.setLocationMode(if (b) 0 else 1)
    }

    /**
     * Reloads only when the loaded settings are in geo mode, no city name has arrived yet and
     * background permission is now held, for example after the user grants it in system settings.
     * It reads the LiveData value, not the working copy, so an unsaved mode switch is not
     * considered.
     */
    override fun onResume() {
        super.onResume()
        val data = viewModel.weatherSettingLiveData.value
        val geoMode = data != null && data.locationMode() == 0
        val pendingCity = TextUtils.isEmpty(viewModel.cityLiveData.value?.city)
        val hasBgLocation = this.hasBackgroundLocationPermission()
        // is geo mode and no city has been loaded yet
        if (geoMode && pendingCity && hasBgLocation) {
            loadCurrentLocation(true)
        }
    }


    private fun setAlertEnabled(b: Boolean) {
        alertPreference.isChecked = b
        widgetSetting?.setAlertEnabled(b)
    }

    /**
     * Clearing the flag here means a later denial, such as after returning from system settings,
     * won't reopen settings by itself.
     */
    override fun onStop() {
        super.onStop()
        backgroundPermissionRequested = false
    }

    /**
     * The two-argument setSpecificLocation is used here with false, whereas the geo path uses the
     * one-argument form. An empty locationKey leaves the working copy untouched.
     */
    private fun updateSpecificLocation(city: CityBean) {
        if (!TextUtils.isEmpty(city.locationKey)) {
            widgetSetting?.setSpecificLocation(city, false)
            val summary = String.format(
                "%s, %s",
                city.city, city.country,
            )
            specificPreference.title = summary
        } else {
            specificPreference.title = getString(R.string.weather_config_s_l_no_data)
        }
    }

    private fun updateSpecificSummary(
        city: String?,
        admin: String?,
    ) {
        // No permission branch here, since showing a fixed city does not depend on location
        // access.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(admin)) {
            // 如果获取到城市名和地区，使用城市名和地区组成显示文案
            val summary = String.format("%s, %s", city, admin)
            specificPreference.title = summary
        } else {
            // 如果没有获取到相关内容，设置为无数据提示
            specificPreference.title = getString(R.string.weather_config_s_l_no_data)
        }
    }


    /**
     * The keys must match those in widget_setting_preference; a missing one makes the !! throw.
     * All three preferences share one click handler, while the specific entry's icon always opens
     * the picker.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.widget_setting_preference, rootKey)
        alertPreference = findPreference("pref_alert_indicators")!!
        geoPreference = findPreference("pref_location_geo")!!
        specificPreference = findPreference("pref_location_specific")!!
        alertPreference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference: Preference ->
                this.handlePreferenceClick(preference)
            }
        geoPreference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference: Preference ->
                this.handlePreferenceClick(preference)
            }
        specificPreference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference: Preference ->
                this.handlePreferenceClick(preference)
            }
        specificPreference.setIconClickListener { v: View? ->
            this.startLocationPick(v)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }


    // 检查后台定位权限是否已授予
    private fun hasBackgroundLocationPermission(): Boolean {
        // Only the background permission is checked, so holding only foreground location still
        // counts as no permission.
        return hostContext.checkSelfPermission(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    // 请求定位权限
    private fun requestLocationPermission() {
        // 首先我们先弹出一个弹框，里面提示这个权限是做什么的。等用户确认使用之后再进行下一步的行为。
        this.showBackgroundLocationPermissionDes()
    }

    private fun showBackgroundLocationPermissionDes() {
        // Showing is deferred until the fragment is resumed, so the dialog transaction isn't
        // committed after state is saved. Any earlier dialog is dismissed first, so only one stays
        // on screen.
        lifecycleScope.launchWhenResumed {
            getPermissionDialog()?.dismiss()
            setPermissionDialog(BackgroundPermissionDialog())
            getPermissionDialog()?.show(parentFragmentManager, "permission")
        }
    }

    fun getPermissionDialog(): BackgroundPermissionDialog? {
        return permissionDialog
    }

    fun setPermissionDialog(dialog: BackgroundPermissionDialog?) {
        permissionDialog = dialog
    }

    companion object {
        private const val TAG = "WidgetSettingFragment"
    }
}
