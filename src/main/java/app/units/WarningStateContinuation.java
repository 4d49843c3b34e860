/*
 * Resumable frame for PreferenceFlowCollector.emit: it stores the resumed result and re-enters
 * emit, passing itself as the continuation.
 */
package app.units;

import app.settings.PreferenceFlowCollector;

public final class WarningStateContinuation extends x7.ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceFlowCollector owner;

    public WarningStateContinuation(PreferenceFlowCollector owner, v7.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags this frame as resumed.
        label |= 0x80000000;
        return owner.emit(null, this);
    }
}
