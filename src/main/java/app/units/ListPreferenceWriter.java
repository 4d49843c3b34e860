package app.units;

import app.weather.display.WeatherUtils;
import datastore.MutablePreferences;

/**
 * DataStore edit block that stores the current selected list under DataStoreProvider.listKey.
 */
public final class ListPreferenceWriter extends x7.SuspendLambda implements e8.Function2 {
    public Object editor;

    public ListPreferenceWriter(v7.Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final v7.Continuation create(Object editor, v7.Continuation continuation) {
        ListPreferenceWriter copy = new ListPreferenceWriter(continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Runs a fresh editor-bound copy immediately; the body never suspends.
        ListPreferenceWriter copy = (ListPreferenceWriter) create((MutablePreferences) o1, (v7.Continuation) o2);
        r7.Unit unit = r7.Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // The list is read when the block runs, not when it is created.
        c8.a_2.e1(o);
        ((MutablePreferences) editor).c(DataStoreProvider.listKey, WeatherUtils.getSelectedList());
        return r7.Unit.INSTANCE;
    }
}
