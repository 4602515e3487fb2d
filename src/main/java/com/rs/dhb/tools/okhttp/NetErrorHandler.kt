package com.rs.dhb.tools.okhttp

import com.rsung.dhbplugin.toast.ToastHelper

object NetErrorHandler {
    @JvmStatic
    fun handleError(t: Throwable) {
        ToastHelper.showToast("网络错误：" + t.message)
    }
}
