/*
 * Resumable frame for PreferenceUnitCollector.emit that keeps the resumed result, its label and
 * the downstream collector between suspensions.
 */
package app.units;

public final class ColumnContinuation extends x7.ContinuationImpl {
    public Object result;
    public int label;
    public kotlinx.coroutines.flow.FlowCollector downstream;
    public final PreferenceUnitCollector holder;

    public ColumnContinuation(PreferenceUnitCollector holder, v7.Continuation continuation) {
        super(continuation);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so the re-entered emit treats this as a resumed frame.
        label |= 0x80000000;
        return holder.emit(null, this);
    }
}
