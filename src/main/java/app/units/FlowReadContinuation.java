/*
 * Resumable frame for StringSettingStore.readValue; on resume it stores the result and re-enters
 * readValue with itself.
 */
package app.units;

public final class FlowReadContinuation extends x7.ContinuationImpl {
    public Object result;
    public int label;
    public final StringSettingStore owner;

    public FlowReadContinuation(StringSettingStore owner, v7.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the frame as resumed through the label's top bit.
        label |= 0x80000000;
        return owner.readValue(null, this);
    }
}
