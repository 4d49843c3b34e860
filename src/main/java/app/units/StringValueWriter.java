package app.units;

import app.util.functional.Unit;
import coroutines.ContinuationHandle;
import datastore.EditablePreferences;
import functions.BinaryFunction;
import runtime.RuntimeSupport;
import suspension.SuspendBlock;

/**
 * Stores the given string under the weather notice content key.
 */
public final class StringValueWriter extends SuspendBlock implements BinaryFunction {
    /**
     * Holds the preferences object to write into; it is set only on instances made by create.
     */
    public Object collector;
    public final String value;

    @Override
    public final ContinuationHandle create(final Object obj, final ContinuationHandle continuation) {
        // Each call gets a fresh instance with the same string, so the shared instance never holds
        // a preferences object.
        final StringValueWriter stringValueWriter = new StringValueWriter(this.value, continuation);

        stringValueWriter.collector = obj;
        return stringValueWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final StringValueWriter writer = (StringValueWriter) create((EditablePreferences) preferences, (ContinuationHandle) continuation);
        final Unit unit = Unit.instance;
        // The body runs at once with Unit as the resume value, and this method returns Unit.
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // The string is written under weatherNoticeContentKey; a null value is passed on as it is.
        RuntimeSupport.throwOnFailure(o);
        ((EditablePreferences) this.collector).set(DataStoreProvider.weatherNoticeContentKey, this.value);
        return Unit.instance;
    }

    public StringValueWriter(String var1, ContinuationHandle var2) {
        super(2, var2);
        this.value = var1;
    }
}
