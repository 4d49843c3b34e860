/*
 * Sets up the app once per process: after the base class runs, it calls the app initializer and
 * API configurator, turns on Stetho, cancels the scheduled latest-weather refresh work, and then
 * registers a network callback. The class is also WorkManager's Configuration.Provider. Because
 * workManagerConfiguration is lateinit, it must be assigned before WorkManager reads it, or the
 * read throws.
 */
package com.taltato.weather

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.di.BaseWeatherApplication
import app.init.AppInitializer
import app.scheduler.SchedulerTimeUnits
import app.util.Logger2
import app.util.NetworkChangeCallback
import app.weather.api.AppConfigurator
import androidx.work.Configuration
import com.facebook.stetho.Stetho

/**
 * Application entry point; also supplies the WorkManager configuration (with the app's worker
 * factory) that WorkManager reads through Configuration.Provider.
 */
class WeatherApplication : BaseWeatherApplication(), Configuration.Provider{

    companion object{
        lateinit var application: Application
    }
    override lateinit var workManagerConfiguration: Configuration

    override fun onCreate() {
        super.onCreate()
        Logger2.debugWithTag("WeatherApplication", "WeatherApplication onCreate~")
        AppInitializer.init(this)
        AppConfigurator.configure(this)

        Stetho.initializeWithDefaults(this)
        // Runs after AppInitializer and AppConfigurator, so any state they set is already in place
        // when the work is cancelled.
        SchedulerTimeUnits.cancelRefreshLatestWeatherInfoWork(this)

        registerNetworkCallback();

    }

    private fun registerNetworkCallback() {

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Required capabilities are combined with AND and transport types with OR. So this request
        // matches only validated networks that use Wi-Fi or cellular.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // Called once from onCreate. The callback then gets events for each matching network for
        // as long as the process lives.
        connectivityManager.registerNetworkCallback(networkRequest, NetworkChangeCallback())
    }
}
