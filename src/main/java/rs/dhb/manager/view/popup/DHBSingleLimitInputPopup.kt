package rs.dhb.manager.view.popup

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.text.InputFilter
import android.widget.EditText

class DHBSingleLimitInputPopup(
    private val activity: Activity,
    private val title: String,
    private val singleLine: Boolean,
    private val value: String?,
    private val hintText: String,
    private val maxLength: Int,
    private val onConfirm: (DHBSingleLimitInputPopup, String) -> Unit,
) {
    private var dialog: Dialog? = null

    fun showDialog() {
        val et = EditText(activity)
        et.isSingleLine = singleLine
        et.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        et.hint = hintText
        et.setText(value)
        dialog = AlertDialog.Builder(activity).setTitle(title).setView(et)
            .setPositiveButton("确定") { _, _ -> onConfirm(this, et.text.toString()) }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
