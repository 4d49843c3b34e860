/*
 * Carries the pull-down layout's lifted flag through state saving, written as an int after the
 * parent's state. The parcel constructor and writeToParcel must keep the same order: parent state
 * first, then the flag. The class-loader creator passes its loader on, and the plain creator
 * passes null.
 */
package com.taltato.weather.ui.view.pulldown;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** The saved state of the pull-down layout: whether its app bar was lifted. */
public final class LayoutSavedState extends AbsSavedState {
    public boolean isLifted;

    public LayoutSavedState(Parcelable superState) {
        super(superState);
    }

    LayoutSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Any non-zero int reads as lifted, matching the 1 or 0 written below.
        isLifted = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isLifted ? 1 : 0);
    }

    public static final Creator<LayoutSavedState> CREATOR = new ClassLoaderCreator<LayoutSavedState>() {
        @Override
        public LayoutSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new LayoutSavedState(in, loader);
        }

        @Override
        public LayoutSavedState createFromParcel(Parcel in) {
            return new LayoutSavedState(in, null);
        }

        @Override
        public LayoutSavedState[] newArray(int size) {
            return new LayoutSavedState[size];
        }
    };
}
