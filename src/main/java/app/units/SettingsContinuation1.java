/*
 * Resumable frame for PreferenceFlowCollector.emit that saves the resumed result and calls emit
 * again with itself as continuation.
 */
package app.units;

import app.settings.PreferenceFlowCollector;

public final class SettingsContinuation1 extends x7.ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceFlowCollector owner;

    public SettingsContinuation1(PreferenceFlowCollector owner, v7.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The label's sign bit marks this frame as resumed.
        label |= 0x80000000;
        return owner.emit(null, this);
    }
}
