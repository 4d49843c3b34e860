package app.units;

import app.util.functional.Unit;
import coroutines.ContinuationHandle;
import datastore.EditablePreferences;
import functions.BinaryFunction;
import runtime.RuntimeSupport;
import suspension.SuspendBlock;

/**
 * Stores the given flag under the notification store's key.
 */
public final class BooleanKeyWriter extends SuspendBlock implements BinaryFunction {
    public Object collector;
    public final boolean value;
    /**
     * The key is read from this store's settingsRepository field rather than from
     * DataStoreProvider.
     */
    public final NotificationSettingsStore settingsStore;

    public BooleanKeyWriter(final NotificationSettingsStore settingsStore, final boolean value, final ContinuationHandle continuation) {
        super(2, continuation);
        this.settingsStore = settingsStore;
        this.value = value;
    }

    @Override
    public final ContinuationHandle create(final Object obj, final ContinuationHandle continuation) {
        // The store reference and the flag are both copied into the fresh instance; the
        // preferences object goes into collector.
        final BooleanKeyWriter booleanKeyWriter = new BooleanKeyWriter(this.settingsStore, this.value, continuation);

        booleanKeyWriter.collector = obj;
        return booleanKeyWriter;
    }

    @Override
    public final Object invoke(final Object preferences, final Object continuation) {
        final BooleanKeyWriter writer = (BooleanKeyWriter) create((EditablePreferences) preferences, (ContinuationHandle) continuation);
        final Unit unit = Unit.instance;
        // The body runs at once with Unit as the resume value, and this method returns Unit.
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // The flag goes under the key named weather-notification-settings, which is the same name
        // as that store's file.
        RuntimeSupport.throwOnFailure(o);
        ((EditablePreferences) this.collector).set(this.settingsStore.settingsRepository, this.value);
        return Unit.instance;
    }
}
