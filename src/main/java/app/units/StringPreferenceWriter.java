package app.units;

import datastore.MutablePreferences;

/**
 * DataStore edit block that writes the given string under the speed reader's unit key, replacing
 * any earlier value.
 */
public final class StringPreferenceWriter extends x7.SuspendLambda implements e8.Function2 {
    public Object editor;
    public final SpeedUnitReader owner;
    public final String value;

    public StringPreferenceWriter(SpeedUnitReader owner, String value, v7.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final v7.Continuation create(Object editor, v7.Continuation continuation) {
        StringPreferenceWriter copy = new StringPreferenceWriter(owner, value, continuation);
        copy.editor = editor;
        return copy;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Binds a copy to the editor and runs it immediately, because the body never suspends.
        StringPreferenceWriter copy = (StringPreferenceWriter) create((MutablePreferences) o1, (v7.Continuation) o2);
        r7.Unit unit = r7.Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows a failure delivered on resume before writing anything.
        c8.a_2.e1(o);
        ((MutablePreferences) editor).c(owner.unitKey, value);
        return r7.Unit.INSTANCE;
    }
}
