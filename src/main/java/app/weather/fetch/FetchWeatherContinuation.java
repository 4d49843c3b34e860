/*
 * Keeps the state of WeatherUpdate.fetchWeather between suspensions, including the location key,
 * the maps being built and the iterator over them. On resume it stores the result, sets the top
 * bit of label and re-enters fetchWeather with this frame.
 */
package app.weather.fetch;

import java.util.Iterator;
import java.util.Map;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class FetchWeatherContinuation extends ContinuationFrame {
    public WeatherUpdate updater;
    public int label;
    public Map weatherResponse;
    public final WeatherUpdate owner;
    public Object locationKey;

    public FetchWeatherContinuation(WeatherUpdate owner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return this.owner.fetchWeather(null, false, null, null, this);
    }

    public Map map;
    public Iterator iterator;
    public Map collected;
    public Object result;
}
