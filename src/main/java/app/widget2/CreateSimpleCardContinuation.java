/*
 * Keeps the suspended state of WidgetCardBuilder.createSimpleCard. It saves object, Context,
 * setting and card-data slots, one boolean, three ints, the step label and the last result.
 * Resuming stores the result and re-enters createSimpleCard with this object, passing on any
 * JSONException it declares.
 */
package app.widget2;

import android.content.Context;

import app.widget.WidgetCardBuilder;

import com.taltato.weather.repositories.bean.WidgetSettingBean;

import org.json.JSONException;

public final class CreateSimpleCardContinuation extends x7.c_2 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Context L$4;
    public Object L$5;
    public WidgetSettingBean L$6;
    public WidgetCardData L$7;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public int I$2;
    public int label;
    public Object result;
    public final WidgetCardBuilder this$0;

    public CreateSimpleCardContinuation(WidgetCardBuilder widgetCardBuilder, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetCardBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.result = result;
        // The sign bit of label is set before re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createSimpleCard(null, 0, null, 0, null, false, null, this);
    }
}
