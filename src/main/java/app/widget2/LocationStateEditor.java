/*
 * Edit step that writes a given int state under the key "location_state_<id>" on the object it
 * receives. For widget 3 and state 1, the value 1 is written under "location_state_3". invoke
 * copies itself through create with that object in L$0, runs invokeSuspend immediately and returns
 * r7.j_2.a.
 */
package app.widget2;

import app.database.Injector;

public final class LocationStateEditor extends x7.g_2 implements e8.p {
    public final int I$0;
    public final int I$1;
    public Object L$0;

    public LocationStateEditor(int widgetId, int state, v7.d_2 continuation) {
        super(2, continuation);
        this.I$0 = widgetId;
        this.I$1 = state;
    }

    @Override
    public final v7.d_2 create(Object obj, v7.d_2 continuation) {
        // A fresh instance per call keeps this one's L$0 untouched; the widget id and state are
        // copied.
        LocationStateEditor locationStateEditor = new LocationStateEditor(this.I$0, this.I$1, continuation);
        locationStateEditor.L$0 = obj;
        return locationStateEditor;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        LocationStateEditor locationStateEditor = (LocationStateEditor) create(preferences, (v7.d_2) continuation);
        r7.j_2 unit = r7.j_2.a;
        locationStateEditor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c8.a_2.e1(result);
        ((u0.a_2) this.L$0).d(Injector.intKey("location_state_" + this.I$0), new Integer(this.I$1));
        return r7.j_2.a;
    }
}
