package com.rs.dhb.config

import com.rs.dhb.R
import com.rs.dhb.base.app.DhbApplication
import com.rsung.dhbplugin.json.JsonUtil
import rs.dhb.manager.order.model.MOnlineChekOutModel

object TestHelper {
    fun getTestCheckOutModel(): MOnlineChekOutModel {
        val json = DhbApplication.appContext.resources.openRawResource(R.raw.test_checkout).bufferedReader().readText()
        return JsonUtil.fromJson(json, MOnlineChekOutModel::class.java)!!
    }
}
