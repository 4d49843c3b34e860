/*
 * Edit block that boxes the long captured at construction and sets it under the fixed key,
 * overwriting any earlier value.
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
 * DataStore edit block that stores a fixed long under DataStoreProvider.geoCityRequestTimestampKey.
 */
public final class LongPreferenceWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set on the copy returned by create to the preferences under edit.
     */
    public Object editor;
    public final long value;

    public LongPreferenceWriter(long value, Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        // A fresh copy for each run keeps the captured long and binds only the new editor.
        LongPreferenceWriter copy = new LongPreferenceWriter(value, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Invoke does not suspend: it runs the body at once with Unit and reports Unit.
        LongPreferenceWriter copy = (LongPreferenceWriter) create((MutablePreferences) o1, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // A failure in the incoming result is rethrown here.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) editor).set(DataStoreProvider.geoCityRequestTimestampKey, Long.valueOf(value));
        return Unit.INSTANCE;
    }
}
