package app.units;

import datastore.MutablePreferences;

/**
 * DataStore edit block that stores a fixed int under DataStoreProvider.intKey.
 */
public final class IntPreferenceWriter extends x7.SuspendLambda implements e8.Function2 {
    public Object editor;
    public final int value;

    public IntPreferenceWriter(int value, v7.Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final v7.Continuation create(Object editor, v7.Continuation continuation) {
        IntPreferenceWriter copy = new IntPreferenceWriter(value, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Runs a fresh editor-bound copy immediately; the body never suspends.
        IntPreferenceWriter copy = (IntPreferenceWriter) create((MutablePreferences) o1, (v7.Continuation) o2);
        r7.Unit unit = r7.Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows a failure passed in on resume before writing.
        c8.a_2.e1(o);
        ((MutablePreferences) editor).c(DataStoreProvider.intKey, new java.lang.Integer(value));
        return r7.Unit.INSTANCE;
    }
}
