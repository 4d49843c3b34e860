package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.taltato.weather.ui.dialog.BaseDialogFragment;

/* Handles the back key for the dialog and consumes it. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final BaseDialogFragment dialog;

    public DialogKeyListener(BaseDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs. The key
        // action isn't checked, so down and up both fire.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.onDialogCreated();
            return true;
        }
        return false;
    }

}
