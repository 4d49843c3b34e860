/*
 * Writes one int into a preferences edit under DataStoreProvider's location-system-dialog-state
 * key. The constructor captures the value, and create returns a copy bound to the given
 * MutablePreferences. invoke runs that copy's invokeSuspend synchronously and returns Unit.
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
 * Stores the given int under the location system dialog state key.
 */
public final class IntValueWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the MutablePreferences set by create. invokeSuspend on an instance not made by create
     * would cast null and fail on the set.
     */
    public Object collector;
    public final int value;

    public IntValueWriter(final int value, final Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        final IntValueWriter intValueWriter = new IntValueWriter(this.value, continuation);

        intValueWriter.collector = obj;
        return intValueWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final IntValueWriter writer = (IntValueWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.collector).set(DataStoreProvider.locationSystemDialogStateKey, Integer.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
