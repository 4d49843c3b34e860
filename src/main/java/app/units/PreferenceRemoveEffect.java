package app.units;

import datastore.MutablePreferences;

/**
 * DataStore edit block that deletes the entry under DataStoreProvider.removeKey from the mutable
 * preferences.
 */
public final class PreferenceRemoveEffect extends x7.SuspendLambda implements e8.Function2 {
    public Object editor;

    public PreferenceRemoveEffect(v7.Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final v7.Continuation create(Object editor, v7.Continuation continuation) {
        PreferenceRemoveEffect copy = new PreferenceRemoveEffect(continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Builds a fresh instance bound to the editor, then runs its body at once, since the body
        // never suspends.
        PreferenceRemoveEffect copy = (PreferenceRemoveEffect) create((MutablePreferences) o1, (v7.Continuation) o2);
        r7.Unit unit = r7.Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows a failure passed in on resume before touching the preferences.
        c8.a_2.e1(o);
        MutablePreferences mutablePrefs = (MutablePreferences) editor;
        datastore.Key removeKey = DataStoreProvider.removeKey;
        mutablePrefs.getClass();
        c8.a_2.u(removeKey, "key");
        // Called before mutating the map, so the preferences must still be editable here.
        mutablePrefs.b();
        mutablePrefs.a.remove(removeKey);
        return r7.Unit.INSTANCE;
    }
}
