package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.taltato.weather.ui.dialog.BaseDialogFragment;

/* Handles the back key for the dialog and consumes it: releasing it cancels the dialog. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final BaseDialogFragment dialog;

    public DialogKeyListener(BaseDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs; the
        // cancel runs once, on the key's release, and reaches the listener through onCancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialogInterface.cancel();
            }
            return true;
        }
        return false;
    }

}
