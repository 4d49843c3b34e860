/*
 * Writes one long into a preferences edit under DataStoreProvider's weather-notice-request key.
 * The captured long travels from the constructor into the copy that create binds to the incoming
 * MutablePreferences. invoke then runs that copy's invokeSuspend synchronously and returns Unit.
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
 * Stores the given long under the weather notice request key.
 */
public final class LongValueWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Null until create assigns the MutablePreferences being edited.
     */
    public Object collector;
    public final long value;

    public LongValueWriter(final long value, final Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        final LongValueWriter longValueWriter = new LongValueWriter(this.value, continuation);

        longValueWriter.collector = obj;
        return longValueWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final LongValueWriter writer = (LongValueWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.collector).set(DataStoreProvider.weatherNoticeRequestKey, Long.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
