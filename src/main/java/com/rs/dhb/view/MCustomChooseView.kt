package com.rs.dhb.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import rs.dhb.manager.home.model.CommonMCustom

class MCustomChooseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val customerTv = row()
    private val staffTv = row()

    init {
        orientation = VERTICAL
    }

    private fun row() = TextView(context).also {
        it.setPadding(36, 24, 36, 24)
        it.textSize = 15f
        addView(it)
    }

    fun setIsOnLine(onLine: Boolean) = apply { staffTv.visibility = if (onLine) VISIBLE else GONE }

    fun setCustomer(customer: CommonMCustom?) = apply {
        customerTv.text = "客户：" + (customer?.client_name ?: "请选择客户")
        staffTv.text = "业务员：" + (customer?.default_staff_name ?: "未指定")
    }

    fun setOnCustomerClickListener(l: (View?) -> Unit) = apply { customerTv.setOnClickListener { l(it) } }

    fun setOnStaffClickListener(l: (View?) -> Unit) = apply { staffTv.setOnClickListener { l(it) } }
}
