package com.rs.dhb.config

import com.rs.dhb.tools.okhttp.APIUrlConstant

object C {
    /** The app's API: RSungNet posts c/a/val here. */
    const val BaseUrl = APIUrlConstant.Host.NORDER + "/"
}
