package com.taltato.weather.ui.dialog

import com.taltato.weather.R

/**
 * The background-location rationale: why the widgets need location all the time. Confirming goes
 * to the listener (the main activity or the widget set-up screen), which opens the app settings or
 * asks for the permission. [cancelable] lets the back key and outside taps close it.
 */
class PermissionDialogFragment @JvmOverloads constructor(
    private val cancelable: Boolean = false
) : BaseDialogFragment() {

    override val title: String?
        get() = getString(R.string.permission_dialog_title)

    override val message: String?
        get() = getString(R.string.permission_dialog_message)

    override val positiveButtonText: String?
        get() = getString(R.string.permission_dialog_confirm)

    override val negativeButtonText: String?
        get() = getString(R.string.permission_dialog_cancel)

    /**
     * Runs once the base dialog is built. With the default false, neither the back key nor a tap
     * outside closes the dialog, so one of the two buttons must be chosen.
     */
    override fun onDialogCreated() {
        isCancelable = cancelable
    }
}
