/*
 * Resumable frame for SpeedUnitReader.readSpeedUnit, which it re-enters with itself after storing
 * the resumed result.
 */
package app.units;

public final class WarningDisplayContinuation extends x7.ContinuationImpl {
    public Object result;
    public int label;
    public final SpeedUnitReader owner;

    public WarningDisplayContinuation(SpeedUnitReader owner, v7.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the frame as resumed through the top label bit.
        label |= 0x80000000;
        return owner.readSpeedUnit(null, this);
    }
}
