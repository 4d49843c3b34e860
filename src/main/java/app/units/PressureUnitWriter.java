package app.units;

import datastore.MutablePreferences;

/**
 * DataStore edit block that stores the given pressure unit as a string under the owner key.
 */
public final class PressureUnitWriter extends x7.SuspendLambda implements e8.Function2 {
    public Object editor;
    public final PressureUnitReader owner;
    public final android.icu.util.MeasureUnit unit;

    public PressureUnitWriter(PressureUnitReader owner, android.icu.util.MeasureUnit unit, v7.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.unit = unit;
    }

    @Override
    public final v7.Continuation create(Object editor, v7.Continuation continuation) {
        PressureUnitWriter copy = new PressureUnitWriter(owner, unit, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Creates a copy bound to the editor and runs it immediately; the body never suspends.
        PressureUnitWriter copy = (PressureUnitWriter) create((MutablePreferences) o1, (v7.Continuation) o2);
        r7.Unit unit = r7.Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        c8.a_2.e1(o);
        MutablePreferences mutablePrefs = (MutablePreferences) editor;
        datastore.Key key = owner.prefsStore;
        android.icu.util.MeasureUnit inchHg = android.icu.util.MeasureUnit.INCH_HG;
        android.icu.util.MeasureUnit current = this.unit;
        // Matching is by equality with the MeasureUnit constants, not identity.
        boolean isInchHg = c8.a_2.e(current, inchHg);
        // Inch of mercury is the default, so any unit other than millibar or hectopascal is stored
        // as inch of mercury too. Example: a kilopascal unit is written as "pressure-inch-ofhg".
        java.lang.String value = "pressure-inch-ofhg";
        if (!isInchHg) {
            if (c8.a_2.e(current, android.icu.util.MeasureUnit.MILLIBAR)) {
                value = "pressure-millibar";
            } else if (c8.a_2.e(current, android.icu.util.MeasureUnit.HECTOPASCAL)) {
                value = "pressure-hectopascal";
            }
        }
        mutablePrefs.c(key, value);
        return r7.Unit.INSTANCE;
    }
}
