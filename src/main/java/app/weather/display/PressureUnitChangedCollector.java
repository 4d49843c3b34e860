package app.weather.display;

import android.icu.util.MeasureUnit;
import app.weather.settings.SpeedUnitHelper;
import r7.j_2;
import v7.d_2;
import x7.g_2;

// Reacts to a pressure unit emitted by the settings
public final class PressureUnitChangedCollector extends g_2 implements e8.p {

    /**
     * The emitted unit, set by create and read in invokeSuspend.
     */
    public Object pressureUnitFlow;

    public final BaseFragmentViewModel this$0;

    public PressureUnitChangedCollector(BaseFragmentViewModel baseFragmentViewModel, d_2 continuation) {
        super(2, continuation);
        this.this$0 = baseFragmentViewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        PressureUnitChangedCollector result = new PressureUnitChangedCollector(this.this$0, continuation);
        result.pressureUnitFlow = obj;
        return result;
    }

    @Override
    public final Object invoke(Object type, Object continuation) {
        PressureUnitChangedCollector invokeResult = (PressureUnitChangedCollector) create((MeasureUnit) type, (d_2) continuation);
        j_2 result = j_2.a;
        invokeResult.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        c8.a_2.e1(continuation);
        MeasureUnit type = (MeasureUnit) this.pressureUnitFlow;
        this.this$0.getClass();
        SpeedUnitHelper.saveUnit(SpeedUnitHelper.PRESSURE_KEY, type);
        // No log here, unlike the temperature and speed collectors; the comparison alone decides
        // whether anything changes.
        if (!c8.a_2.e(this.this$0.pressureUnitLiveData.d(), type)) {
            MeasureUnit baseFragmentViewModel = (MeasureUnit) this.this$0.pressureUnitLiveData.d();
            ((androidx.lifecycle.j0_2) this.this$0.pressureUnitHolder.getValue()).k(type);
            // A first emission from null updates the value without notifying, so subclasses see
            // only real changes.
            if (baseFragmentViewModel != null) {
                BaseFragmentViewModel baseFragmentViewModel2 = this.this$0;
                baseFragmentViewModel2.onPressureUnitChanged(baseFragmentViewModel);
            }
        }
        return j_2.a;
    }
}
