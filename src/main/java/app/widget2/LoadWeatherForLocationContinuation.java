/*
 * Keeps the suspended state of WidgetDataManager.loadWeatherForLocation: an object slot, the
 * Context and the Locations being loaded, plus the step label and the resumed result. Resuming
 * re-enters that method with this object.
 */
package app.widget2;

import android.content.Context;

import com.taltato.weather.repositories.bean.Locations;

public final class LoadWeatherForLocationContinuation extends x7.c_2 {
    public Object L$0;
    public Context L$1;
    public Locations L$2;
    public int label;
    public Object result;
    public final WidgetDataManager this$0;

    public LoadWeatherForLocationContinuation(WidgetDataManager widgetDataManager, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = widgetDataManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit of label marks the resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadWeatherForLocation(null, null, this);
    }
}
