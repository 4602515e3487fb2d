/*
 * Shows one tab per warehouse stock entry, and each tab pages to a MWaitToOutWarehouseListFragment
 * built from that stock's first goods group. onCreateView inflates the layout and sets up the
 * indicator, an empty pager and the more button. updateData later fills mStockList and mTitles,
 * refreshes the navigator, rebuilds the pager adapter and selects the first page. Indicator titles
 * come from mTitles while pages come from mStockList, so both lists must keep the same order and
 * filtering; curPosition is the shared selected index, written by swipes, tab clicks and popup
 * picks.
 */
package rs.dhb.manager.business.outstock.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.hjq.base.FragmentPagerAdapter
import com.lxj.xpopup.XPopup
import com.rs.dhb.R
import com.rs.dhb.base.activity.DHBFragment
import com.rs.dhb.tools.okhttp.response.OutStockDetailModel
import com.rs.dhb.view.PopupFlexboxSingleCheck

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MOutStockTabsFragment : DHBFragment() {

    private lateinit var rootView: View
    /**
     * These lazy lookups resolve against rootView, so they must first be touched only after
     * onCreateView assigns it; an earlier access fails because the lateinit is still unset.
     */
    private val llTabs: View by lazy { rootView.findViewById(R.id.llTabs) }
    private val llMore: View by lazy { rootView.findViewById(R.id.llMore) }
    private val flMore: View by lazy { rootView.findViewById(R.id.flMore) }
    private val mcIndicator: MagicIndicator by lazy { rootView.findViewById(R.id.mcIndicator) }
    private val viewPager: ViewPager by lazy { rootView.findViewById(R.id.viewPager) }
    private val tvMoreStockHint: View by lazy { rootView.findViewById(R.id.tvMoreStockHint) }
    /**
     * Read by showStockPopup as mTitles[curPosition] to preselect a choice, so it must stay below
     * mTitles.size whenever the popup opens.
     */
    private var curPosition: Int = 0

    //viewPager
    private lateinit var mPageAdapter: FragmentPagerAdapter<MWaitToOutWarehouseListFragment>

    //indicator
    private lateinit var mCommonNavigator: CommonNavigator
    private val mStockList = mutableListOf<OutStockDetailModel.Stock>()
    private val mTitles = mutableListOf<String>()
    /**
     * Attached to mcIndicator and fed every page selection from the pager listener.
     */
    private val mFragmentContainerHelper = FragmentContainerHelper()

    //region
    private fun addStockPages() {
        // Only goods_list[0] becomes a page, with its null goods dropped; later groups are
        // ignored. updateData already filters on the same condition, so every stock kept there
        // gets a page and page i stays aligned with mTitles[i].
        mStockList.forEach {
            if (!it.goods_list.isNullOrEmpty() && !it.goods_list?.get(0).isNullOrEmpty()) {
                val goodList: MutableList<OutStockDetailModel.Stock.Goods> = mutableListOf()
                goodList.addAll(it.goods_list!![0]!!.filterNotNull())
                mPageAdapter.addFragment(
                    MWaitToOutWarehouseListFragment.newInstance(goodList),
                    it.stock_name
                )
            }
        }
    }

    private fun initIndicator() {
        mCommonNavigator = CommonNavigator(requireContext())
        // Keeps the selected title scrolled to about a quarter of the navigator width rather than
        // centred.
        mCommonNavigator.scrollPivotX = 0.25f
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = mTitles[position]
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_grey_999999)
                simplePagerTitleView.selectedColor = resources.getColor(R.color.color_191919)
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen_28_dip))
                // A tab click goes through switchPage, so the indicator, the pager and curPosition
                // all move together.
                simplePagerTitleView.setOnClickListener {
                    switchPage(position)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): LinePagerIndicator {
                val fixWidthPagerIndicator = LinePagerIndicator(context)
                fixWidthPagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                fixWidthPagerIndicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                fixWidthPagerIndicator.setColors(resources.getColor(R.color.color_3487ED))
                return fixWidthPagerIndicator
            }
        }
        mcIndicator.setNavigator(mCommonNavigator)
        mFragmentContainerHelper.attachMagicIndicator(mcIndicator)
        // Swipes update curPosition too, so the popup's preselected choice follows the page shown.
        viewPager.addOnPageChangeListener(object :ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                mFragmentContainerHelper.handlePageSelected(position)
                mcIndicator.onPageSelected(position)
                curPosition = position
            }
        })
    }

    private fun initViewPager() {
        // Each call builds a fresh adapter on childFragmentManager, replacing the pages from any
        // earlier updateData call.
        mPageAdapter =
            FragmentPagerAdapter(
                childFragmentManager
            )
        addStockPages()
        mPageAdapter.startUpdate(viewPager)
        viewPager.adapter = mPageAdapter
    }

    private fun setMoreView() {
        // 仓库不少于3个 展示更多按钮
        llMore.visibility =  if (mTitles.size >= 3) View.VISIBLE else View.GONE
        //flMore 的点击事件
        if (llMore.visibility == View.VISIBLE && !flMore.hasOnClickListeners()) {
            flMore.setOnClickListener { showStockPopup(it) }
            return
        }

    }

    private fun showStockPopup(view: View) {
        // The hint stays visible while the popup is open; the popup's last lambda hides it again.
        tvMoreStockHint.visibility = View.VISIBLE
        // Lists every title with the current one checked; picking index i calls switchPage(i).
        val popupView = PopupFlexboxSingleCheck(requireContext(),mTitles, listOf(mTitles[curPosition]), { index, _ -> switchPage(index) }) {
            tvMoreStockHint.visibility = View.GONE
        }
        // The popup is anchored to llMore.
        XPopup.Builder(context).b0(true).atView(llMore).asCustom(popupView).show()

    }

    /**
     * curPosition is set first, then the indicator and the pager; changing currentItem also fires
     * onPageSelected, which repeats the same updates.
     */
    private fun switchPage (position: Int) {
        curPosition = position
        mcIndicator.onPageSelected(position)
        viewPager.currentItem = position
    }
    //endregion

    //initView
    private fun initView() {
        //indicator
        initIndicator()
        //viewPager
        initViewPager()

        setMoreView()
    }

    //更新仓库数据
    fun updateData(stockList: List<OutStockDetailModel.Stock>?) {
        // A null list returns early and keeps the old data, whereas an empty list clears
        // everything and hides the tabs.
        stockList ?: return
        // Example: stocks A (name, id, goods [[g1]]), B (stock_id null) and C (goods [[]]) leave
        // only A, so mTitles is [A's name] and there is one page.
        val data = stockList.filter { it.stock_name != null && !it.stock_id.isNullOrEmpty() && !it.goods_list.isNullOrEmpty() && !(it.goods_list?.get(0)).isNullOrEmpty() }
        mStockList.clear()
        mStockList.addAll(data)
        mTitles.clear()
        // Titles are built from mStockList after the stock_id filter, so mTitles[i] must match the
        // page at index i; updateData already drops null and empty stock_id, so this filter and the
        // stock_name!! rely on that earlier check.
        mTitles.addAll(mStockList.filter { !it.stock_id.isNullOrEmpty() }.map { it.stock_name!! })

        mCommonNavigator.notifyDataSetChanged()

        llTabs.visibility = if (mTitles.isNotEmpty()) View.VISIBLE else View.GONE
        setMoreView()
        // The pager is rebuilt only after both lists are filled, so page count matches title
        // count.
        initViewPager()

        // Selection resets to the first tab; with no titles, curPosition keeps its previous value.
        if ( mTitles.isNotEmpty() ) {
            switchPage(0)
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fgm_m_out_warehouse_detail, null)
        // initView runs while the lists are still empty, so there are no tabs or pages and llMore
        // stays hidden until updateData supplies stocks.
        initView()
        initData()
        return rootView
    }

    private fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
