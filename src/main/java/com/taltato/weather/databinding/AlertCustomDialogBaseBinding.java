package com.taltato.weather.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.taltato.weather.R;

/**
 * View binding of alert_custom_dialog_base (generated code, written by hand): the custom alert
 * dialog's title, message and two buttons.
 */
public final class AlertCustomDialogBaseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView customMessage;
    public final TextView customTitle;
    public final Button negativeButton;
    public final Button positiveButton;

    private AlertCustomDialogBaseBinding(LinearLayout rootView, TextView customMessage, TextView customTitle,
            Button negativeButton, Button positiveButton) {
        this.rootView = rootView;
        this.customMessage = customMessage;
        this.customTitle = customTitle;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlertCustomDialogBaseBinding bind(View rootView) {
        int id = R.id.custom_message;
        TextView customMessage = rootView.findViewById(id);
        if (customMessage != null) {
            id = R.id.custom_title;
            TextView customTitle = rootView.findViewById(id);
            if (customTitle != null) {
                id = R.id.negative_button;
                Button negativeButton = rootView.findViewById(id);
                if (negativeButton != null) {
                    id = R.id.positive_button;
                    Button positiveButton = rootView.findViewById(id);
                    if (positiveButton != null) {
                        return new AlertCustomDialogBaseBinding((LinearLayout) rootView, customMessage, customTitle,
                                negativeButton, positiveButton);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
