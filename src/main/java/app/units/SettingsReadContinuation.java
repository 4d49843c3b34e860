/*
 * Saved state of a suspended PreferenceUnitCollector.emit call; invokeSuspend records the resume
 * value and calls emit again with this frame as its continuation.
 */
package app.units;

import coroutines.ContinuationHandle;
import kotlinx.coroutines.flow.FlowCollector;
import suspension.ResumableFrame;

public final class SettingsReadContinuation extends ResumableFrame {
    /**
     * Written before each re-entry, so it holds the latest resume value.
     */
    public Object result;
    public int label;
    public FlowCollector collector;
    public final PreferenceUnitCollector outer;

    public SettingsReadContinuation(final PreferenceUnitCollector outer, final ContinuationHandle continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return outer.emit(null, this);
    }
}
