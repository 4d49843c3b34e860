package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.taltato.weather.R;

import runtime.NullChecks;

import app.database.Injector;

import bottomsheet.BottomDialog;

public final class GoToSettingsDialog extends BottomDialog {

    public final String logTag = "NotificationBottomDialog";
    public String tag;

    public GoToSettingsDialog(Context context) {
        super(context, R.style.NotificationDialogStyle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        // getWindow can return null; styling is then skipped entirely.
        if (window != null) {
            Context context = this.getContext();
            NullChecks.checkNotNullExpressionValue(context, "context");

            Injector.setWindowBackground(window, this.getContext().getResources().getColor(R.color.widget_bg_color));
            // 0x700 combines the layout-stable, hide-navigation and fullscreen layout flags so
            // content can draw behind the system bars.
            window.getDecorView().setSystemUiVisibility(1792);
            Injector.enableEdgeToEdge(window);
            Injector.applyWindowInsets(context, window);
        }
    }

}
