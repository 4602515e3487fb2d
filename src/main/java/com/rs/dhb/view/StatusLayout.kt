package com.rs.dhb.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** showError lays a message over the content until showContent. */
class StatusLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val errorTv = TextView(context).apply { gravity = Gravity.CENTER; setBackgroundColor(Color.WHITE) }

    fun showError(msg: String?) {
        errorTv.text = msg ?: "加载失败"
        if (errorTv.parent == null) addView(errorTv, -1, -1)
    }

    fun showContent() = removeView(errorTv)
}
