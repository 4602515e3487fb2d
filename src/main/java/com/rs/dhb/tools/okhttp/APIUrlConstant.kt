/*
 * Holds the server host for each environment and a mutable map from header key to the active host
 * URL. `updateServer` maps an `ENV` to its host and writes it under the "warehouse" key.
 * `sendBroadcast` instead sends the env name in an Intent whose action is the receiver's `TAG`,
 * and the receiver's `onReceive` then calls `updateServer`. On first access, `init` applies the
 * env name saved in preferences when the flag check passes; otherwise the map keeps the release
 * host.
 */
package com.rs.dhb.tools.okhttp

import android.content.Intent
import com.rs.dhb.base.app.DhbApplication

object APIUrlConstant {

    object PreferenceKey {
        const val SERVER_HOST_ENV = "server_host_env"
    }

    enum class ENV {
        TEST, PRE, RELEASE
    }

    class Host {
        companion object {
            const val TEST = "http://bff-warehouse.shop-test.example"
            const val NORDER = "http://norder.shop-test.example"
            const val PRE = "https://ybff-warehouse.shop.example"
            const val RELEASE = "https://bff-warehouse.shop.example"

            @Deprecated("占位")
            fun placeholder() {
            }
        }
    }

    /**
     * Declared before `init`, so Kotlin has already built this map when `init` calls
     * `updateServer` and writes into it.
     */
    @JvmStatic
    val SERVER_MAP = mutableMapOf(
        "warehouse" to Host.RELEASE
    )

    class HeaderKey {
        companion object {
            const val WAREHOUSE = "warehouse"
            const val DHB_SERVER = "dhbServer"
        }
    }

    @JvmStatic
    fun sendBroadcast(env: ENV) {
        val intent = Intent(DomainChangeBroadcastReceiver.TAG)
        intent.putExtra("env", env.name)
        DhbApplication.appContext.sendBroadcast(intent)
    }

    @JvmStatic
    fun updateServer(env: ENV) {
        com.orhanobut.logger.Logger.d("updateServer: ${env.name}")
        // For example, `PRE` selects `Host.PRE`, which then replaces the release default under
        // "warehouse".
        val warehouse = when (env) {
            ENV.TEST -> Host.TEST
            ENV.PRE -> Host.PRE
            ENV.RELEASE -> Host.RELEASE
        }
        SERVER_MAP[HeaderKey.WAREHOUSE] = warehouse
    }

    init {
        //如果server_host_env 存在，更新server
        val envStr = com.rsung.dhbplugin.storage.PreferenceUtil.getString(DhbApplication.appContext, PreferenceKey.SERVER_HOST_ENV)
        // `ENV.valueOf` throws if the stored string is not exactly TEST, PRE or RELEASE.
        if (com.orhanobut.logger.d.a && envStr != null && envStr.isNotEmpty()) {
            updateServer(ENV.valueOf(envStr))
        }
    }
}
