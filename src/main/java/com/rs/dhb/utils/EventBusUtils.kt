package com.rs.dhb.utils

import org.greenrobot.eventbus.EventBus

object EventBusUtils {
    @JvmStatic
    fun register(o: Any) {
        if (!EventBus.getDefault().isRegistered(o)) EventBus.getDefault().register(o)
    }

    @JvmStatic
    fun unregister(o: Any) = EventBus.getDefault().unregister(o)
}
