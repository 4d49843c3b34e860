package app.ui.settings

import app.database.Injector
import com.taltato.weather.ui.settings.main.WeatherSettingFragment

/**
 * Pressure mode values other than KPA, INHG and ATM fall back to HPA.
 */
suspend fun WeatherSettingFragment.RepeatOnLifecycleSecond() {
    Injector.repeatOnLifecycle(viewLifecycleOwner) {
        viewModel.pressureFlow.collect { newMode ->
            pressureUnit = when (newMode) {
                WeatherViewModel.PRESSURE_KPA  -> PressureUnit.KPA
                WeatherViewModel.PRESSURE_INHG -> PressureUnit.INHG
                WeatherViewModel.PRESSURE_ATM  -> PressureUnit.ATM
                else                            -> PressureUnit.HPA
            }

            // Without current weather state, the unit is stored and applied on the next render.
            if (currentWeatherState != null) applyAndRender()
        }
    }
}
