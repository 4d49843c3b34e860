/*
 * Fallback accessor that reports -1 for any AppBarLayout, the same value OffsetField gives on
 * failure.
 */
package app.util;

import com.google.android.material.appbar.AppBarLayout;

public final class NoOpOffsetAccessor implements OffsetAccessor {

    public NoOpOffsetAccessor(int kind) {
    }

    @Override
    public final int getOffset(AppBarLayout appBarLayout) {
        return -1;
    }
}
