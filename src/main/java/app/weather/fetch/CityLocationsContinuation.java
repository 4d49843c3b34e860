/*
 * Keeps the state of WeatherRepository.fetchWeather across suspensions, including the force and
 * geoCache flags, the loaded Locations and the specific-city data. On resume it records the
 * result, sets the top bit of label without losing the lower bits, and re-enters fetchWeather with
 * this frame, passing null and false for the other arguments.
 */
package app.weather.fetch;

import com.taltato.weather.repositories.bean.Locations;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class CityLocationsContinuation extends ContinuationFrame {
    public kotlinx.coroutines.flow.e_2 current;
    public boolean force;
    public boolean geoCache;
    public int label;
    public WeatherRepository specificCityRepository;
    public final WeatherRepository owner;
    public Object specificCityCache;

    public CityLocationsContinuation(WeatherRepository owner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return this.owner.fetchWeather(null, false, false, null, null, this);
    }

    public Locations locations;
    public Object specificCities;
    public Object result;
}
