// Stand-in for XPopup's DrawerPopupView: shown at the builder's side.
package com.lxj.xpopup.core

import android.content.Context

open class DrawerPopupView(context: Context) : BasePopupView(context)
