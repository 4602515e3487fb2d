package com.rs.dhb.config

import com.rs.dhb.base.app.DhbApplication
import com.rs.dhb.base.app.SessionKeys
import com.rsung.dhbplugin.storage.PreferenceUtil

object ConfigHelper {
    @JvmStatic
    fun isSalesMan(): Boolean = PreferenceUtil.getString(DhbApplication.appContext, SessionKeys.ROLE) == "salesman"
}
