package com.rsung.dhbplugin.text

object StringUtil {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
