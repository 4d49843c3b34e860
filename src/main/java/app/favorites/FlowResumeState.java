/*
 * Holds the state of WeatherFlowCollector.collect while it is suspended. When the coroutine
 * resumes, invokeSuspend saves the result and calls collect again with this object, so collect
 * picks up where it stopped.
 */
package app.favorites;

import kotlinx.coroutines.flow.e_2;

import continuations.Continuation;

import suspending.ContinuationImpl;

import weather.WeatherFlowCollector;

public final class FlowResumeState extends ContinuationImpl {
    public Object result;
    public int label;
    public e_2 downstream;
    public final WeatherFlowCollector flowCollector;

    public FlowResumeState(WeatherFlowCollector weatherflowcollector, Continuation continuation) {
        super(continuation);
        this.flowCollector = weatherflowcollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label tells collect that it is being resumed with this state, not called
        // afresh.
        this.label |= Integer.MIN_VALUE;
        return this.flowCollector.collect(null, this);
    }
}
