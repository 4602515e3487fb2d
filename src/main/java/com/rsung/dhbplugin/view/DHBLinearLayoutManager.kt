package com.rsung.dhbplugin.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DHBLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverse: Boolean = false,
) : LinearLayoutManager(context, orientation, reverse)
