package app.weather.display;

import android.icu.util.MeasureUnit;
import app.util.Logger2;
import app.weather.settings.SpeedUnitHelper;
import r7.j_2;
import v7.d_2;
import x7.g_2;

// Reacts to a speed unit emitted by the settings
public final class SpeedUnitChangedCollector extends g_2 implements e8.p {

    public Object speedUnitFlow;

    public final BaseFragmentViewModel this$0;

    public SpeedUnitChangedCollector(BaseFragmentViewModel baseFragmentViewModel, d_2 continuation) {
        super(2, continuation);
        this.this$0 = baseFragmentViewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        SpeedUnitChangedCollector result = new SpeedUnitChangedCollector(this.this$0, continuation);
        result.speedUnitFlow = obj;
        return result;
    }

    @Override
    public final Object invoke(Object type, Object continuation) {
        SpeedUnitChangedCollector invokeResult = (SpeedUnitChangedCollector) create((MeasureUnit) type, (d_2) continuation);
        j_2 result = j_2.a;
        invokeResult.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        c8.a_2.e1(continuation);
        MeasureUnit type = (MeasureUnit) this.speedUnitFlow;
        this.this$0.getClass();
        // The unit is saved even if it is unchanged; only the live data update depends on a
        // difference.
        SpeedUnitHelper.saveUnit(SpeedUnitHelper.SPEED_KEY, type);
        Logger2.debugWithTag("BaseFragmentViewModel", "Speed unit changed, old: " + this.this$0.speedUnitLiveData.d() + ", new: " + ((Object) type));
        if (!c8.a_2.e(this.this$0.speedUnitLiveData.d(), type)) {
            MeasureUnit baseFragmentViewModel = (MeasureUnit) this.this$0.speedUnitLiveData.d();
            ((androidx.lifecycle.j0_2) this.this$0.speedUnitHolder.getValue()).k(type);
            // Unlike temperature, the first emission, where the old value is null, sets the live
            // data but does not call the handler.
            if (baseFragmentViewModel != null) {
                BaseFragmentViewModel baseFragmentViewModel2 = this.this$0;
                baseFragmentViewModel2.onSpeedUnitChanged(baseFragmentViewModel);
            }
        }
        return j_2.a;
    }
}
