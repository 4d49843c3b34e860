/*
 * Edit block that stores a captured string under the key returned by its TemperatureUnitRepository
 * owner.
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


public final class StringPreferenceWriter1 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the MutablePreferences of the current edit.
     */
    public Object editor;
    public final TemperatureUnitRepository owner;
    public final String value;

    public StringPreferenceWriter1(TemperatureUnitRepository owner, String value, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        // Owner and value pass to a new instance, so each run has its own editor.
        StringPreferenceWriter1 copy = new StringPreferenceWriter1(owner, value, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Runs the body without suspending, with Unit as input, and answers Unit.
        StringPreferenceWriter1 copy = (StringPreferenceWriter1) create((MutablePreferences) o1, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows a failure passed as the result; otherwise the write replaces any existing
        // string for that key.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) editor).set(owner.getPreferenceKey(), value);
        return Unit.INSTANCE;
    }
}
