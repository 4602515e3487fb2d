// Stand-in for XPopup's popup callback: a(pop) runs once the popup's view is created.
package com.lxj.xpopup.c

import com.lxj.xpopup.core.BasePopupView

open class i {
    open fun a(pop: BasePopupView?) {}
}
