/*
 * Handles a click on a GoToSettingsDialog button, and the mode given at construction fixes the
 * branch. The settings branch builds an intent for the system's application-details screen and
 * starts it from the dialog's context.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.util.Logger2;

/* Mode 0 opens the app's system settings page before dismissing; any other mode only dismisses. */
public final class DialogButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final GoToSettingsDialog dialog;

    public DialogButtonClickListener(GoToSettingsDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0:
                GoToSettingsDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                try {
                    Context context = dialog.getContext();
                    Intent intent = new Intent();
                    intent.addFlags(268435456);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: URI names this app's own package, so the details screen opens
                    // for this app.
                    intent.setData(Uri.parse("package:" + dialog.getContext().getPackageName()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // If the screen fails to start, the failure is logged under the dialog's tag
                    // rather than thrown.
                    boolean enabled = Logger2.debugEnabled;
                    Logger2.debugWithTag(dialog.logTag, "go to settings page fails~");
                }
                // The dismiss call sits outside the try, so the dialog closes whether or not the
                // screen opened.
                dialog.dismiss();
                break;

            default:
                dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
        }

    }

}
