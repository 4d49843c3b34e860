/*
 * Keeps the state of WeatherRepository.getCachedWeather between suspensions, namely the location
 * key. On resume it stores the result, sets the top bit of label and re-enters getCachedWeather
 * with this frame.
 */
package app.weather.fetch;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class WeatherInfoContinuation extends ContinuationFrame {
    public int label;
    public String locationKey;
    public final WeatherRepository repository;

    public WeatherInfoContinuation(WeatherRepository repository, ContinuationHandle continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return this.repository.getCachedWeather(null, null, this);
    }

    public Object result;
}
