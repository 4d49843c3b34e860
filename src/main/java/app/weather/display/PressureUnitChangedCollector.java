/*
 * Applies a pressure unit received from the settings. It always stores the unit through
 * SpeedUnitHelper.saveUnit. Only when the unit differs from the current LiveData value does it
 * update that LiveData and call onPressureUnitChanged with the previous unit.
 */
package app.weather.display;

import android.icu.util.MeasureUnit;
import app.settings.unit.SpeedUnitHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Reacts to a pressure unit emitted by the settings
public final class PressureUnitChangedCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object pressureUnitFlow;

    public final BaseFragmentViewModel this$0;

    public PressureUnitChangedCollector(BaseFragmentViewModel baseFragmentViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = baseFragmentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PressureUnitChangedCollector result = new PressureUnitChangedCollector(this.this$0, continuation);
        // The emitted unit arrives as the first argument and is kept here for invokeSuspend.
        result.pressureUnitFlow = obj;
        return result;
    }

    @Override
    public final Object invoke(Object type, Object continuation) {
        PressureUnitChangedCollector invokeResult = (PressureUnitChangedCollector) create((MeasureUnit) type, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        invokeResult.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        ResultKt.throwOnFailure(continuation);
        MeasureUnit type = (MeasureUnit) this.pressureUnitFlow;
        this.this$0.getClass();
        // The unit is saved even when unchanged, so repeated emissions of the same unit still
        // reach saveUnit.
        SpeedUnitHelper.saveUnit(SpeedUnitHelper.PRESSURE_KEY, type);
        if (!Intrinsics.areEqual(this.this$0.pressureUnitLiveData.getValue(), type)) {
            MeasureUnit baseFragmentViewModel = (MeasureUnit) this.this$0.pressureUnitLiveData.getValue();
            // LiveData.setValue must run on the main thread. The holder's value is the same object
            // as pressureUnitLiveData, so the field sees the new unit too.
            this.this$0.pressureUnitHolder.getValue().setValue(type);
            // Example: if the LiveData holds MILLIBAR and HECTOPASCAL is emitted, the LiveData
            // becomes HECTOPASCAL and the hook receives MILLIBAR. If the LiveData held null, the
            // hook is skipped.
            if (baseFragmentViewModel != null) {
                BaseFragmentViewModel baseFragmentViewModel2 = this.this$0;
                baseFragmentViewModel2.onPressureUnitChanged(baseFragmentViewModel);
            }
        }
        return Unit.INSTANCE;
    }
}
