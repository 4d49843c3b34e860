package app.units;

import app.util.functional.Unit;
import coroutines.ContinuationHandle;
import datastore.EditablePreferences;
import functions.BinaryFunction;
import runtime.RuntimeSupport;
import suspension.SuspendBlock;

/**
 * Stores whether the background location dialog has been shown.
 */
public final class BooleanValueWriter extends SuspendBlock implements BinaryFunction {
    /**
     * Holds the preferences object to write into; it is set only on instances made by create.
     */
    public Object collector;
    public final boolean value;

    public BooleanValueWriter(final boolean value, final ContinuationHandle continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final ContinuationHandle create(final Object obj, final ContinuationHandle collector) {
        final BooleanValueWriter booleanValueWriter = new BooleanValueWriter(this.value, collector);

        booleanValueWriter.collector = obj;
        return booleanValueWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final BooleanValueWriter writer = (BooleanValueWriter) create((EditablePreferences) preferences, (ContinuationHandle) continuation);
        final Unit unit = Unit.instance;
        // The body runs at once with Unit as the resume value, and this method returns Unit.
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // The flag is written under bgLocationDialogShownKey, the key named
        // has_show_bg_location_dialog_flag.
        RuntimeSupport.throwOnFailure(o);
        ((EditablePreferences) this.collector).set(DataStoreProvider.bgLocationDialogShownKey, this.value);
        return Unit.instance;
    }
}
