// Stand-in for XPopup's PopupPosition.
package com.lxj.xpopup.enums

enum class PopupPosition { Left, Right, Top, Bottom }
