/*
 * Callbacks that a dialog's host receives when the dialog is confirmed, cancelled, shown or
 * hidden.
 */
package app.ui.dialog;

import androidx.fragment.app.DialogFragment;

import com.taltato.weather.ui.dialog.BaseDialogFragment;

public interface DialogListener {

    void onDialogCancelled(BaseDialogFragment dialog);
    void onDialogConfirmed(BaseDialogFragment dialog);
    void onDialogShown(DialogFragment dialog);
    void onDialogHidden(DialogFragment dialog);

}
