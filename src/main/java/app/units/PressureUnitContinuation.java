/*
 * Resumable frame for PreferenceUnitCollector.emit that saves the result, the label and the
 * downstream FlowCollector.
 */
package app.units;

public final class PressureUnitContinuation extends x7.ContinuationImpl {
    public Object result;
    public int label;
    public kotlinx.coroutines.flow.FlowCollector downstream;
    public final PreferenceUnitCollector holder;

    public PressureUnitContinuation(PreferenceUnitCollector holder, v7.Continuation continuation) {
        super(continuation);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the label's sign bit tells emit that this frame is being resumed.
        label |= 0x80000000;
        return holder.emit(null, this);
    }
}
