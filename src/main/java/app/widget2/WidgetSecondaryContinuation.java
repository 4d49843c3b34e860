/*
 * Keeps the suspended state of WidgetRepository.getWidgetSecondary: an object slot, the saved
 * Context, the step label and the resumed result. Resuming stores the result and re-enters
 * getWidgetSecondary with this object.
 */
package app.widget2;

import android.content.Context;

public final class WidgetSecondaryContinuation extends x7.c_2 {
    public Object L$0;
    public Context L$1;
    public int label;
    public Object result;
    public final WidgetRepository this$0;

    public WidgetSecondaryContinuation(WidgetRepository widgetRepository, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit of label marks the resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getWidgetSecondary(null, 0, this);
    }
}
