/*
 * Keeps the suspended state of a WidgetDataFilter emit call; invokeSuspend saves the resumed value
 * and re-enters emit, passing itself as the continuation.
 */
package app.widget2;

public final class WidgetDataFilterContinuation extends x7.c_2 {
    public WidgetDataFilter L$0;
    public Object L$1;
    public kotlinx.coroutines.flow.e_2 L$2;
    public int label;
    public Object result;
    public final WidgetDataFilter this$0;

    public WidgetDataFilterContinuation(WidgetDataFilter widgetDataFilter, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetDataFilter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the low bits unchanged, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
