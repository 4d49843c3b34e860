/*
 * Keeps a Context and a mutable cachedValue. jsonMapper goes to c8.a_2.u but is not stored.
 */
package app.location;

import android.content.Context;

public final class SettingsStore {
    public String cachedValue;
    public final Context context;

    public SettingsStore(Context context, o4.n_2 jsonMapper) {
        c8.a_2.u(jsonMapper, "gson");
        this.context = context;
    }
}
