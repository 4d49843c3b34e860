/*
 * Carries the suspended state of WidgetCardBuilder.createCardInfo between its steps. That state is
 * object, Context, setting, card-data, boolean and int slots, plus the step label and the last
 * result. Resuming stores the result and re-enters createCardInfo with this same object, so the
 * call can continue from the saved slots.
 */
package app.widget2;

import android.content.Context;

import app.widget.WidgetCardBuilder;

import com.taltato.weather.repositories.bean.WidgetSettingBean;

public final class CreateCardInfoContinuation extends x7.c_2 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Context L$5;
    public Object L$6;
    public WidgetSettingBean L$7;
    public WidgetCardData L$8;
    public boolean Z$0;
    public boolean Z$1;
    public int I$0;
    public int label;
    public Object result;
    public final WidgetCardBuilder this$0;

    public CreateCardInfoContinuation(WidgetCardBuilder widgetCardBuilder, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetCardBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before re-entry so the call sees a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createCardInfo(null, 0, null, 0, false, null, null, this);
    }
}
