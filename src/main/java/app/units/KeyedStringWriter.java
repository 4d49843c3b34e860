/*
 * Writes one string into a preferences edit under DataStoreProvider's last-showing-city-info key;
 * the field named key holds that stored string. create binds a fresh copy to the
 * MutablePreferences it receives, and invoke runs that copy straight away and returns Unit.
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
 * Stores the given string under the last showing city info key.
 */
public final class KeyedStringWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object collector;
    public final String key;

    public KeyedStringWriter(final String key, final Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // The captured string is carried into the copy unchanged, and the receiver itself never
        // gets a collector.
        final KeyedStringWriter stringWriter = new KeyedStringWriter(this.key, continuation);

        stringWriter.collector = obj;
        return stringWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final KeyedStringWriter writer = (KeyedStringWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows only if the resume value is a failed Result; invoke always passes Unit.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.collector).set(DataStoreProvider.lastShowingCityInfoKey, this.key);
        return Unit.INSTANCE;
    }
}
