/*
 * Supplies values lazily for fragment view model setup and preference storage, with kind picking
 * the result. Kinds 0 and 1 return CreationExtras, taken from an optional initializer or else from
 * the host activity's defaults; any other kind builds the file path for a named preferences
 * DataStore. The two fields hold different types per kind, so each branch casts them.
 */
package app.weather.display;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class PreferencesFileProvider extends Lambda implements Function0 {
    public final int kind;
    /**
     * Despite its name, holds a possibly null Function0 initializer for kinds 0 and 1, and a
     * Context only for the file branch.
     */
    public final Object context;
    /**
     * The Fragment for kinds 0 and 1, the store name String otherwise.
     */
    public final Object holder;

    public final CreationExtras getViewModelFactory() {
        CreationExtras b;
        switch (kind) {
            case 0: {
                Function0 initializer = (Function0) context;
                // An initializer that returns null falls through to the activity defaults, just as
                // a missing initializer does.
                if (initializer != null) {
                    b = (CreationExtras) initializer.invoke();
                    if (b != null) {
                        return b;
                    }
                }
                // requireActivity throws if the fragment is not attached to an activity, so this
                // fallback needs an attached fragment.
                b = ((Fragment) holder).requireActivity().getDefaultViewModelCreationExtras();
                return b;
            }
            default: {
                Function0 initializer2 = (Function0) context;
                if (initializer2 != null) {
                    b = (CreationExtras) initializer2.invoke();
                    if (b != null) {
                        return b;
                    }
                }
                b = ((Fragment) holder).requireActivity().getDefaultViewModelCreationExtras();
                return b;
            }
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return getViewModelFactory();
            case 1:
                return getViewModelFactory();
            default:
                Context context = (Context) this.context;
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                String str = (String) holder;
                Intrinsics.checkNotNullParameter(str, "name");
                String fileName = str + ".preferences_pb";
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                // The path is resolved against the application context's files directory; for
                // example, the name settings gives files/datastore/settings.preferences_pb.
                return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
        }
    }

    public PreferencesFileProvider(Object context, int i, Object obj) {
        super(0);
        this.kind = i;
        this.context = context;
        this.holder = obj;
    }
}
