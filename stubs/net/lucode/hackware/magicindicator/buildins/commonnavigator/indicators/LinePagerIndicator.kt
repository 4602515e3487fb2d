// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.buildins.UIUtil

class LinePagerIndicator(context: Context) : View(context) {
    companion object {
        const val MODE_EXACTLY = 2
    }

    /** MODE_EXACTLY: a line of fixed width; otherwise as wide as the title. */
    var mode = 0
    /** Distance of the line from the bottom. */
    var yOffset = 0f
    internal var target: View? = null
    private val lineHeight = UIUtil.dip2px(context, 3.0)
    private val lineWidth = UIUtil.dip2px(context, 10.0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Only the first colour is used; the library picks colours per page.
     */
    fun setColors(vararg colors: Int) {
        paint.color = colors[0]
    }

    override fun onDraw(canvas: Canvas) {
        val t = target ?: return
        val half = (if (mode == MODE_EXACTLY) lineWidth else t.width) / 2f
        val c = (t.left + t.right) / 2f
        val b = height - yOffset
        canvas.drawRect(c - half, b - lineHeight, c + half, b, paint)
    }
}
