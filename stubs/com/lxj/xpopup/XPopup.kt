// Stand-in for the XPopup library: a builder that hands the anchor, side and callback to the popup.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback

class XPopup {
    @Suppress("UNUSED_PARAMETER")
    class Builder(context: Context?) {
        private var anchor: View? = null
        private var position: PopupPosition? = null
        private var callback: SimpleCallback? = null

        // The library's option flags; the Dialog that shows the popup already closes on an outside touch.
        fun b0(flag: Boolean) = this
        fun f0(flag: Boolean) = this
        fun atView(view: View) = apply { anchor = view }
        fun setPopupCallback(callback: SimpleCallback) = apply { this.callback = callback }
        fun popupPosition(position: PopupPosition) = apply { this.position = position }

        fun asCustom(popup: BasePopupView): BasePopupView = popup.also {
            it.anchor = anchor
            it.position = position
            it.callback = callback
        }
    }
}
