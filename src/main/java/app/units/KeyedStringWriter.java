package app.units;

import app.util.functional.Unit;
import coroutines.ContinuationHandle;
import datastore.EditablePreferences;
import functions.BinaryFunction;
import runtime.RuntimeSupport;
import suspension.SuspendBlock;

/**
 * Stores the given string under the last showing city info key.
 */
public final class KeyedStringWriter extends SuspendBlock implements BinaryFunction {
    public Object collector;
    /**
     * This field holds the string that gets stored; the preference key itself is always
     * lastShowingCityInfoKey.
     */
    public final String key;

    public KeyedStringWriter(final String key, final ContinuationHandle continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final ContinuationHandle create(final Object obj, final ContinuationHandle continuation) {
        // Each call gets a fresh instance with the same string, and the preferences object goes
        // into its collector field.
        final KeyedStringWriter stringWriter = new KeyedStringWriter(this.key, continuation);

        stringWriter.collector = obj;
        return stringWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final KeyedStringWriter writer = (KeyedStringWriter) create((EditablePreferences) preferences, (ContinuationHandle) continuation);
        final Unit unit = Unit.instance;
        // The body runs at once with Unit as the resume value, and this method returns Unit.
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // The stored string is whatever was passed to the constructor, null included.
        RuntimeSupport.throwOnFailure(o);
        ((EditablePreferences) this.collector).set(DataStoreProvider.lastShowingCityInfoKey, this.key);
        return Unit.instance;
    }
}
