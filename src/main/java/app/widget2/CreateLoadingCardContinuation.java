/*
 * Keeps the suspended state of WidgetCardBuilder.createLoadingCard: object, Context, setting and
 * card-data slots, one int, the step label and the last result. Resuming stores the result and
 * re-enters createLoadingCard with this object.
 */
package app.widget2;

import android.content.Context;

import app.widget.WidgetCardBuilder;

import com.taltato.weather.repositories.bean.WidgetSettingBean;

import org.json.JSONException;

public final class CreateLoadingCardContinuation extends x7.c_2 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Context L$4;
    public Object L$5;
    public WidgetSettingBean L$6;
    public WidgetCardData L$7;
    public int I$0;
    public int label;
    public Object result;
    public final WidgetCardBuilder this$0;

    public CreateLoadingCardContinuation(WidgetCardBuilder widgetCardBuilder, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetCardBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createLoadingCard(null, 0, null, null, null, this);
    }
}
