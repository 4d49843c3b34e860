/*
 * Flow that, on each collection, collects the wrapped upstream flow through a WidgetPrefFlow built
 * around the downstream collector and the widget id. The int kept in $$isPrivate picks the
 * WidgetPrefFlow variant. A value of 0 gives variant 0, and every other value gives variant 1.
 * Nothing is cached, so each collect subscribes to upstream again.
 */
package app.widget2;

public final class ModeSwitchFlow implements kotlinx.coroutines.flow.Flow<Object> {
    public final int $$isPrivate;
    public final kotlinx.coroutines.flow.Flow $this_unsafeFlow;
    public final int $widgetId;

    public ModeSwitchFlow(kotlinx.coroutines.flow.Flow flow, int widgetId, int mode) {
        this.$$isPrivate = mode;
        this.$this_unsafeFlow = flow;
        this.$widgetId = widgetId;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int mode = this.$$isPrivate;
        kotlinx.coroutines.flow.Flow upstream = this.$this_unsafeFlow;
        int widgetId = this.$widgetId;
        // The mode selects which variant of the preference collector wraps the downstream collector.
        switch (mode) {
            case 0:
                Object collected = upstream.collect(new WidgetPrefFlow(collector, widgetId, 0), continuation);
                // Hands back the suspension marker when upstream suspended, so the caller suspends
                // too; otherwise collection ended and Unit is returned.
                return collected == coroutineSingletons ? collected : unit;
            default:
                Object collectedOther = upstream.collect(new WidgetPrefFlow(collector, widgetId, 1), continuation);
                return collectedOther == coroutineSingletons ? collectedOther : unit;
        }
    }
}
