/*
 * Keeps the state of the static WeatherRepository.needRelocate across suspensions, including the
 * force flag and the long field bypassFreshSuccess. On resume it stores the result, sets the top
 * bit of label and re-enters needRelocate with the owner and this frame.
 */
package app.weather.fetch;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class RefreshContinuation extends ContinuationFrame {
    public long bypassFreshSuccess;
    public boolean force;
    public int label;
    public final WeatherRepository owner;

    public RefreshContinuation(WeatherRepository owner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return WeatherRepository.needRelocate(this.owner, false, this);
    }

    public Object result;
    public WeatherRepository specificCityWeatherRepository;
}
