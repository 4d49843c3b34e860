/*
 * Keeps the state of WeatherUpdate.fetchWidgetWeather between suspensions: the location key, the
 * weather maps and the iterator in use. On resume it stores the result, sets the top bit of label
 * and re-enters fetchWidgetWeather with this frame.
 */
package app.weather.fetch;

import java.util.Iterator;
import java.util.Map;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class FetchWidgetContinuation extends ContinuationFrame {
    public Object locationKey;
    public int label;
    public Map weatherInfo;
    public final WeatherUpdate owner;

    public FetchWidgetContinuation(WeatherUpdate owner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return this.owner.fetchWidgetWeather(null, null, this);
    }

    public Iterator iterator;
    public Map existingWeather;
    public Object result;
}
