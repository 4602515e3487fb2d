// Stand-in for XPopup's CenterPopupView: a centred popup.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
