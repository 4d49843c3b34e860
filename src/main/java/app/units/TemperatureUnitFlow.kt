package app.units

import android.content.Context
import android.icu.util.MeasureUnit
import androidx.datastore.preferences.core.Preferences
import app.database.Injector
import androidx.core.text.util.LocalePreferences
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Turns each preferences snapshot into one temperature preference string and passes it downstream.
 */
class TemperatureUnitFlow(
    private val upstream: FlowCollector<String>,
    private val repository: TemperatureUnitRepository,
    private val context: Context,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Get stored preference value (null if never explicitly saved)
        val stored = value[repository.preferenceKey]

        // Fall back to the legacy Celsius flag when nothing is stored
        val migrated = stored ?: run {
            // Reached only when nothing is stored; if the legacy flag is also absent, migrated
            // stays null.
            repository.dataStore.isCelsiusFlow(context)
                .first()
                ?.let { isCelsius ->
                    if (isCelsius) "temperature-celsius" else "temperature-fahrenheit"
                }
        }

        // The locale's "mu" (measurement unit) extension for temperature, if any
        val muSuffix = Locale.getDefault(Locale.Category.FORMAT)
            .getUnicodeLocaleType("mu") ?: ""
        // Locale extension types are at most eight characters long, so Fahrenheit appears as
        // "fahrenhe".
        val localeUnit: MeasureUnit? = when (muSuffix) {
            "celsius" -> MeasureUnit.CELSIUS
            "fahrenhe" -> MeasureUnit.FAHRENHEIT
            else -> null
        }

        // Records whether the locale sets an explicit temperature unit
        Injector.dimUnavailable = localeUnit != null

        val resolvedUnit: String = when {
            // A temperature unit set by the locale takes precedence and is persisted
            localeUnit != null -> {
                val localeUnitStr = repository.unitToPreferenceString(localeUnit)
                // Writes only when the locale unit differs from the stored or migrated value.
                if (localeUnitStr != migrated) {
                    repository.saveUnit(localeUnit)
                }
                localeUnitStr
            }
            // No stored preference and no locale unit: use the locale's resolved default
            migrated == null -> {
                val locale = Locale.getDefault(Locale.Category.FORMAT)
                // A "mu" value other than celsius or fahrenhe is kept as it is and becomes
                // Celsius; only a missing "mu" consults the resolver.
                val defaultUnit = locale.getUnicodeLocaleType("mu")
                    ?: LocalePreferences.getTemperatureUnit(locale)
                val unit = if (defaultUnit == "fahrenhe") MeasureUnit.FAHRENHEIT else MeasureUnit.CELSIUS
                repository.unitToPreferenceString(unit)
            }
            // Otherwise use the stored value
            else -> migrated
        }

        upstream.emit(resolvedUnit)
    }
}
