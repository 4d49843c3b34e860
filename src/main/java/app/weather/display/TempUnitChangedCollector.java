package app.weather.display;

import android.icu.util.MeasureUnit;
import app.util.Logger2;
import app.weather.settings.SpeedUnitHelper;
import r7.j_2;
import v7.d_2;
import x7.g_2;

// Reacts to a temperature unit emitted by the settings
public final class TempUnitChangedCollector extends g_2 implements e8.p {

    public Object tempUnitFlow;

    public final BaseFragmentViewModel this$0;

    public TempUnitChangedCollector(BaseFragmentViewModel baseFragmentViewModel, d_2 continuation) {
        super(2, continuation);
        this.this$0 = baseFragmentViewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        TempUnitChangedCollector result = new TempUnitChangedCollector(this.this$0, continuation);
        result.tempUnitFlow = obj;
        return result;
    }

    @Override
    public final Object invoke(Object type, Object continuation) {
        // The flow element is cast to a unit here, so emitting any other type fails with a
        // ClassCastException.
        TempUnitChangedCollector invokeResult = (TempUnitChangedCollector) create((MeasureUnit) type, (d_2) continuation);
        j_2 result = j_2.a;
        // The block runs to completion without suspending, so its return value is dropped and Unit
        // is returned directly.
        invokeResult.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        c8.a_2.e1(continuation);
        MeasureUnit type = (MeasureUnit) this.tempUnitFlow;
        this.this$0.getClass();
        // The unit is saved before the comparison, so it is stored even when it matches the
        // current value.
        SpeedUnitHelper.saveUnit(SpeedUnitHelper.TEMP_KEY, type);
        Logger2.debugWithTag("BaseFragmentViewModel", "Temp unit changed, old: " + this.this$0.tempUnitLiveData.d() + " new: " + ((Object) type));
        // The handler runs only on a real change, so repeated emissions of the same unit do
        // nothing.
        if (!c8.a_2.e(this.this$0.getTempUnitLiveData().d(), type)) {
            MeasureUnit oldUnit = (MeasureUnit) this.this$0.getTempUnitLiveData().d();
            this.this$0.getTempUnitLiveData().k(type);
            BaseFragmentViewModel baseFragmentViewModel = this.this$0;
            // Before the first value arrives the old unit counts as Celsius, so the handler always
            // gets a non-null argument.
            if (oldUnit == null) {
                oldUnit = MeasureUnit.CELSIUS;
            }
            c8.a_2.t(oldUnit, "oldUnit?:MeasureUnit.CELSIUS");
            baseFragmentViewModel.onTempUnitChanged(oldUnit);
        }
        return j_2.a;
    }
}
