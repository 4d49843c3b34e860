/*
 * Continuation frame for a suspended WeatherFlowCollector.emit call. On resume it saves the value
 * and re-enters emit with itself.
 */
package app.location;

import weather.WeatherFlowCollector;

public final class CityInfoContinuation extends x7.c_2 {

    public Object result;
    public int label;
    public final WeatherFlowCollector repository;

    public CityInfoContinuation(WeatherFlowCollector repository, v7.d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resumed, so emit can tell a re-entry apart from
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
