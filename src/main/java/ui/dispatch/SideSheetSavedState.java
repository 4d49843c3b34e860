/*
 * Saved state for a side sheet: it keeps one int after the parent's saved state. writeToParcel
 * writes the super state and then sheetState, and the parcel constructor reads sheetState after
 * the parent constructor runs, so the int must stay last on both sides.
 */
package ui.dispatch;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.appcompat.widget.e3_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

import viewstate.NestedSavedState;

public final class SideSheetSavedState extends NestedSavedState
{
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR;
    public final int sheetState;

    static {
        CREATOR = (Parcelable.Creator)new e3_2(10);
    }

    public SideSheetSavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        this.sheetState = parcel.readInt();
    }

    public SideSheetSavedState(final AbsSavedState absSavedState, final SideSheetBehavior sideSheetBehavior) {
        super(absSavedState);
        this.sheetState = sideSheetBehavior.h;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(this.superState, flags);
        parcel.writeInt(this.sheetState);
    }
}
