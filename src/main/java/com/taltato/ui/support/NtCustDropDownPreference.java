/*
 * Dropdown preference that, each time its row is bound, restyles the popup of the Spinner in that
 * row, using an app drawable as the popup background and an app style as the popup theme.
 */
package com.taltato.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.preference.DropDownPreference;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceViewHolder;

public class NtCustDropDownPreference extends DropDownPreference {

    public NtCustDropDownPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // itemView must be a ViewGroup or this cast throws; only its direct children are searched,
        // so a Spinner nested deeper in the row is not found.
        ViewGroup parentGroup = (ViewGroup) holder.itemView;
        Spinner spinner = null;
        int childCount = parentGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parentGroup.getChildAt(i);
            if (childView instanceof Spinner) {
                spinner = (Spinner) childView;
                break;
            }
        }
        // With no Spinner among the direct children, the row is left as the base class bound it.
        if (spinner != null) {
            spinner.setPopupBackgroundDrawable(ContextCompat.getDrawable(getContext(), com.taltato.weather.R.drawable.nt_cust_drop_down_spinner));
            spinner.getPopupContext().setTheme(com.taltato.weather.R.style.NtCustDropDownPopup);
        }
    }
}
