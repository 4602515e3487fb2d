package rs.dhb.manager.view

import android.app.Activity
import android.app.AlertDialog

class DHBDialogNew {
    interface OnDialogListener {
        fun onConfirm()
    }

    class Build(private val activity: Activity) {
        private var content = ""
        private var confirmText = "确定"
        private var listener: OnDialogListener? = null

        fun setContent(s: String) = apply { content = s }
        fun setConfirmText(s: String) = apply { confirmText = s }
        fun setListener(l: OnDialogListener) = apply { listener = l }

        fun create(): AlertDialog = AlertDialog.Builder(activity).setMessage(content)
            .setNegativeButton("取消", null)
            .setPositiveButton(confirmText) { _, _ -> listener?.onConfirm() }
            .create()
    }
}
