/*
 * Suspend lambda that takes a scope and calls PagerFrameLayout.vibrateForDirection with the
 * captured layout and flag. invoke builds a fresh copy bound to the given continuation and runs
 * its body at once. The body never suspends, so every call finishes with UnitValue.
 */
package pager;

import common.UnitValue;

import continuation.ContinuationRef;

import coroutines.Scope;

import functions.BinaryFunction;

import suspending.SuspendingLambda;

public final class StateUpdateCoroutine extends SuspendingLambda implements BinaryFunction {
    public final boolean $forceRefresh;
    public final PagerFrameLayout this$0;

    public StateUpdateCoroutine(final PagerFrameLayout this$0, final boolean $forceRefresh, final ContinuationRef continuation) {
        super(2, continuation);
        this.this$0 = this$0;
        this.$forceRefresh = $forceRefresh;
    }

    @Override
    public final ContinuationRef create(final Object o, final ContinuationRef continuation) {
        return new StateUpdateCoroutine(this.this$0, this.$forceRefresh, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // Building a new instance per call keeps each run's continuation apart from this captured
        // template.
        final StateUpdateCoroutine coroutine = (StateUpdateCoroutine)this.create((Scope)scope, (ContinuationRef)continuation);
        final UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        PagerFrameLayout.vibrateForDirection(this.this$0, this.$forceRefresh);
        return UnitValue.INSTANCE;
    }
}
