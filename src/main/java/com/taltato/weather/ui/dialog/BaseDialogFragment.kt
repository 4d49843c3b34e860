/*
 * A base for alert dialogs built from one shared layout: subclasses supply title, message and
 * button texts, and only the views that have text are shown. onAttach picks a listener before
 * onCreateDialog runs. onCreateDialog fills the binding, wires the buttons and keys to helper
 * listeners, then calls onDialogCreated. Cancel and dismiss events reach the listener only if one
 * was found.
 */
package com.taltato.weather.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.taltato.weather.R
import com.taltato.weather.databinding.AlertCustomDialogBaseBinding
import app.ui.dialog.ButtonClickListener
import app.ui.dialog.DialogKeyListener
import app.ui.dialog.DialogListener

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Stays uninitialized when neither the parent fragment nor the context implements
     * DialogListener; onCancel and onDismiss then skip notifying it.
     */
    lateinit var listener: DialogListener

    /**
     * Set in onCreateDialog, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AlertCustomDialogBaseBinding

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Prefer the parent fragment as listener, then the host context; otherwise leave it unset
            listener = if (
                parentFragment is DialogListener
            ) {
                parentFragment as DialogListener
            } else if (context is DialogListener) {
                context
            } else {
                // Returning from inside the if expression skips the assignment, so listener stays
                // uninitialized.
                return
            }
        } catch (castException: ClassCastException) {
            throw ClassCastException(
                "$context must implement DialogListener"
            )
        }
    }

    /** Get the title of the dialog  */
    abstract val title: String?

    /** Get the message of the dialog  */
    abstract val message: String?

    /** Get the text for the positive button of the dialog  */
    abstract val positiveButtonText: String?

    /** Get the text for the negative button of the dialog  */
    abstract val negativeButtonText: String?
    abstract fun onDialogCreated()

    /**
     * The view is inflated with a null root, and the dialog becomes its parent through setView.
     */
    @SuppressLint("InflateParams")
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment has no activity.
        val activity = activity ?: error("Activity cannot be null")
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.alert_custom_dialog_base,
            null
        )

        binding = AlertCustomDialogBaseBinding.bind(view)

        val dialogBuilder = AlertDialog.Builder(requireContext())

        // Title and message are shown only when non-null and non-empty; otherwise they keep the
        // visibility the layout declares.
        if (!TextUtils.isEmpty(title)) {
            binding.customTitle.visibility = View.VISIBLE
            binding.customTitle.text = title
        }

        if (!TextUtils.isEmpty(message)) {
            binding.customMessage.visibility = View.VISIBLE
            binding.customMessage.text = message
        }

        binding.positiveButton.apply {
            // Only null hides a button here, so an empty string still shows an empty button.
            positiveButtonText?.let { positiveButtonText ->
                text = positiveButtonText
                visibility = View.VISIBLE
                // The positive button passes 0 to ButtonClickListener and the negative button
                // passes 1.
                setOnClickListener(ButtonClickListener(this@BaseDialogFragment, 0))
            }
        }

        binding.negativeButton.apply {
            negativeButtonText?.let { negativeButtonText ->
                text = negativeButtonText
                visibility = View.VISIBLE
                setOnClickListener(ButtonClickListener(this@BaseDialogFragment, 1))
            }
        }

        dialogBuilder.setView(binding.root)
        val alertDialog = dialogBuilder.create()
        // The window draws no background of its own behind the custom layout.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Runs once the binding is filled and the dialog is built but not yet shown, so subclasses
        // can adjust the views.
        onDialogCreated()
        alertDialog.setCanceledOnTouchOutside(false)
        // Touches outside do not cancel the dialog, and key events go to DialogKeyListener.
        alertDialog.setOnKeyListener(DialogKeyListener(this))

        return alertDialog
    }

    final override fun onCancel(dialog: DialogInterface) {
        if (::listener.isInitialized) listener.onDialogCancelled(this)
    }

    /** Called when the dialog is dismissed  */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A cancel also dismisses the dialog, so the listener may get onDialogCancelled and then
        // onDialogHidden.
        if (::listener.isInitialized) listener.onDialogHidden(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
