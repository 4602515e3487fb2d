package com.rs.dhb.pay.wechat

import android.content.Context
import com.rs.dhb.base.app.DhbApplication

// 小程序环境：0 正式版，1 开发版，2 体验版
object PayEnvironment {
    private const val KEY = "mini_program_type"
    private val prefs get() = DhbApplication.appContext.getSharedPreferences("pay_environment", Context.MODE_PRIVATE)

    fun getMiniProgramType() = prefs.getInt(KEY, 0)

    fun setMiniProgramType(type: Int) = prefs.edit().putInt(KEY, type).apply()
}
