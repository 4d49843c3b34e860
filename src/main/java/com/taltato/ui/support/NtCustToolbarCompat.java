/*
 * AppCompat toolbar that sets its popup theme to NtCustDropDownPopupMenuTheme from every
 * constructor, overriding any popupTheme attribute given in XML.
 */
package com.taltato.ui.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.taltato.weather.R;

public class NtCustToolbarCompat extends Toolbar {

    public NtCustToolbarCompat(Context context) {
        super(context);
        applyPopupTheme();
    }

    public NtCustToolbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPopupTheme();
    }

    public NtCustToolbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPopupTheme();
    }

    /**
     * Called after super in each constructor so the fixed style replaces the attribute value. It
     * is final, so no override runs during construction.
     */
    public final void applyPopupTheme() {
        setPopupTheme(R.style.NtCustDropDownPopupMenuTheme);
    }
}
