/*
 * Edit block that turns a captured MeasureUnit into a stored pressure name and writes it under the
 * key supplied by its PressureUnitReader owner.
 */
package app.units;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


public final class PressureUnitWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editor;
    public final PressureUnitReader owner;
    /**
     * Unit to store; it is compared by equality, so null is allowed and is handled like an unknown
     * unit.
     */
    public final android.icu.util.MeasureUnit unit;

    public PressureUnitWriter(PressureUnitReader owner, android.icu.util.MeasureUnit unit, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.unit = unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        PressureUnitWriter copy = new PressureUnitWriter(owner, unit, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // The local Unit here shadows the unit field; the copy's body reads the field, not this
        // value.
        PressureUnitWriter copy = (PressureUnitWriter) create((MutablePreferences) o1, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        MutablePreferences mutablePrefs = (MutablePreferences) editor;
        Preferences.Key key = owner.getPressureUnitKey();
        android.icu.util.MeasureUnit inchHg = android.icu.util.MeasureUnit.INCH_HG;
        android.icu.util.MeasureUnit current = this.unit;
        boolean isInchHg = Intrinsics.areEqual(current, inchHg);
        // Inch of mercury is the default: any unit other than millibar or hectopascal, such as
        // KILOPASCAL or null, is stored as this string.
        java.lang.String value = "pressure-inch-ofhg";
        // Checks run in the order inches, millibar, hectopascal; for MILLIBAR the first test fails
        // and the second sets pressure-millibar.
        if (!isInchHg) {
            if (Intrinsics.areEqual(current, android.icu.util.MeasureUnit.MILLIBAR)) {
                value = "pressure-millibar";
            } else if (Intrinsics.areEqual(current, android.icu.util.MeasureUnit.HECTOPASCAL)) {
                value = "pressure-hectopascal";
            }
        }
        mutablePrefs.set(key, value);
        return Unit.INSTANCE;
    }
}
