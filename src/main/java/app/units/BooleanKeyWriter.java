/*
 * Writes one boolean into a preferences edit under the Boolean key held by a
 * NotificationSettingsStore instance. It is a two-argument suspend lambda. invoke takes the
 * MutablePreferences and a continuation, and create copies the captured store and flag into a
 * fresh instance bound to that MutablePreferences. invokeSuspend then performs the single set.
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
 * Stores the given flag under the notification store's key.
 */
public final class BooleanKeyWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to MutablePreferences, so an instance built by
     * the constructor alone has nothing to write into.
     */
    public Object collector;
    public final boolean value;
    public final NotificationSettingsStore settingsStore;

    public BooleanKeyWriter(final NotificationSettingsStore settingsStore, final boolean value, final Continuation continuation) {
        super(2, continuation);
        this.settingsStore = settingsStore;
        this.value = value;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        final BooleanKeyWriter booleanKeyWriter = new BooleanKeyWriter(this.settingsStore, this.value, continuation);

        booleanKeyWriter.collector = obj;
        return booleanKeyWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        // The write completes synchronously inside invokeSuspend, so Unit is returned without ever
        // suspending.
        final BooleanKeyWriter writer = (BooleanKeyWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.collector).set(this.settingsStore.settingsRepository, this.value);
        return Unit.INSTANCE;
    }
}
