/*
 * Turns the stored temperature unit into a Bundle by resolving the settings repository through a
 * Hilt entry point on the application context.
 */
package brarivik

import android.content.Context
import android.icu.util.MeasureUnit
import android.os.Bundle
import app.di.AppComponent
import app.settings.SettingsRepository
import dagger.hilt.android.EntryPointAccessors
import di.SettingsEntryPoint

suspend fun tempUnitBundle(appContext: Context): Bundle {
    val appComponent = EntryPointAccessors.fromApplication(appContext, SettingsEntryPoint::class.java) as AppComponent
    val provider = appComponent.unitsProvider.get() as SettingsRepository
    val temp = provider.tempUnit.readUnit(appContext)
    // Any unit other than Celsius stores false under temp_unit.
    return Bundle().apply { putBoolean("temp_unit", temp == MeasureUnit.CELSIUS) }
}
