/*
 * Edit block for a preferences DataStore that writes one captured boolean under the key held by
 * its WarningSettingsStore owner.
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


public final class BooleanPreferenceWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Bound to the MutablePreferences being edited; it is set only on the copy that create
     * returns.
     */
    public Object editor;
    public final WarningSettingsStore owner;
    public final boolean value;

    public BooleanPreferenceWriter(WarningSettingsStore owner, boolean value, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        // Each run gets a fresh instance carrying the same owner and value, so this captured
        // template is never changed.
        BooleanPreferenceWriter copy = new BooleanPreferenceWriter(owner, value, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Casts the arguments to the edited preferences and a continuation, runs the body at once
        // with Unit as input, and returns Unit.
        BooleanPreferenceWriter copy = (BooleanPreferenceWriter) create((MutablePreferences) o1, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) editor).set(owner.keys, value);
        return Unit.INSTANCE;
    }
}
