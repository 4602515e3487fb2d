package com.rsung.dhbplugin.toast

import android.widget.Toast
import com.rs.dhb.base.app.DhbApplication

object ToastHelper {
    @JvmStatic
    fun showToast(msg: String?) {
        Toast.makeText(DhbApplication.appContext, msg, Toast.LENGTH_SHORT).show()
    }
}
