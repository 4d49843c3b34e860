/*
 * Searches cities for a query through the city search API with retry; a successful result's data
 * is returned cast to a list of Locations, while a failed result or any thrown error gives an
 * empty list.
 */
package app.weather.repository

import app.util.Logger2
import app.weather.citydb.ApiResult
import app.weather.citydb.CitySearchApi
import app.weather.citydb.WeatherRequest
import com.taltato.weather.repositories.bean.Locations

class CitySearchRepository(val cityApi: CitySearchApi) {

    suspend fun queryCity(q: String): List<Locations>? {
        try {
            val queryParams = hashMapOf("q" to q)

            val result = cityApi.requestWithRetry(WeatherRequest("", queryParams))
            if (result is ApiResult.Success) {
                Logger2.debug(
                    "Query city info success, result count = ${(result.data as List<Locations>?)?.size}"
                )
                return result.data as List<Locations>?
            }
        } catch (e: Throwable) {
            return emptyList()
        }
        return emptyList()
    }

}
