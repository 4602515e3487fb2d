// Stand-in for MagicIndicator's CommonNavigator: a scrolling row of the adapter's titles over its indicator line.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * A HorizontalScrollView here, while the library's CommonNavigator is a FrameLayout implementing
 * IPagerNavigator; titles and indicator here only jump on selection, with no page-scroll tracking.
 */
class CommonNavigator(context: Context) : HorizontalScrollView(context) {
    /** Where the selected title is kept while scrolling, as a share of the width from the left. */
    var scrollPivotX = 0.5f
    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private val frame = FrameLayout(context)
    private val titles = LinearLayout(context)
    private var indicator: LinePagerIndicator? = null
    private var selected = 0

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        frame.addView(titles, MATCH_PARENT, MATCH_PARENT)
        addView(frame, MATCH_PARENT, MATCH_PARENT)
    }

    fun notifyDataSetChanged() {
        val a = adapter ?: return
        titles.removeAllViews()
        repeat(a.getCount()) { titles.addView(a.getTitleView(context, it) as View, WRAP_CONTENT, MATCH_PARENT) }
        indicator?.let { frame.removeView(it) }
        indicator = a.getIndicator(context)?.also { frame.addView(it, 0, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        onPageSelected(selected.coerceAtMost(titles.childCount - 1).coerceAtLeast(0))
    }

    fun onPageSelected(position: Int) {
        selected = position
        val n = titles.childCount
        for (i in 0 until n) {
            val t = titles.getChildAt(i) as IPagerTitleView
            if (i == position) t.onSelected(i, n) else t.onDeselected(i, n)
        }
        val t = titles.getChildAt(position) ?: return
        indicator?.apply { target = t; invalidate() }
        post { smoothScrollTo((t.left + t.width / 2 - width * scrollPivotX).toInt(), 0) }
    }
}
