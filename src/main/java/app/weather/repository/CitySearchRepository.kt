package app.weather.repository

import androidx.appcompat.widget.v_2
import app.util.Logger2
import app.weather.citydb.ApiResult
import app.weather.citydb.CitySearchApi
import app.weather.citydb.WeatherRequest

class CitySearchRepository(val cityApi: CitySearchApi) {

    suspend fun queryCity(q: String): List<CityInfoBean>? {
        try {
            val queryParams = v_2(4).apply {
                a = q
                f = true.toString()
            }.b()

            val result = cityApi.requestWithRetry(WeatherRequest("", queryParams))
            if (result is ApiResult.Success) {
                Logger2.debug(
                    "Query city info success, result count = ${(result.data as List<CityInfoBean>?)?.size}"
                )
                return result.data as List<CityInfoBean>?
            }
        } catch (e: Throwable) {
            // Any exception gives an empty list, as does a non-Success result below. Null comes
            // back only when a Success carries null data.
            return emptyList()
        }
        return emptyList()
    }

}
