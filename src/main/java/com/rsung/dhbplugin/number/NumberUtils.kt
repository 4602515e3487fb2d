package com.rsung.dhbplugin.number

object NumberUtils {
    /** 0.0 for null, blank or not a number. */
    @JvmStatic
    fun castString2Number(s: String?): Double = s?.trim()?.toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun toDouble(s: String?): Double = castString2Number(s)
}
