package com.rsung.dhbplugin.util

import com.rsung.dhbplugin.toast.ToastHelper

object MessageUtils {
    @JvmStatic
    fun showMessage(msg: String?) = ToastHelper.showToast(msg)
}
