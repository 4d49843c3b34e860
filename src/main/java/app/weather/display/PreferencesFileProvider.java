package app.weather.display;

import android.content.Context;

import java.io.File;

/**
 * Lazy supplier with three roles chosen by kind: 0 and 1 yield a view model factory, any other
 * value yields a preferences DataStore file.
 */
public final class PreferencesFileProvider extends f8.i_2 implements e8.a_2 {
    public final int kind;
    public final Object context;
    public final Object holder;

    public final z0.b_2 getViewModelFactory() {
        z0.b_2 b;
        switch (kind) {
            case 0: {
                e8.a_2 initializer = (e8.a_2) context;
                // An explicit initializer that returns a non-null factory wins; otherwise the
                // factory comes from the holder fragment's a0() result.
                if (initializer != null) {
                    b = (z0.b_2) initializer.c();
                    if (b != null) {
                        return b;
                    }
                }
                b = ((androidx.fragment.app.a0_2) holder).a0().a();
                return b;
            }
            default: {
                e8.a_2 initializer2 = (e8.a_2) context;
                if (initializer2 != null) {
                    b = (z0.b_2) initializer2.c();
                    if (b != null) {
                        return b;
                    }
                }
                b = ((androidx.fragment.app.a0_2) holder).a0().a();
                return b;
            }
        }
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 0:
                return getViewModelFactory();
            case 1:
                return getViewModelFactory();
            default:
                Context context = (Context) this.context;
                c8.a_2.t(context, "applicationContext");
                String str = ((t0.a_2) holder).a;
                c8.a_2.u(str, "name");
                // Builds "<name>.preferences_pb" under the app's files directory in a datastore
                // folder, e.g. name "settings" gives datastore/settings.preferences_pb.
                String fileName = c8.a_2.a1(".preferences_pb", str);
                c8.a_2.u(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), c8.a_2.a1(fileName, "datastore/"));
        }
    }

    public PreferencesFileProvider(Context context, int i, Object obj) {
        super(0);
        this.kind = i;
        this.context = context;
        this.holder = obj;
    }
}
