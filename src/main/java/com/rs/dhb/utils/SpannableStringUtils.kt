package com.rs.dhb.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.rs.dhb.R

class SpannableStringUtils {
    /** The breadcrumb "A > B > C" with its last part in blue. */
    fun getSpannableString(context: Context, path: List<String>): SpannableStringBuilder {
        val text = SpannableStringBuilder(path.joinToString(" > "))
        text.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.common_m_default_blue)),
            text.length - path.last().length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return text
    }
}
