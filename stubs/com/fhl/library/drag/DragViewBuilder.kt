// Stand-in for the drag library's builder: DragViewBuilder(activity, icon) ... build() adds the floating icon.
package com.fhl.library.drag

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

class DragViewBuilder(private val activity: Activity, private val icon: Int) {
    private var view: View? = null
    private var direction = DragDirection.LEFT_BOTTOM
    private var leftIcon = 0
    private var rightIcon = 0
    private var action: () -> Unit = {}

    /** The view to float over: the icon goes into it when it is a FrameLayout, else over the whole window. */
    fun attachTo(view: View?) = apply { this.view = view }
    fun startFrom(direction: DragDirection) = apply { this.direction = direction }
    /** Icon when docked at the left edge. */
    fun leftIcon(res: Int) = apply { leftIcon = res }
    /** Icon when docked at the right edge. */
    fun rightIcon(res: Int) = apply { rightIcon = res }
    fun onClick(action: () -> Unit) = apply { this.action = action }

    fun build(): DragContainerView? {
        val host = view as? FrameLayout ?: activity.window.decorView as FrameLayout
        val dv = DragContainerView(activity, icon, leftIcon, rightIcon, action)
        val size = (activity.resources.displayMetrics.density * 48).toInt()
        val d = direction.name
        host.addView(dv, FrameLayout.LayoutParams(size, size,
            (if (d.startsWith("LEFT")) Gravity.LEFT else Gravity.RIGHT) or (if (d.endsWith("TOP")) Gravity.TOP else Gravity.BOTTOM)
        ).apply { setMargins(size / 3, size * 2, size / 3, size * 2) })
        return dv
    }
}
