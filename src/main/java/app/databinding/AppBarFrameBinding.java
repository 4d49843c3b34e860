package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.R;

import frame.AppBarFrameBindingBase;

/**
 * Static app bar frame with no expressions; its only dirty state is the initial bind.
 */
public final class AppBarFrameBinding extends AppBarFrameBindingBase {

    /**
     * Maps view ids to slots 1 to 4 so they are collected into the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    private static Object[] bindingsOf(View view) {
        // Five slots: slot 0 is the root, 1 to 4 follow sViewsWithIds.
        return mapBindings(null, view, 5, null, sViewsWithIds);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 1);
        sparseIntArray.put(R.id.collapsing_toolbar, 2);
        sparseIntArray.put(R.id.toolbar, 3);
        sparseIntArray.put(R.id.content_frame, 4);
    }

    public AppBarFrameBinding(View root) {
        // The array is built here just for its root; the id-mapped views are not kept.
        super(null, root, (CoordinatorLayout) bindingsOf(root)[0]);
        this.mDirtyFlags = -1L;
        ((CoordinatorLayout) this.rootLayout).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; executeBindings just clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never requests a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
