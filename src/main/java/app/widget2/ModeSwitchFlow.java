package app.widget2;

public final class ModeSwitchFlow implements kotlinx.coroutines.flow.d_2 {
    public final int $$isPrivate;
    public final kotlinx.coroutines.flow.d_2 $this_unsafeFlow;
    public final int $widgetId;

    public ModeSwitchFlow(kotlinx.coroutines.flow.o_2 flow, int widgetId, int mode) {
        this.$$isPrivate = mode;
        this.$this_unsafeFlow = flow;
        this.$widgetId = widgetId;
    }

    @Override
    public final Object b(kotlinx.coroutines.flow.e_2 collector, v7.d_2 continuation) {
        Object unit = r7.j_2.a;
        w7.a_2 coroutineSingletons = w7.a_2.COROUTINE_SUSPENDED;
        int mode = this.$$isPrivate;
        kotlinx.coroutines.flow.d_2 upstream = this.$this_unsafeFlow;
        int widgetId = this.$widgetId;
        // The mode selects which variant of the preference collector wraps the downstream collector.
        switch (mode) {
            case 0:
                Object collected = upstream.b(new WidgetPrefFlow(collector, widgetId, 0), continuation);
                return collected == coroutineSingletons ? collected : unit;
            default:
                Object collectedOther = upstream.b(new WidgetPrefFlow(collector, widgetId, 1), continuation);
                return collectedOther == coroutineSingletons ? collectedOther : unit;
        }
    }
}
