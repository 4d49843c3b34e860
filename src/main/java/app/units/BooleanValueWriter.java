/*
 * Writes one boolean into a preferences edit under DataStoreProvider's background-location-dialog
 * key. create binds a fresh copy carrying the captured flag to the MutablePreferences passed in,
 * and invoke runs that copy's invokeSuspend at once and returns Unit.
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
 * Stores whether the background location dialog has been shown.
 */
public final class BooleanValueWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object collector;
    public final boolean value;

    public BooleanValueWriter(final boolean value, final Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation collector) {
        // Each call yields a new instance, so the receiver stays unbound and can be used for
        // further edits.
        final BooleanValueWriter booleanValueWriter = new BooleanValueWriter(this.value, collector);

        booleanValueWriter.collector = obj;
        return booleanValueWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final BooleanValueWriter writer = (BooleanValueWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // invoke passes Unit, which is not a failed Result, so this check does not throw on that
        // path.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.collector).set(DataStoreProvider.bgLocationDialogShownKey, this.value);
        return Unit.INSTANCE;
    }
}
