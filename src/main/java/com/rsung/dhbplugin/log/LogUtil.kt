package com.rsung.dhbplugin.log

import android.util.Log

object LogUtil {
    @JvmStatic
    fun i(msg: String) {
        Log.i("dhb", msg)
    }
}
