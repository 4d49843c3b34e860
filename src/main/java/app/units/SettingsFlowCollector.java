/*
 * Flow wrapper that, on each collect, feeds the upstream flow into a collector chosen by index and
 * wrapped around the downstream collector. The data object is cast to the store type that the
 * index expects, and the context travels with it. A suspended upstream collect passes the
 * suspension marker back unchanged; a finished one returns Unit.
 */
package app.units;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsFlowCollector implements Flow {
    public final int index;
    public final Flow flow;
    public final java.lang.Object data;
    public final Context context;

    public SettingsFlowCollector(Flow flow, Object data, Context context, int index) {
        this.index = index;
        this.flow = flow;
        this.data = data;
        this.context = context;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int index = this.index;
        Flow flow = this.flow;
        Context context = this.context;
        Object data = this.data;
        // Index to data type: 0 PressureUnitReader, 1 SpeedUnitReader, 2
        // TemperatureUnitRepository, 3 WarningSettingsStore; any other value, such as 7, takes the
        // NotificationSettingsStore branch.
        switch (index) {
            case 0:
            {
                Object result = flow.collect(new PreferenceUnitCollector(collector, (PressureUnitReader) data, context, 0), continuation);
                return result == suspended ? result : unit;
            }
            case 1:
            {
                Object result = flow.collect(new PreferenceUnitCollector(collector, (SpeedUnitReader) data, context, 1), continuation);
                return result == suspended ? result : unit;
            }
            case 2:
            {
                Object result = flow.collect(new TemperatureUnitFlow(collector, (TemperatureUnitRepository) data, context), continuation);
                return result == suspended ? result : unit;
            }
            case 3:
            {
                // PreferenceUnitCollector's variant numbers do not follow the index: index 3 uses
                // variant 2, and the default branch uses 3.
                Object result = flow.collect(new PreferenceUnitCollector(collector, (WarningSettingsStore) data, context, 2), continuation);
                return result == suspended ? result : unit;
            }
            default:
            {
                // A data object of another type throws ClassCastException here, as it would in
                // each casting branch.
                Object result = flow.collect(new PreferenceUnitCollector(collector, (NotificationSettingsStore) data, context, 3), continuation);
                return result == suspended ? result : unit;
            }
        }
    }
}
