package app.widget3;

import androidx.fragment.app.DialogFragment;

import com.taltato.weather.ui.dialog.PermissionDialogFragment;
import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

/**
 * Coroutine that shows the permission dialog, so at most one is tracked at a time.
 */
public final class ShowPermissionDialogCoroutine extends x7.g_2 implements e8.p {
    public final WidgetConfigFragment this$0;

    public ShowPermissionDialogCoroutine(WidgetConfigFragment widgetConfigFragment, v7.d_2 continuation) {
        super(2, continuation);
        this.this$0 = widgetConfigFragment;
    }

    @Override
    public final v7.d_2 create(Object obj, v7.d_2 continuation) {
        return new ShowPermissionDialogCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r7.j_2 unit = r7.j_2.a;
        return ((ShowPermissionDialogCoroutine) create((n8.x_2) obj, (v7.d_2) obj2)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c8.a_2.e1(obj);
        WidgetConfigFragment widgetConfigFragment = this.this$0;
        DialogFragment previousDialog = widgetConfigFragment.permissionDialog;
        // Any earlier dialog is dismissed first, so repeated calls do not stack dialogs.
        if (previousDialog != null) {
            previousDialog.j0(false, false);
        }
        PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment(false, 1, null);
        // The field is set before showing so a later call can dismiss this dialog.
        widgetConfigFragment.permissionDialog = permissionDialogFragment;
        // Shown under the tag "permission" using the fragment's manager.
        permissionDialogFragment.n0(widgetConfigFragment.r(), "permission");
        return r7.j_2.a;
    }
}
