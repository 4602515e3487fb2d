package com.rs.dhb.utils

import java.math.BigDecimal
import java.math.RoundingMode

object CommonUtil {
    /** Rounded to 2 places, without trailing zeros: "3.50" -> "3.5", "2.000" -> "2". */
    @JvmStatic
    fun roundBySystemNoZeroEnd(s: String?): String =
        (s?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
