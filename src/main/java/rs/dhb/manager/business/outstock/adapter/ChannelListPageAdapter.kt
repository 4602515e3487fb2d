/*
 * Builds one pager page per stock whose first goods group has entries, giving each page a new
 * MWaitToOutWarehouseListFragment with that group's goods. Pages appear only after updateChannels
 * runs, since nothing else fills the fragment list; it removes old fragments, rebuilds from new
 * data, then refreshes the pager.
 */
package rs.dhb.manager.business.outstock.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.rs.dhb.tools.okhttp.response.OutStockDetailModel
import rs.dhb.manager.business.outstock.fragment.MWaitToOutWarehouseListFragment

/**
 *
 * @param fm 用于移除旧fragment的FragmentManager
 * @param list 仓库列表，每个商品非空的仓库对应一个页面
 */
class ChannelListPageAdapter(val fm: FragmentManager,
                             var list: MutableList<OutStockDetailModel.Stock> = ArrayList()
) : FragmentStatePagerAdapter(fm) {

    /**
     * 每个仓库对应的出库商品列表页面
     */
    var fragments = mutableListOf<MWaitToOutWarehouseListFragment>()

    private fun initFragments() {
        for (stock in list) {
            // Stocks with a null or empty goods list, or a null or empty first group, are skipped,
            // so a page position may differ from its stock index.
            if (stock.goods_list.isNullOrEmpty() || stock.goods_list!![0].isNullOrEmpty()) {
                continue
            }
            val goods = mutableListOf<OutStockDetailModel.Stock.Goods>()
            // Only the first group is read, and null entries are dropped, so [a, null, b] yields
            // two goods.
            goods.addAll(stock.goods_list!![0]!!.filterNotNull())
            fragments.add(MWaitToOutWarehouseListFragment.newInstance(goods))
        }
    }

    override fun getItem(position: Int): MWaitToOutWarehouseListFragment = fragments[position]

    override fun getCount(): Int  = fragments.size

    // POSITION_NONE makes notifyDataSetChanged replace the shown pages with the rebuilt fragments.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    /**
     * 更新channel list
     *
     * 移除所有fragment，清空fragment列表并根据新数据重新创建
     *
     * 通知适配器更新fragment
     */
    fun updateChannels(data: List<OutStockDetailModel.Stock>) {
        val ft = fm.beginTransaction()
        for (f in fragments) {
            ft.remove(f)
        }
        // The old fragments are removed from the manager before the list is cleared, while they
        // can still be reached.
        ft.commit()
        list = data.toMutableList()
        fragments.clear()
        initFragments()
        notifyDataSetChanged()
    }
}
