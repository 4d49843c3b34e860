/*
 * Builds a dialog with a notification style. Once the dialog is created, its window gets a
 * background color from resources, extra system UI visibility flags and an edge-to-edge layout.
 * DialogButtonClickListener drives its buttons and logs under logTag.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.taltato.weather.R;

import androidx.core.view.WindowCompat;

import kotlin.jvm.internal.Intrinsics;

public final class GoToSettingsDialog extends Dialog {

    public final String logTag = "NotificationBottomDialog";
    public String tag;
    /**
     * Text shown in the dialog's message view; empty keeps the layout's own text.
     */
    public String message;

    public GoToSettingsDialog(Context context) {
        super(context, R.style.NotificationDialogStyle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        // getWindow can return null, and then the window setup is skipped.
        if (window != null) {
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");

            window.setBackgroundDrawable(new ColorDrawable(this.getContext().getResources().getColor(R.color.widget_bg_color)));
            window.getDecorView().setSystemUiVisibility(1792);
            // Passing false lets content draw under the system bars instead of being inset by
            // them.
            WindowCompat.setDecorFitsSystemWindows(window, false);
        }
    }

}
