/*
 * Listens for the action equal to `TAG` and switches the active server by passing the "env" extra
 * to `APIUrlConstant.updateServer`.
 */
package com.rs.dhb.tools.okhttp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 已弃用
 */
@Deprecated("废弃")
class DomainChangeBroadcastReceiver : BroadcastReceiver() {

    companion object {
        val TAG = "com.example.shop:DomainChangeBroadcastReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (TAG == intent!!.action) {
            val e = intent.getStringExtra("env")
            com.orhanobut.logger.Logger.d("ENV CHANGE: $e")
            // A missing extra fails at `!!`, and an unknown name fails in `valueOf`.
            APIUrlConstant.updateServer(APIUrlConstant.ENV.valueOf(e!!))
        }
    }

}
