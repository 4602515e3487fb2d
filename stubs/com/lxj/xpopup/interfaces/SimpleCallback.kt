// Stand-in for XPopup's popup callback: onCreated(popupView) runs once the popup's view is created.
package com.lxj.xpopup.interfaces

import com.lxj.xpopup.core.BasePopupView

open class SimpleCallback {
    /**
     * Only onCreated here; XPopup's SimpleCallback also has onShow and onDismiss.
     */
    open fun onCreated(popupView: BasePopupView?) {}
}
