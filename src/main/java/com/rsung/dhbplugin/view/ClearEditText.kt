package com.rsung.dhbplugin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
