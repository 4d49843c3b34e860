package app.units;

import app.util.functional.Unit;
import coroutines.ContinuationHandle;
import datastore.EditablePreferences;
import functions.BinaryFunction;
import runtime.RuntimeSupport;
import suspension.SuspendBlock;

/**
 * Stores the given int under the location system dialog state key.
 */
public final class IntValueWriter extends SuspendBlock implements BinaryFunction {
    /**
     * Holds the preferences object to write into; it is set only on instances made by create.
     */
    public Object collector;
    public final int value;

    public IntValueWriter(final int value, final ContinuationHandle continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final ContinuationHandle create(final Object obj, final ContinuationHandle continuation) {
        // Each call gets a fresh instance with the same int, so the shared instance is never given
        // a preferences object.
        final IntValueWriter intValueWriter = new IntValueWriter(this.value, continuation);

        intValueWriter.collector = obj;
        return intValueWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final IntValueWriter writer = (IntValueWriter) create((EditablePreferences) preferences, (ContinuationHandle) continuation);
        final Unit unit = Unit.instance;
        // The body runs at once with Unit as the resume value, and this method returns Unit.
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // The int is boxed as an Integer and written under locationSystemDialogStateKey.
        RuntimeSupport.throwOnFailure(o);
        ((EditablePreferences) this.collector).set(DataStoreProvider.locationSystemDialogStateKey, new Integer(this.value));
        return Unit.instance;
    }
}
