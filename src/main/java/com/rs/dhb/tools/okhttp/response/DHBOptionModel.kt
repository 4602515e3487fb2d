package com.rs.dhb.tools.okhttp.response

class DHBOptionModel(val valueUp: String?, val valueDown: String)
