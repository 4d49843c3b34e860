/*
 * Holds the binding for one hourly forecast row in a RecyclerView. The binding's root layout
 * becomes the item view, and every direct child of that layout has accessibility importance
 * switched off when the holder is built.
 */
package app.weather.display;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.Hourly12ItemBinding;

import java.util.Iterator;

public final class AccessibilityViewHolder extends RecyclerView.ViewHolder {
    public final Hourly12ItemBinding binding;

    public AccessibilityViewHolder(Hourly12ItemBinding binding) {
        super(binding.rootLayout);
        ConstraintLayout layout = binding.rootLayout;
        this.binding = binding;
        // children are hidden from accessibility so the item is read as a whole
        for (Iterator iterator = ViewGroupKt.getChildren(layout).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
