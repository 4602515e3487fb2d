package rs.dhb.manager.view.popup

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog

// 单选列表弹窗：每项一行，已选项打勾
abstract class DHBListSelectSinglePopup<T>(
    private val activity: Activity,
    private val title: String,
    private val items: List<T>,
    private val selected: T?,
    private val onChanged: (DHBListSelectSinglePopup<T>, T) -> Unit?, // Unit?: a caller's lambda may end in ?.let
) {
    private var dialog: Dialog? = null

    abstract fun getItemText(item: T): String

    fun showPopup() {
        dialog = AlertDialog.Builder(activity).setTitle(title)
            .setSingleChoiceItems(items.map { getItemText(it) }.toTypedArray(), items.indexOfFirst { it == selected }) { _, i ->
                onChanged(this, items[i])
            }.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
