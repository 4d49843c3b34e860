package brarivik

import android.content.Context
import android.icu.util.MeasureUnit
import android.os.Bundle
import app.di.AppComponent
import di.SettingsEntryPoint
import settings.SettingsRepository

suspend fun tempUnitBundle(appContext: Context): Bundle {
    val appComponent = h3.a_2.q(appContext, SettingsEntryPoint::class.java) as AppComponent
    val provider = appComponent.unitsProvider.get() as SettingsRepository
    // The bundle flag is true only for Celsius; any other unit stores false.
    val temp = provider.tempUnit.load(appContext) as MeasureUnit
    return Bundle().apply { putBoolean("temp_unit", temp == MeasureUnit.CELSIUS) }
}
