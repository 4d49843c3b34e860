/*
 * Edit block run against the mutable preferences; the int captured at construction is boxed and
 * written, replacing any earlier entry under that key.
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
 * DataStore edit block that stores a fixed int under DataStoreProvider.weatherAlertIdKey.
 */
public final class IntPreferenceWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the MutablePreferences on the per-run copy produced by create.
     */
    public Object editor;
    public final int value;

    public IntPreferenceWriter(int value, Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        // Copies the captured int into a new instance, so separate edits never share the editor
        // field.
        IntPreferenceWriter copy = new IntPreferenceWriter(value, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Runs the body synchronously with Unit as the prior result and returns Unit, not the
        // body's result.
        IntPreferenceWriter copy = (IntPreferenceWriter) create((MutablePreferences) o1, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) editor).set(DataStoreProvider.weatherAlertIdKey, Integer.valueOf(value));
        return Unit.INSTANCE;
    }
}
