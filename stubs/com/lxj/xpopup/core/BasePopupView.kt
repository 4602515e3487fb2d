// Stand-in for XPopup's BasePopupView: the popup's layout shown in a Dialog, under the anchor, at a side or centred.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback

open class BasePopupView(context: Context) : FrameLayout(context) {
    internal var anchor: View? = null
    internal var position: PopupPosition? = null
    internal var callback: SimpleCallback? = null
    private var dialog: Dialog? = null

    protected open fun getImplLayoutId(): Int = 0

    protected open fun onCreate() {}

    protected open fun onDismiss() {}

    fun show(): BasePopupView {
        val d = dialog ?: Dialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar).also {
            dialog = it
            if (getImplLayoutId() != 0) LayoutInflater.from(context).inflate(getImplLayoutId(), this)
            onCreate()
            it.setContentView(this)
            // On dismiss only the view's own onDismiss runs, and the callback receives only
            // onCreated; XPopup also reports onShow and onDismiss to the popup callback, which
            // this stub never does.
            it.setOnDismissListener { onDismiss() }
            callback?.onCreated(this)
        }
        val w = d.window!!
        w.setBackgroundDrawableResource(android.R.color.white)
        val a = anchor
        val p = position
        if (a != null) {
            val loc = IntArray(2).also { a.getLocationOnScreen(it) }
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            w.setGravity(Gravity.TOP or Gravity.START)
            w.setLayout(MATCH_PARENT, WRAP_CONTENT)
            w.attributes = w.attributes.apply { x = 0; y = loc[1] + a.height }
        } else if (p == PopupPosition.Left || p == PopupPosition.Right) {
            w.setGravity(if (p == PopupPosition.Left) Gravity.START else Gravity.END)
            w.setLayout(resources.displayMetrics.widthPixels * 4 / 5, MATCH_PARENT)
        } else if (p != null) {
            w.setGravity(if (p == PopupPosition.Top) Gravity.TOP else Gravity.BOTTOM)
            w.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
        d.show()
        return this
    }

    open fun dismiss() {
        dialog?.dismiss()
    }
}
