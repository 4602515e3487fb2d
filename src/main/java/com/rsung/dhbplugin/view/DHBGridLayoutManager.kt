package com.rsung.dhbplugin.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class DHBGridLayoutManager(context: Context, span: Int) : GridLayoutManager(context, span)
