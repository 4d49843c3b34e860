package app.units;

import app.util.functional.Unit;
import coroutines.ContinuationHandle;
import datastore.EditablePreferences;
import functions.BinaryFunction;
import runtime.RuntimeSupport;
import suspension.SuspendBlock;

/**
 * Stores the given long under the weather notice request key.
 */
public final class LongValueWriter extends SuspendBlock implements BinaryFunction {
    /**
     * Holds the preferences object to write into; it is set only on instances made by create, not
     * on the one built by the constructor.
     */
    public Object collector;
    public final long value;

    public LongValueWriter(final long value, final ContinuationHandle continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final ContinuationHandle create(final Object obj, final ContinuationHandle continuation) {
        // Each call gets a fresh instance carrying the same value, so the shared instance keeps no
        // preferences object between calls.
        final LongValueWriter longValueWriter = new LongValueWriter(this.value, continuation);

        longValueWriter.collector = obj;
        return longValueWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final LongValueWriter writer = (LongValueWriter) create((EditablePreferences) preferences, (ContinuationHandle) continuation);
        final Unit unit = Unit.instance;
        // The body runs at once with Unit as the resume value, and this method returns Unit after
        // the write.
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // The long is boxed as a Long and written under weatherNoticeRequestKey.
        RuntimeSupport.throwOnFailure(o);
        ((EditablePreferences) this.collector).set(DataStoreProvider.weatherNoticeRequestKey, new Long(this.value));
        return Unit.instance;
    }
}
