/*
 * Keeps the suspended state of WidgetLocationStore.isLocationStateEnabled: one saved int, the step
 * label and the resumed result. Resuming re-enters that method with this object.
 */
package app.widget2;

public final class IsLocationStateEnabledContinuation extends x7.c_2 {
    public int I$0;
    public int label;
    public Object result;
    public final WidgetLocationStore this$0;

    public IsLocationStateEnabledContinuation(WidgetLocationStore widgetLocationStore, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetLocationStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit of label marks the resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isLocationStateEnabled(null, 0, this);
    }
}
