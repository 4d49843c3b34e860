/*
 * Reads an int field from an AppBarLayout through reflection, returning -1 when the read fails or
 * the value is not an Integer.
 */
package app.util;

import kotlin.Result;
import kotlin.ResultKt;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public final class OffsetField implements OffsetAccessor {

    public final Field field;

    public OffsetField(Field field) {
        this.field = field;
        // Done once at construction so that a private field can be read.
        field.setAccessible(true);
    }

    @Override
    public final int getOffset(AppBarLayout appBarLayout) {
        Object obj;
        try {
            obj = this.field.get(appBarLayout);
        } catch (Throwable throwable) {
            obj = ResultKt.createFailure(throwable);
        }
        if (obj instanceof Result.Failure) {
            obj = null;
        }
        // An int field comes back boxed as Integer; a failed read became null above, so both
        // failure and a non-Integer value fall through to -1.
        Integer offset = obj instanceof Integer ? (Integer) obj : null;
        if (offset != null) {
            return offset.intValue();
        } else {
            return -1;
        }
    }
}
