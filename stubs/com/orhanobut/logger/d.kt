// Stand-in for the app's debug switches that the build keeps in com.orhanobut.logger.d (logging is the real Logger).
package com.orhanobut.logger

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
}
