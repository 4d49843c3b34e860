/*
 * Applies a temperature unit received from the settings. It always saves the unit through
 * SpeedUnitHelper.saveUnit and logs the change. Only when the unit differs from the current
 * temperature LiveData does it set the new unit and call onTempUnitChanged with the previous one.
 */
package app.weather.display;

import android.icu.util.MeasureUnit;
import app.util.Logger2;
import app.settings.unit.SpeedUnitHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Reacts to a temperature unit emitted by the settings
public final class TempUnitChangedCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object tempUnitFlow;

    public final BaseFragmentViewModel this$0;

    public TempUnitChangedCollector(BaseFragmentViewModel baseFragmentViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = baseFragmentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TempUnitChangedCollector result = new TempUnitChangedCollector(this.this$0, continuation);
        // The emitted unit arrives as the first argument and is kept here for invokeSuspend.
        result.tempUnitFlow = obj;
        return result;
    }

    @Override
    public final Object invoke(Object type, Object continuation) {
        TempUnitChangedCollector invokeResult = (TempUnitChangedCollector) create((MeasureUnit) type, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        invokeResult.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        ResultKt.throwOnFailure(continuation);
        MeasureUnit type = (MeasureUnit) this.tempUnitFlow;
        this.this$0.getClass();
        // The unit is saved even when unchanged, so repeated emissions still reach saveUnit.
        SpeedUnitHelper.saveUnit(SpeedUnitHelper.TEMP_KEY, type);
        Logger2.debugWithTag("BaseFragmentViewModel", "Temp unit changed, old: " + this.this$0.tempUnitLiveData.getValue() + " new: " + ((Object) type));
        if (!Intrinsics.areEqual(this.this$0.getTempUnitLiveData().getValue(), type)) {
            MeasureUnit oldUnit = (MeasureUnit) this.this$0.getTempUnitLiveData().getValue();
            // LiveData.setValue must run on the main thread, and subclasses reading this LiveData
            // inside onTempUnitChanged already see the new unit.
            this.this$0.getTempUnitLiveData().setValue(type);
            BaseFragmentViewModel baseFragmentViewModel = this.this$0;
            // Unlike the speed and pressure collectors, a null previous value becomes Celsius, so
            // the hook fires on every change. Example: null to FAHRENHEIT calls
            // onTempUnitChanged(CELSIUS).
            if (oldUnit == null) {
                oldUnit = MeasureUnit.CELSIUS;
            }
            Intrinsics.checkNotNullExpressionValue(oldUnit, "oldUnit?:MeasureUnit.CELSIUS");
            baseFragmentViewModel.onTempUnitChanged(oldUnit);
        }
        return Unit.INSTANCE;
    }
}
