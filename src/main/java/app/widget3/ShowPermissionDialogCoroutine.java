/*
 * Coroutine body that replaces any permission dialog the fragment holds with a new
 * PermissionDialogFragment. The new dialog is shown through the fragment's child fragment manager
 * under the tag "permission". ApplyWidgetSettingsAction launches it on the fragment's lifecycle
 * scope when a geo-type setting lacks background location permission.
 */
package app.widget3;

import androidx.fragment.app.DialogFragment;

import com.taltato.weather.ui.dialog.PermissionDialogFragment;
import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowPermissionDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetConfigFragment this$0;

    public ShowPermissionDialogCoroutine(WidgetConfigFragment widgetConfigFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = widgetConfigFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPermissionDialogCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        return ((ShowPermissionDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WidgetConfigFragment widgetConfigFragment = this.this$0;
        DialogFragment previousDialog = widgetConfigFragment.permissionDialog;
        // The earlier dialog is dismissed first, so repeated launches do not stack several
        // permission dialogs.
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
        // The field is updated before show, so a later run can find and dismiss this instance.
        widgetConfigFragment.permissionDialog = permissionDialogFragment;
        permissionDialogFragment.show(widgetConfigFragment.getChildFragmentManager(), "permission");
        return Unit.INSTANCE;
    }
}
