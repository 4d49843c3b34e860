/*
 * Keeps the suspended state of WidgetRepository.saveWidgetConfig between steps: two object slots,
 * a WidgetSettingStore, one int, the step label and the resumed result. Resuming re-enters that
 * method with this object.
 */
package app.widget2;

import app.widget3.WidgetSettingStore;

public final class SaveWidgetConfigContinuation extends x7.c_2 {
    public Object L$0;
    public Object L$1;
    public WidgetSettingStore L$2;
    public int I$0;
    public int label;
    public Object result;
    public final WidgetRepository this$0;

    public SaveWidgetConfigContinuation(WidgetRepository widgetRepository, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit of label marks the resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveWidgetConfig(null, 0, this);
    }
}
