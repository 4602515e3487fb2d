// Stand-in for XPopup's AttachPopupView: shown under the builder's anchor.
package com.lxj.xpopup.core

import android.content.Context

open class AttachPopupView(context: Context) : BasePopupView(context)
