package app.units;

import datastore.MutablePreferences;

/**
 * DataStore edit block that stores a fixed long under DataStoreProvider.longKey.
 */
public final class LongPreferenceWriter extends x7.SuspendLambda implements e8.Function2 {
    public Object editor;
    public final long value;

    public LongPreferenceWriter(long value, v7.Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final v7.Continuation create(Object editor, v7.Continuation continuation) {
        LongPreferenceWriter copy = new LongPreferenceWriter(value, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Runs a fresh editor-bound copy immediately; the body never suspends.
        LongPreferenceWriter copy = (LongPreferenceWriter) create((MutablePreferences) o1, (v7.Continuation) o2);
        r7.Unit unit = r7.Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows a failure passed in on resume before writing.
        c8.a_2.e1(o);
        ((MutablePreferences) editor).c(DataStoreProvider.longKey, new java.lang.Long(value));
        return r7.Unit.INSTANCE;
    }
}
