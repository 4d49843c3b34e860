/*
 * Edit block with no captured state that writes the current language from WeatherUtils into the
 * preferences being edited.
 */
package app.units;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.weather.display.WeatherUtils;

/**
 * DataStore edit block that stores the current selected list under DataStoreProvider.geoCityRequestLanguageKey.
 */
public final class ListPreferenceWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the MutablePreferences for this run; it is assigned in create.
     */
    public Object editor;

    public ListPreferenceWriter(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        // Needs only the continuation, because nothing else is captured.
        ListPreferenceWriter copy = new ListPreferenceWriter(continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Builds a per-run copy, runs the body directly with Unit and returns Unit whatever the
        // body produced.
        ListPreferenceWriter copy = (ListPreferenceWriter) create((MutablePreferences) o1, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    /**
     * A failure passed in is rethrown before the write, so a failed earlier step never reaches the
     * editor.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        // The language is read when the block runs, not when it is created.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) editor).set(DataStoreProvider.geoCityRequestLanguageKey, WeatherUtils.INSTANCE.getLanguage());
        return Unit.INSTANCE;
    }
}
