/*
 * Writes one string into a preferences edit under DataStoreProvider's weather-notice-content key.
 * Its constructor, placed last, captures the string, and create copies it into a new instance
 * bound to the MutablePreferences argument. invoke runs that instance's invokeSuspend without
 * suspending and returns Unit.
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
 * Stores the given string under the weather notice content key.
 */
public final class StringValueWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the MutablePreferences only through create, which is why invokeSuspend must run on
     * the copy.
     */
    public Object collector;
    public final String value;

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        final StringValueWriter stringValueWriter = new StringValueWriter(this.value, continuation);

        stringValueWriter.collector = obj;
        return stringValueWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final StringValueWriter writer = (StringValueWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.collector).set(DataStoreProvider.weatherNoticeContentKey, this.value);
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches invoke's two parameters: the MutablePreferences and the continuation.
     */
    public StringValueWriter(String var1, Continuation var2) {
        super(2, var2);
        this.value = var1;
    }
}
