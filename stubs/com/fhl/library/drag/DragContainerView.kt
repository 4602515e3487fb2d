// Stand-in for the drag library's floating icon: dragged by touch, docks at the nearer side, runs its action when tapped.
package com.fhl.library.drag

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class DragContainerView(context: Context, icon: Int, private val leftIcon: Int, private val rightIcon: Int, action: () -> Unit) :
    ImageView(context) {
    private var dx = 0f
    private var dy = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragged = false

    init {
        setImageResource(icon)
        setOnClickListener { action() }
    }

    fun setDragViewVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dx = e.rawX - translationX
                dy = e.rawY - translationY
                startX = e.rawX
                startY = e.rawY
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                translationX = e.rawX - dx
                translationY = e.rawY - dy
                dragged = dragged || abs(e.rawX - startX) + abs(e.rawY - startY) > ViewConfiguration.get(context).scaledTouchSlop
            }
            MotionEvent.ACTION_UP -> if (dragged) dock() else performClick()
        }
        return true
    }

    private fun dock() {
        val p = parent as View
        val toLeft = left + translationX + width / 2 < p.width / 2
        translationX = if (toLeft) -left.toFloat() else (p.width - right).toFloat()
        val res = if (toLeft) leftIcon else rightIcon
        if (res != 0) setImageResource(res)
    }
}
