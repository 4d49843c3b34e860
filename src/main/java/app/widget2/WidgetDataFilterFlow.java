/*
 * Flow that passes the items of a WidgetDataSourceFlow through a WidgetDataFilter. The filter is
 * given the downstream collector, the Context, the widget id and the forceRefresh flag. Each
 * collection builds a new filter, so no filter state carries over between collections.
 */
package app.widget2;

import android.content.Context;

public final class WidgetDataFilterFlow implements kotlinx.coroutines.flow.Flow<Object> {
    public final Context $context;
    public final boolean $forceRefresh;
    public final int $widgetId;
    public final kotlinx.coroutines.flow.Flow this_unsafeFlow;

    public WidgetDataFilterFlow(WidgetDataSourceFlow sourceFlow, Context context, int widgetId, boolean forceRefresh) {
        this.this_unsafeFlow = sourceFlow;
        this.$context = context;
        this.$widgetId = widgetId;
        this.$forceRefresh = forceRefresh;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object collected = this.this_unsafeFlow.collect(new WidgetDataFilter(collector, this.$context, this.$widgetId, this.$forceRefresh), continuation);
        // Returns the suspension marker unchanged when upstream suspended; otherwise Unit.
        return collected == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collected : kotlin.Unit.INSTANCE;
    }
}
