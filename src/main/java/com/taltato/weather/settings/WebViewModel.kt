/*
 * Builds the URL of a theme- and locale-specific HTML asset and publishes it through urlLiveData.
 * loadWebViewInfo runs getAssetDir on the Default dispatcher, which picks a dark or light folder
 * and falls back to the "en" file when the localized one is missing. For example, dirName
 * terms_of_service, dark mode and locale "de" gives
 * terms_of_service/dark/terms_of_service_dark_de.html under the appassets /assets/ URL.
 */
package com.taltato.weather.settings

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import utils.AppLogger
import utils.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewModel : ViewModel() {

    /**
     * Created on first access and kept for the view model's lifetime, so observers receive the
     * latest URL again after re-subscribing.
     */
    val urlLiveData by lazy { MutableLiveData<String>() }

    @SuppressLint("NewApi")
    private fun getAssetDir(context: Context, dirName: String, locale: String): String {
        val isDarkMode = DensityUtils.isDarkMode(context)
        val colorDir = if (isDarkMode) "dark" else "light"
        val tempAssetDir = buildFilePath(dirName, colorDir, locale)

        var fullPath = buildAssetUrl(dirName, colorDir, locale)
        AppLogger.log(TAG, "getAssetDir -> fullPath $fullPath")
        // Only the locale falls back; the color folder is kept, and the "en" file's existence is
        // not checked.
        if (!DensityUtils.isAssetExists(context, tempAssetDir)) {
            fullPath = buildAssetUrl(dirName, colorDir, "en")
            AppLogger.log(TAG, "getAssetDir -> fullPath not exists, change to $fullPath")
        }
        return fullPath
    }

    private fun buildFilePath(dirName: String, colorName: String, locale: String): String =
        "$dirName/$colorName/${dirName}_${colorName}_$locale.html"

    private fun buildAssetUrl(dirName: String, colorName: String, locale: String): String =
        "https://appassets.androidplatform.net/assets/${buildFilePath(dirName, colorName, locale)}"

    fun loadWebViewInfo(context: Context, dirName: String, locale: String) {
        viewModelScope.launch(Dispatchers.Default) {
            val url = getAssetDir(context, dirName, locale)
            AppLogger.log(TAG, "loadWebViewInfo -> url $url")
            // postValue is required because this runs off the main thread; if several values are
            // posted before dispatch, only the last reaches observers.
            urlLiveData.postValue(url)
        }
    }

    companion object {
        private const val TAG: String = "WebViewModel"
    }
}
