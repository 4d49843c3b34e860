package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the DataBinding runtime (androidx.databinding:databinding-runtime is not served):
 * a module's table from layout ids to the binding classes that bind them.
 */
public abstract class DataBinderMapper {
    /** The binding for the root view of the layout {@code layoutId}, or null if this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The same for a {@code <merge>} layout, whose views all went into the parent. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
