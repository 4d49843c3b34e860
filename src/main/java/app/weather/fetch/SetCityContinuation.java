/*
 * Keeps the state of the static WeatherRepository.prepareLocation between suspensions. On resume
 * it stores the result, sets the top bit of label and re-enters prepareLocation with the
 * repository and this frame.
 */
package app.weather.fetch;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

public final class SetCityContinuation extends ContinuationFrame {
    public int label;
    public final WeatherRepository repository;

    public SetCityContinuation(WeatherRepository repository, ContinuationHandle continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return WeatherRepository.prepareLocation(this.repository, null, null, false, null, this);
    }

    public Object result;
}
