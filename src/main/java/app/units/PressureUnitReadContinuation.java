/*
 * Saved state of a suspended readPressureUnit call; invokeSuspend stores the resume value and
 * re-enters that method with this frame.
 */
package app.units;

import coroutines.ContinuationHandle;
import suspension.ResumableFrame;

public final class PressureUnitReadContinuation extends ResumableFrame {
    /**
     * Holds the value the suspension resumed with, set before each re-entry.
     */
    public Object result;
    public int label;
    public final PressureUnitReader outer;

    public PressureUnitReadContinuation(final PressureUnitReader reader, final ContinuationHandle continuation) {
        super(continuation);
        this.outer = reader;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.outer.readPressureUnit(null, this);
    }
}
