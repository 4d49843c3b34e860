/*
 * Contract for reading an integer offset from an AppBarLayout, where -1 means unavailable.
 */
package app.util;

import com.google.android.material.appbar.AppBarLayout;

public interface OffsetAccessor {
    int getOffset(AppBarLayout appBarLayout);
}
