// Stand-in for MagicIndicator's navigator adapter and title view contract.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, position: Int): IPagerTitleView
    /**
     * Typed LinePagerIndicator here; the library returns any IPagerIndicator.
     */
    abstract fun getIndicator(context: Context): LinePagerIndicator?
}

interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
}
