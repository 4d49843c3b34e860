/*
 * Resumable frame for StringSettingCollector.emit that, besides result and label, has slots for a
 * collector snapshot, the downstream collector and a key and value pair.
 */
package app.units;

public final class FlowStateContinuation extends x7.ContinuationImpl {
    public Object result;
    public int label;
    public StringSettingCollector snapshot;
    public kotlinx.coroutines.flow.FlowCollector collector;
    public String key;
    public String value;
    public final StringSettingCollector owner;

    public FlowStateContinuation(StringSettingCollector owner, v7.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resumed call.
        label |= 0x80000000;
        return owner.emit(null, this);
    }
}
