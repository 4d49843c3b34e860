/*
 * Edit step that removes the key "theme_id_<id>" for one widget from the object it receives.
 * Widget 4, for example, loses "theme_id_4". invoke copies itself through create with that object
 * in L$0, runs invokeSuspend immediately and returns r7.j_2.a.
 */
package app.widget2;

import app.database.Injector;

public final class ThemeIdRemover extends x7.g_2 implements e8.p {
    public final int I$0;
    public Object L$0;

    public ThemeIdRemover(int widgetId, v7.d_2 continuation) {
        super(2, continuation);
        this.I$0 = widgetId;
    }

    @Override
    public final v7.d_2 create(Object obj, v7.d_2 continuation) {
        // A fresh instance per call; only the widget id is copied.
        ThemeIdRemover themeIdRemover = new ThemeIdRemover(this.I$0, continuation);
        themeIdRemover.L$0 = obj;
        return themeIdRemover;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        ThemeIdRemover themeIdRemover = (ThemeIdRemover) create(preferences, (v7.d_2) continuation);
        r7.j_2 unit = r7.j_2.a;
        themeIdRemover.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c8.a_2.e1(result);
        u0.a_2 preferences = (u0.a_2) this.L$0;
        u0.e_2 themeKey = Injector.preferenceKey("theme_id_" + this.I$0);
        // b runs on the object before the key is removed from its a member.
        preferences.b();
        preferences.a.remove(themeKey);
        return r7.j_2.a;
    }
}
