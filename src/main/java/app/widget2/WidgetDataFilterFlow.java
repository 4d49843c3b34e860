package app.widget2;

import android.content.Context;

public final class WidgetDataFilterFlow implements kotlinx.coroutines.flow.d_2 {
    public final Context $context;
    public final boolean $forceRefresh;
    public final int $widgetId;
    public final kotlinx.coroutines.flow.d_2 this_unsafeFlow;

    public WidgetDataFilterFlow(WidgetDataSourceFlow sourceFlow, Context context, int widgetId, boolean forceRefresh) {
        this.this_unsafeFlow = sourceFlow;
        this.$context = context;
        this.$widgetId = widgetId;
        this.$forceRefresh = forceRefresh;
    }

    @Override
    public final Object b(kotlinx.coroutines.flow.e_2 collector, v7.d_2 continuation) {
        Object collected = this.this_unsafeFlow.b(new WidgetDataFilter(collector, this.$context, this.$widgetId, this.$forceRefresh), continuation);
        return collected == w7.a_2.COROUTINE_SUSPENDED ? collected : r7.j_2.a;
    }
}
