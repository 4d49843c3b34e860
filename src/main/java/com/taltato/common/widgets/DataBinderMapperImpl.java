/*
 * Supplies data binding objects for this module's layouts. The static layoutIds table maps a
 * layout resource id to a small internal code. getDataBinder checks the view's tag against the
 * expected layout tag and builds the matching binding. collectDependencies adds the base adapters
 * mapper so its layouts resolve too.
 */
package com.taltato.common.widgets;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.R;

import java.util.ArrayList;
import java.util.List;

import databinding.DialogTermsPrivacyBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to an internal code. Codes start at 1 because SparseIntArray.get
     * returns 0 for an absent key, which getDataBinder treats as an unknown layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    public DataBinderMapperImpl() {
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int identifier = layoutIds.get(layoutId);
        if (identifier > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            if (identifier == 1) {
                // The tag must match exactly, so a view inflated from another layout under this id
                // throws instead of binding.
                if (!"layout/dialog_terms_privacy_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for dialog_terms_privacy is invalid. Received: " + tag);
                }
                return new DialogTermsPrivacyBinding(view);
            }
        }

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is checked, and only for a known layout; no binding is built
        // here, so the result is null unless that check throws.
        if (views.length != 0) {
            int identifier = layoutIds.get(layoutId);
            if (identifier > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }

        return null;
    }

    static {
        layoutIds.put(R.layout.dialog_terms_privacy, 1);
    }
}
