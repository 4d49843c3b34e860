/*
 * Keeps the state of WeatherRepository.notifyLockScreenIfChanged between suspensions, including
 * the WeatherInfo being handled and the saved repository. On resume it stores the result, sets the
 * top bit of label and re-enters that method with this frame.
 */
package app.weather.fetch;

import com.taltato.weather.repositories.bean.WeatherInfo;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class WeatherInfoSaveContinuation extends ContinuationFrame {
    public int label;
    public final WeatherRepository owner;
    public WeatherInfo weatherInfo;

    public WeatherInfoSaveContinuation(WeatherRepository owner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return this.owner.notifyLockScreenIfChanged(null, null, this);
    }

    public WeatherRepository savedRepository;
    public Object result;
}
