/*
 * The layout has no variables, so every ViewDataBinding hook below is empty and no pending work is
 * ever reported.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.R;

/**
 * Binding of activity_main, the main activity's frame around the nav host: no variables, nothing
 * to bind.
 */
public final class ActivityMainBinding extends ViewDataBinding {
    public ActivityMainBinding(View root) {
        // A local field count of 0 matches onFieldChange, which always returns false.
        super(null, root, 0);
        root.setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets DataBindingUtil.getBinding
        // find this instance from the view.
        root.setTag(R.id.dataBinding, this);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The parent is null and attachToParent is false, so the caller attaches the root itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
