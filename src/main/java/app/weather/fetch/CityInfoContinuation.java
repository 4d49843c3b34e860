/*
 * Holds the suspended state of WeatherRepository.getCityByCityKey: the resume label, the last
 * result and the values kept between suspension points. On resume it stores the result, sets the
 * top bit of label while keeping its lower bits, and calls back into getCityByCityKey with this
 * frame.
 */
package app.weather.fetch;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class CityInfoContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public WeatherRepository repository;
    public Object firstValue;
    public Object secondValue;
    public boolean flag;
    public final WeatherRepository owner;

    public CityInfoContinuation(WeatherRepository owner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return this.owner.getCityByCityKey(null, false, null, null, this);
    }
}
