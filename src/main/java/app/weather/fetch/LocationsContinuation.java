/*
 * Keeps the state of the static WeatherRepository.updateGeoForLanguage between suspensions, namely
 * the location key and the loaded Locations. On resume it stores the result, sets the top bit of
 * label and re-enters that method with the repository and this frame.
 */
package app.weather.fetch;

import com.taltato.weather.repositories.bean.Locations;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class LocationsContinuation extends ContinuationFrame {
    public int label;
    public Object locationKey;
    public Locations locations;
    public final WeatherRepository repository;

    public LocationsContinuation(WeatherRepository repository, ContinuationHandle continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return WeatherRepository.updateGeoForLanguage(this.repository, null, this);
    }

    public Object result;
}
