/*
 * Applies a speed unit received from the settings. It always saves the unit through
 * SpeedUnitHelper.saveUnit and logs the old and new values. Only when the unit differs from
 * speedUnitLiveData does it update that LiveData and call onSpeedUnitChanged with the previous
 * unit.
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

// Reacts to a speed unit emitted by the settings
public final class SpeedUnitChangedCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object speedUnitFlow;

    public final BaseFragmentViewModel this$0;

    public SpeedUnitChangedCollector(BaseFragmentViewModel baseFragmentViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = baseFragmentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SpeedUnitChangedCollector result = new SpeedUnitChangedCollector(this.this$0, continuation);
        // The emitted unit arrives as the first argument and is kept here for invokeSuspend.
        result.speedUnitFlow = obj;
        return result;
    }

    @Override
    public final Object invoke(Object type, Object continuation) {
        SpeedUnitChangedCollector invokeResult = (SpeedUnitChangedCollector) create((MeasureUnit) type, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        invokeResult.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        ResultKt.throwOnFailure(continuation);
        MeasureUnit type = (MeasureUnit) this.speedUnitFlow;
        this.this$0.getClass();
        SpeedUnitHelper.saveUnit(SpeedUnitHelper.SPEED_KEY, type);
        // The log runs before the comparison, so it shows the value still held, and it is written
        // even when nothing changes.
        Logger2.debugWithTag("BaseFragmentViewModel", "Speed unit changed, old: " + this.this$0.speedUnitLiveData.getValue() + ", new: " + ((Object) type));
        if (!Intrinsics.areEqual(this.this$0.speedUnitLiveData.getValue(), type)) {
            MeasureUnit baseFragmentViewModel = (MeasureUnit) this.this$0.speedUnitLiveData.getValue();
            // LiveData.setValue must run on the main thread. The holder's value is the same object
            // as speedUnitLiveData.
            this.this$0.speedUnitHolder.getValue().setValue(type);
            // Example: if the LiveData holds KILOMETER_PER_HOUR and METER_PER_SECOND is emitted,
            // the hook receives KILOMETER_PER_HOUR. A null previous value skips the hook.
            if (baseFragmentViewModel != null) {
                BaseFragmentViewModel baseFragmentViewModel2 = this.this$0;
                baseFragmentViewModel2.onSpeedUnitChanged(baseFragmentViewModel);
            }
        }
        return Unit.INSTANCE;
    }
}
