package app.ui.dialog;

import android.view.View;

import com.taltato.weather.ui.dialog.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

/* Passes a button click to the dialog's listener: mode 0 confirms, any other mode cancels. */
public final class ButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseDialogFragment dialog;

    public ButtonClickListener(BaseDialogFragment fragment, int mode) {
        this.mode = mode;
        this.dialog = fragment;
    }

    @Override
    public final void onClick(View view) {

        // Both branches notify the listener first and only then dismiss.
        switch (mode) {

            case 0:
                BaseDialogFragment dialog = this.dialog;
                int defaultValue = BaseDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                DialogListener listener = dialog.listener;
                // An unset listener (a host that is no DialogListener) is skipped; the dialog
                // still closes.
                if (listener != null) {
                    listener.onDialogConfirmed(dialog);
                }
                dialog.dismiss();
                break;

            default:
                dialog = this.dialog;
                defaultValue = BaseDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                listener = dialog.listener;
                // Same rule as confirm.
                if (listener != null) {
                    listener.onDialogCancelled(dialog);
                }
                dialog.dismiss();
                break;

        }

    }

}
