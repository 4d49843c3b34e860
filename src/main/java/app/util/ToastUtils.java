/*
 * Holds a Context and one Toast made from it with empty text and short duration. equals, hashCode
 * and toString depend only on the context. Two holders for the same context are therefore equal
 * even though each owns its own Toast.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    public final Context context;

    public Toast toast;

    public ToastUtils(Context context) {
        this.context = context;
        // The toast is created at construction, so the context must already be usable; the field
        // is public and can be replaced.
        this.toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToastUtils)) {
            return false;
        }
        ToastUtils other = (ToastUtils) obj;
        if (!Intrinsics.areEqual(this.context, other.context)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.context.hashCode();
    }

    @Override
    public final String toString() {
        return "ToastUtils(context=" + this.context + ')';
    }
}
