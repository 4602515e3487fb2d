package com.rs.dhb.utils

import org.greenrobot.eventbus.EventBus

object EventUtils {
    @JvmStatic
    fun post(event: Any) = EventBus.getDefault().post(event)
}
