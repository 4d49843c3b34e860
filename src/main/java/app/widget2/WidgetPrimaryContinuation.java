/*
 * Keeps the suspended state of WidgetRepository.getWidgetPrimary: an object slot, the saved
 * Context, the step label and the resumed result. When resumed, it stores the result and re-enters
 * getWidgetPrimary with this same object.
 */
package app.widget2;

import android.content.Context;

public final class WidgetPrimaryContinuation extends x7.c_2 {
    public Object L$0;
    public Context L$1;
    public int label;
    public Object result;
    public final WidgetRepository this$0;

    public WidgetPrimaryContinuation(WidgetRepository widgetRepository, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumed call before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getWidgetPrimary(null, 0, this);
    }
}
