/*
 * Keeps resume state for a WidgetPrefFlow emit call; invokeSuspend stores the resumed value, sets
 * label's sign bit and re-enters emit with itself.
 */
package app.widget2;

public final class WidgetPrefFlowContinuation extends x7.c_2 {
    public int label;
    public Object result;
    public final WidgetPrefFlow this$0;

    public WidgetPrefFlowContinuation(WidgetPrefFlow widgetPrefFlow, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetPrefFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
