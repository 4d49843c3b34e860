/*
 * Edit step that, for one widget id, writes the fixed value 100 under the int key
 * "location_state_<id>" on the object it receives. For widget 7 that key is "location_state_7".
 * invoke copies itself through create with that object stored in L$0, runs invokeSuspend at once
 * and returns r7.j_2.a.
 */
package app.widget2;

import app.database.Injector;

public final class LocationStateDefaultEditor extends x7.g_2 implements e8.p {
    public final int I$0;
    public Object L$0;

    public LocationStateDefaultEditor(int widgetId, v7.d_2 continuation) {
        super(2, continuation);
        this.I$0 = widgetId;
    }

    @Override
    public final v7.d_2 create(Object obj, v7.d_2 continuation) {
        // A fresh instance per call leaves this one's L$0 untouched; only the widget id is copied.
        LocationStateDefaultEditor locationStateDefaultEditor = new LocationStateDefaultEditor(this.I$0, continuation);
        locationStateDefaultEditor.L$0 = obj;
        return locationStateDefaultEditor;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        LocationStateDefaultEditor locationStateDefaultEditor = (LocationStateDefaultEditor) create(preferences, (v7.d_2) continuation);
        r7.j_2 unit = r7.j_2.a;
        locationStateDefaultEditor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c8.a_2.e1(result);
        ((u0.a_2) this.L$0).d(Injector.intKey("location_state_" + this.I$0), new Integer(100));
        return r7.j_2.a;
    }
}
