package com.rs.dhb.common.listener

import android.view.View

interface AdapterViewClickListener {
    fun adapterViewClicked(position: Int, v: View, obj: Any?)
    fun valueChange(position: Int, value: Any)
}

interface TitlePathProvider {
    fun getTitlePath(): ArrayList<String>
}
