/*
 * Hosts the navigation graph and turns each launch or new intent into a city selection and a
 * permission flow. handleIntent runs once from onCreate and again from onNewIntent: it logs the
 * entry source, may pop back to the main screen, and gets a four-part LocationLoadResult from
 * loadLocationInfo, which it hands to the view model. Whenever the result asks for it, or the view
 * model's city state is pending, it requests the location and notification permissions. Grants,
 * provider broadcasts and city-state changes can open PermissionDialogFragment, and confirming
 * that dialog opens the app settings or requests background location. The isStopped,
 * isFromGeoWidget and permissionDialog fields are shared across these callbacks.
 */
package com.taltato.weather.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.settings.SettingsRepository
import app.util.Logger2
import app.weather.display.HiltBaseActivity
import app.weather.display.PendingStateChecker
import app.weather.display.WeatherUtils
import app.weather.model.LocationLoadResult
import app.weather.model.SavedLocation
import app.analytics.EventTracker
import app.ui.dialog.DialogListener
import com.taltato.weather.R
import app.databinding.ActivityMainBinding
import com.taltato.weather.ui.dialog.BaseDialogFragment
import com.taltato.weather.ui.dialog.PermissionDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.CityUiState

class MainActivity : HiltBaseActivity(), DialogListener {
    private val mainViewModel by viewModels<MainActivityViewModel>()
    /**
     * Both the fine and the coarse grant count as located, and neither as refused; the combined
     * request also carries the notification permission, whose result is ignored here.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(RequestMultiplePermissions()) { result ->
            if (result[ACCESS_FINE_LOCATION] == true || result[ACCESS_COARSE_LOCATION] == true) {
                // Either location grant marks the state as located, then may offer the
                // background-location explanation dialog.
                mainViewModel.setLocated(true)
                loadPermissionDialogIfNeeded()
            } else {
                mainViewModel.setLocated(false)
            }
        }
    /**
     * The grant result is ignored; the location check reruns without forcing, so it launches a new
     * request only if coarse location is held and fine is not.
     */
    private val backgroundLocationLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(RequestPermission()) { granted: Boolean ->
            checkLocatePermission(false)
        }

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var loadTriggerManager: PendingStateChecker

    @Inject
    lateinit var eventTracker: EventTracker

    private var permissionDialog: PermissionDialogFragment? = null

    /**
     * Assigned in onCreate before handleIntent is launched, because handleIntent reads the current
     * destination and navigates.
     */
    private lateinit var navController: NavController

    /**
     * True from onStop until the next onResume; while true, loadPermissionDialogIfNeeded shows no
     * dialog.
     */
    private var isStopped = false
    private var needBackgroundLocation = false //后台权限是否需要处理，比如弹框提醒
    /**
     * Written in handleIntent before loadLocationInfo runs, because loadLocationInfo copies it
     * into the result's fourth value.
     */
    private var isFromGeoWidget = false //是否是从位置Widget或Quicklook进来的

    /**
     * Any location provider change reruns checkLoadTrigger, which can open the permission dialog
     * for a geo-widget entry.
     */
    private val locationProvidersReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            checkLoadTrigger()
        }
    }

    //是否首次展示后台权限说明，首次时记录下来
    private suspend fun checkBgRationale(): Boolean {
        val isFirst = settingsRepository.isFirstTimeBgRationale(this)
        Logger2.debugWithTag("MainActivity", "isFirstTimeToShow BgRationale: $isFirst")
        if (isFirst) {
            settingsRepository.setBgRationaleShown(this, true)
        }
        return isFirst
    }

    private suspend fun handleIntent(intent: Intent?, initial: Boolean) {
        // Recognised sources are "quicklook", "notification", "self_geo_widget" and
        // "self_specific_widget"; any other value, or none, falls through to the saved location.
        val from = intent?.extras?.getString("from")
        val isFromQuickLook = from == "quicklook"
        if (isFromQuickLook || "self_geo_widget" == from) {
            eventTracker.logEvent(bundleOf("weather_widget" to 1))
        }

        if ("notification" == from) {
            eventTracker.logEvent(bundleOf("weather_notification" to 1))
        }

        if (("self_geo_widget" == from || "self_specific_widget" == from || isFromQuickLook) &&
            navController.currentDestination?.id == R.id.favoriteCitiesFragment
        ) {
            //当前在收藏界面，但是点了Widget回到主界面要刷新主界面的信息。
            if (!navController.popBackStack()) {
                navController.navigate(R.id.action_favoriteCitiesFragment_to_mainFragment)
            }
        }
        isFromGeoWidget = "self_geo_widget" == from || isFromQuickLook

        if ("self_geo_widget" == from || "self_specific_widget" == from) {
            // Widget sends location key to app to load the data on app.
            val locationKey = intent?.extras?.getString("LOCATION_KEY_GOTO_MAIN_PAGE")
            val mAVModel = mainViewModel
            Logger2.debugWithTag("MAVModel", "maybeUpdateCityState locationKey $locationKey, isFromWidget true")
            if (!TextUtils.isEmpty(locationKey)) {
                // Runs on the view model's scope on Dispatchers.Default and is not awaited, so
                // updateState below does not wait for it.
                mAVModel.viewModelScope.launch(Dispatchers.Default) {
                    mAVModel.maybeUpdateCityState(locationKey, null)
                }
            }
        }

        val locationLoadResult = loadLocationInfo(intent, from)
        val cityName = locationLoadResult.first
        val isGeo = locationLoadResult.second
        // This local shadows the field of the same name; only the local is passed on.
        val needBackgroundLocation = locationLoadResult.third
        val needToShowPermissionDialog = locationLoadResult.fourth
        mainViewModel.updateState(cityName, isGeo, needBackgroundLocation)

        // Example: on a later intent where every permission is granted, the second half of the
        // condition is false, so nothing is requested; on the first launch the request always
        // follows.
        if (needToShowPermissionDialog || loadTriggerManager.isPending(mainViewModel.cityState.value)) {
            if (initial || (
                        (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_COARSE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, POST_NOTIFICATIONS)
                                ) && (
                                !hasPermission(ACCESS_COARSE_LOCATION) ||
                                        !hasPermission(ACCESS_FINE_LOCATION) ||
                                        !hasPermission(POST_NOTIFICATIONS)
                                )
                        )
            ) {
                Logger2.debugWithTag("MainActivity", "start to checkLocatePermission")
                // force=true launches the request even when no location permission is held yet.
                checkLocatePermission(true)
            }
        }
    }

    //位置Widget进入且没有挂起时弹出权限对话框
    private fun checkLoadTrigger(): Boolean {
        // The pending flag is returned unchanged so that loadLocationInfo can combine it with the
        // geo-widget flag.
        val isLoadTriggerReady = loadTriggerManager.isPending(mainViewModel.cityState.value)
        if (isFromGeoWidget && !isLoadTriggerReady) {
            loadPermissionDialogIfNeeded()
        }
        return isLoadTriggerReady
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    //检测位置权限
    private fun checkLocatePermission(force: Boolean) {
        // Example: coarse only with force=false launches the request again to ask for fine
        // location; no location permission with force=false does nothing.
        val hasFineLocation = hasPermission(ACCESS_FINE_LOCATION)
        if (hasFineLocation) {
            mainViewModel.setLocated(true)
            loadPermissionDialogIfNeeded()
        } else {
            val hasCoarseLocation = hasPermission(ACCESS_COARSE_LOCATION)
            /* probe fine location permission again when drop to coarse */
            if (hasCoarseLocation || force) {
                locationPermissionLauncher.launch(LOCATION_PERMISSIONS)
            }
        }

    }

    private suspend fun loadSavedLocationInfo(): LocationLoadResult<String?, Boolean, Boolean, Boolean> {
        // Both reads run on Dispatchers.Default, one after the other.
        val report: SavedLocation? = withContext(Dispatchers.Default) { getSavedLocation() }
        val savedCityName = withContext(Dispatchers.Default) { getSavedCityName() }
        // Example: a stored city name "A" and a saved location named "B" give "A"; with no stored
        // name, "B".
        val cityName = savedCityName ?: report?.cityName
        var isGeo = true
        if (savedCityName == null) {
            if (report != null) {
                isGeo = report.isGeo
            }
        } else {
            // The stored name is used once and cleared, so the next launch falls back to the saved
            // location; isGeo then depends only on any location grant.
            settingsRepository.clearCityName()
            isGeo = hasPermission(ACCESS_FINE_LOCATION) || hasPermission(ACCESS_COARSE_LOCATION)
        }
        // The saved-location path never asks for background location or the dialog.
        return LocationLoadResult(cityName, isGeo, false, false)
    }

    private suspend fun loadLocationInfo(
        intent: Intent?,
        from: String?
    ): LocationLoadResult<String?, Boolean, Boolean, Boolean> {
        when (from) {
            "self_geo_widget", "self_specific_widget" -> {
                Logger2.debugWithTag("MainActivity", "prepareThenTriggerLoadWeather getWidgetCityInfo")
                // A missing extra counts as a geo location.
                val isGeo = intent?.extras?.getBoolean("IS_GEO_GOTO_MAIN_PAGE") ?: true
                val locationKey = intent?.extras?.getString("LOCATION_KEY_GOTO_MAIN_PAGE")
                val fromGeoWidget = isFromGeoWidget
                val isLoadTriggerReady = checkLoadTrigger()
                // The fourth value is true only for a geo-widget entry while the city state is
                // pending.
                return LocationLoadResult(locationKey, isGeo, true, fromGeoWidget && isLoadTriggerReady)
            }
            "notification", "quicklook" -> {
                val model = mainViewModel
                // The current city key is read off the main thread on Dispatchers.Default.
                val cityName: String? = withContext(Dispatchers.Default) { model.getCurrentCityKey() }
                val fromGeoWidget = isFromGeoWidget
                val isLoadTriggerReady = checkLoadTrigger()
                return LocationLoadResult(cityName, true, true, fromGeoWidget && isLoadTriggerReady)
            }
        }
        // Handles every other source, including a null one.
        return loadSavedLocationInfo()
    }

    private suspend fun getSavedLocation(): SavedLocation? {
        // A saved location with a null or empty city name becomes null.
        return settingsRepository.getSavedLocation().takeIf { !it?.cityName.isNullOrEmpty() }
    }

    private suspend fun getSavedCityName(): String? {
        // An empty stored name becomes null, so the saved location's name is used instead.
        return settingsRepository.getCityName().takeIf { !TextUtils.isEmpty(it) }
    }

    /**
     * At most one permission dialog at a time: the field is cleared only in
     * onDialogHidden.
     */
    private fun loadPermissionDialogIfNeeded() {
        if (this.permissionDialog != null) {
            return
        }
        lifecycleScope.launch {
            // isStopped is checked when the coroutine runs, so a dialog requested just before
            // onStop is not shown.
            if (!isStopped && checkBgRationale()) {
                val dialog = PermissionDialogFragment()
                permissionDialog = dialog
                dialog.show(supportFragmentManager, "permission_dialog")
            }
        }
    }

    override fun onDialogShown(dialog: DialogFragment) {
    }

    override fun onDialogCancelled(fragment: BaseDialogFragment?) {
    }

    override fun onDialogHidden(dialog: DialogFragment) {
        permissionDialog = null
    }

    /**
     * While the city state is pending, the system dialog is not used and the app settings screen
     * opens instead; otherwise background location is requested directly.
     */
    override fun onDialogConfirmed(fragment: BaseDialogFragment?) {
        if (loadTriggerManager.isPending(mainViewModel.cityState.value)) {
            WeatherUtils.openAppSettings(this)
        } else {
            needBackgroundLocation = true
            backgroundLocationLauncher.launch(ACCESS_BACKGROUND_LOCATION)
        }
        // Dismissing triggers onDialogHidden, which clears the field so a later
        // dialog can be shown.
        permissionDialog?.dismiss()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that content is laid out edge to edge from the first
        // frame.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        lifecycleScope.launch {
            handleIntent(intent, true)
        }

        // Notification setup runs only with the notification permission; without it, the rationale
        // case is only logged.
        if (hasPermission(POST_NOTIFICATIONS)) {
            mainViewModel.requestNotifications(this)
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, POST_NOTIFICATIONS)) {
                Logger2.debugWithTag("MainActivity", "Should show request POST_NOTIFICATIONS rationale")
            }
        }
        // Each city-state change re-evaluates the trigger, which may open the permission dialog.
        mainViewModel.cityState.observe(this) { x: CityUiState? ->
            checkLoadTrigger()
        }

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(
            locationProvidersReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )

    }

    override fun onDestroy() {
        unregisterReceiver(locationProvidersReceiver)
        super.onDestroy()
        // WeatherUtils state is cleared only after super.onDestroy has returned.
        WeatherUtils.clearState()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        lifecycleScope.launch {
            handleIntent(intent, false)
        }
    }

    override fun onRestart() {
        super.onRestart()

        val model = mainViewModel
        // On return to the activity, for example from the app settings screen, a pending state
        // rechecks the permissions without forcing a new request.
        if (loadTriggerManager.isPending(model.cityState.value)) {
            Logger2.debugWithTag("MainActivity", "Try to check permission again if it is Geo!")
            checkLocatePermission(false)
        }
    }

    override fun onResume() {
        super.onResume()
        isStopped = false
    }


    override fun onStop() {
        super.onStop()
        isStopped = true
    }


    private companion object {

        const val ACCESS_BACKGROUND_LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        const val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
        const val POST_NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS

        // Location permissions.
        @SuppressLint("InlinedApi")
        val LOCATION_PERMISSIONS: Array<String> = arrayOf(
            ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION,
            POST_NOTIFICATIONS
        )
    }
}
