package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_terms_privacy, as the DataBinding compiler would make it (no compiler
 * runs here): the layout binds no variables, so the binding holds its root alone.
 */
public class DialogTermsPrivacyBinding extends ViewDataBinding {
    public DialogTermsPrivacyBinding(View root) {
        // No binding component and no observed fields (0), since the layout binds no variables.
        super(null, root, 0);
        // Clears the tag that a data binding layout's root carries for the binder.
        root.setTag(null);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so nothing is ever pending.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever calls for a rebind.
        return false;
    }
}
