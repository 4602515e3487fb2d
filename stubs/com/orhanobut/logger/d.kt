// Stand-in for the app's Logger switchboard (com.orhanobut.logger.d): logging and debug flags of a debug build.
package com.orhanobut.logger

import android.util.Log

object d {
    /** Logging on: a saved server environment is applied. */
    @JvmField
    var a = true

    /** Debug environment: the debug tools are shown. */
    @JvmField
    var a_4 = true

    /** Checkout uses TestHelper's data. */
    @JvmField
    var c = false

    @JvmStatic
    fun b(msg: String) {
        Log.d("Logger", msg)
    }
}
