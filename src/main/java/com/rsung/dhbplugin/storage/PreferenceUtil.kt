package com.rsung.dhbplugin.storage

import android.content.Context
import com.rs.dhb.base.app.SessionKeys

object PreferenceUtil {
    @JvmStatic
    fun getString(context: Context, key: String): String? =
        context.getSharedPreferences(SessionKeys.FILE, Context.MODE_PRIVATE).getString(key, null)
}
