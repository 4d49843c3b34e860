/*
 * Edit block that removes one entry from the preferences being edited; removing a key that is
 * absent leaves them unchanged.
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


/**
 * DataStore edit block that deletes the entry under DataStoreProvider.lastShowingLocationKey from the mutable
 * preferences.
 */
public final class PreferenceRemoveEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the MutablePreferences from create.
     */
    public Object editor;

    public PreferenceRemoveEffect(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        // Nothing is captured, so each copy differs only in its editor and continuation.
        PreferenceRemoveEffect copy = new PreferenceRemoveEffect(continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Runs the removal at once with Unit as input and returns Unit.
        PreferenceRemoveEffect copy = (PreferenceRemoveEffect) create((MutablePreferences) o1, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        MutablePreferences mutablePrefs = (MutablePreferences) editor;
        Preferences.Key removeKey = DataStoreProvider.lastShowingLocationKey;
        // getClass() throws NullPointerException if editor was never set, before the key check
        // runs.
        mutablePrefs.getClass();
        // Throws, naming the parameter key, if the static key is still null.
        Intrinsics.checkNotNullParameter(removeKey, "key");
        mutablePrefs.remove(removeKey);
        return Unit.INSTANCE;
    }
}
