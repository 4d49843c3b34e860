/*
 * Holds the suspended state of WidgetDataManager.convertTemperatureUnits, namely a saved Context,
 * a saved Map, the step label and the resumed result, and re-enters that method when resumed.
 */
package app.widget2;

import android.content.Context;

import java.util.Map;

public final class ConvertTemperatureUnitsContinuation extends x7.c_2 {
    public Context L$0;
    public Map L$1;
    public int label;
    public Object result;
    public final WidgetDataManager this$0;

    public ConvertTemperatureUnitsContinuation(WidgetDataManager widgetDataManager, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetDataManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this object as resuming before it is handed back.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.convertTemperatureUnits(null, null, this);
    }
}
