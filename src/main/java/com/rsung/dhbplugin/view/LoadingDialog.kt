package com.rsung.dhbplugin.view

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

/** One loading dialog at a time, shown on the given activity. */
object LoadingDialog {
    private var dialog: Dialog? = null

    @JvmStatic
    fun show(context: Context, msg: String?) {
        dismiss()
        dialog = ProgressDialog(context).apply {
            setMessage(msg)
            show()
        }
    }

    @JvmStatic
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
