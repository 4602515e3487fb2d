package com.rs.dhb.view

import android.content.Context
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.lxj.xpopup.core.AttachPopupView
import com.rs.dhb.R

/** Anchored tags, [selected] ones blue; a pick is reported and closes the popup. */
class PopupFlexboxSingleCheck(
    context: Context,
    private val titles: List<String>,
    private val selected: List<String>,
    private val onPick: (Int, String) -> Unit,
    private val onClose: () -> Unit
) : AttachPopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_flexbox_single_check

    override fun onCreate() {
        titles.forEachIndexed { index, title ->
            findViewById<FlexboxLayout>(R.id.flexbox)!!.addView(TextView(context).apply {
                text = title
                setPadding(20, 10, 20, 10)
                setTextColor(resources.getColor(if (title in selected) R.color.color_3487ED else R.color.color_191919))
                setOnClickListener {
                    onPick(index, title)
                    dismiss()
                }
            })
        }
    }

    override fun onDismiss() = onClose()
}
