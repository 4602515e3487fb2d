/*
 * Lets a salesperson pick goods for a customer's online order by browsing a category tree and
 * paging through the matching goods. The customer arrives as a serialized extra that initData
 * reads before asking the presenter for categories. Once showCategory stores them,
 * refreshCurrentPage triggers the base class's paged loading, which calls back into
 * getServerDataByRefreshView. That builds the request from the customer, the selected category and
 * the filters, and results land in showGoodsList. Clicking a first-level category opens a second,
 * third or fifth-level panel according to its custom_sub_level, and picking a node there goes
 * through selectCategory, which reloads goods and shows a breadcrumb that can reopen the panel.
 */
package rs.dhb.manager.order.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.rs.dhb.R
import com.rs.dhb.base.adapter.MCategory2NewAdapter
import com.rs.dhb.base.adapter.MCategory3NewAdapter
import com.rs.dhb.base.adapter.MCategory5AdapterNew
import com.rs.dhb.base.adapter.MOnlineFirstCategoryAdapter
import com.rs.dhb.categry.model.CategoryResult
import com.rs.dhb.categry.model.ItemData
import com.rs.dhb.common.listener.AdapterViewClickListener
import com.rs.dhb.common.listener.TitlePathProvider
import com.rs.dhb.daggerbase.CommonConponent
import com.rs.dhb.utils.CategoryPathUtils
import com.rs.dhb.utils.EventBusUtils
import com.rs.dhb.utils.SpannableStringUtils
import com.rs.dhb.view.StatusLayout
import com.rsung.dhbplugin.number.NumberUtils
import com.rsung.dhbplugin.view.DHBGridLayoutManager
import com.rsung.dhbplugin.view.DHBLinearLayoutManager
import com.rsung.dhbplugin.view.LoadingDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_m_online_category.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rs.dhb.manager.Utils.GoodsOptionCache
import rs.dhb.manager.adapter.MOnLineGoodsAdapter
import rs.dhb.manager.base.MBaseRefershActivity
import rs.dhb.manager.base.MStandardFlowRefershActivity
import rs.dhb.manager.basemodel.BaseData
import rs.dhb.manager.goods.activity.MScanNewActivity
import rs.dhb.manager.goods.model.CommonKeyValueItem
import rs.dhb.manager.goods.model.MGoodsResult
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.order.model.MOnlineCategoryEvent
import rs.dhb.manager.order.presenter.MCategoryAndGoodsPresenter
import rs.dhb.manager.order.util.OnlineOrderNavigator
import rs.dhb.manager.order.view.MCategoryView
import rs.dhb.manager.view.MOnlineCategoryFilterView

/**
 * Screen that holds the category panels, the breadcrumb, the filter bar and the paged goods list,
 * and listens on the event bus for cart changes.
 */
class MOnLineCategoryActivity : MStandardFlowRefershActivity(), MCategoryView, MOnlineCategoryFilterView.OnConfirmClickListener {

    /**
     * Stays null until showCategory runs, and getServerDataByRefreshView sends no request while it
     * is null.
     */
    private var categoryData: CategoryResult.CategoryData? = null
    private var firstCategoryAdapter: MOnlineFirstCategoryAdapter? = null
    /**
     * Set to 1, 2 or 3 by showCategory2, showCategory3 and showCategory5, and read by the
     * second-level title click.
     */
    private var currentLevel = 0
    private var level2Adapter: MCategory2NewAdapter? = null
    private var category3Adapter: MCategory3NewAdapter? = null
    private var category5Adapter: MCategory5AdapterNew? = null
    private var level2TitleTv: TextView? = null
    private var level3TitleTv: TextView? = null
    /**
     * Assigned on every first-level click, before any panel or breadcrumb reads it; reading it
     * earlier throws.
     */
    private lateinit var firstCategoryClickItem: CategoryResult.CategoryItem
    /**
     * The breadcrumb names. The panel adapters get this same list object through
     * TitlePathProvider, so it is always changed in place and never reassigned.
     */
    private val titlePath = ArrayList<String>()
    /**
     * When null, the goods request carries no category_id.
     */
    private var mSelectCategoryId: String? = null

    /**
     * The LEVEL values match a first-level item's custom_sub_level, and 1 to 3 are also the level
     * argument of showTitlePath.
     */
    companion object {
        const val LEVEL_FIRST = 0
        const val LEVEL_SECOND = 1
        const val LEVEL_THIRD = 2
        const val LEVEL_FIFTH = 3

        const val INTENT_SCENE = "intent_scene"
        /**
         * The extra holds the whole serialized CommonMCustom, not just an id; initData casts it
         * back.
         */
        const val INTENT_CLIENT_ID = "intnet_client_id"
        fun start(context: Context, customer: CommonMCustom) {
            val intent = Intent(context, MOnLineCategoryActivity::class.java)
            intent.putExtra(INTENT_CLIENT_ID, customer)
            context.startActivity(intent)
        }
    }


    private fun setTitlePath(categoryName: String) {
        titlePath.clear()
        titlePath.add(categoryName)
    }

    /**
     * With 3 counted goods the label gets " (3)" appended; with 0 it shows the bare string.
     */
    private fun updateCartNavButtonText() {
        val goodsCount = calculateGoodsCount()
        val countSuffix = if (goodsCount > 0) " ($goodsCount)" else ""
        queryCartTv.text = getString(R.string.chakanshang_vaf) + countSuffix
    }

    private fun setTitlePathList(pathList: ArrayList<String>) {
        titlePath.clear()
        titlePath.addAll(pathList)

    }

    /**
     * Shows the breadcrumb collapsed, or hides it when the path is null or empty. The arrow's tag
     * records the state: "" means collapsed and "OPEN" means the category panel for the given
     * level is showing.
     */
    private fun showTitlePath(titlePathList: ArrayList<String>?, level: Int) {
        if (titlePathList != null && titlePathList.size > 0) {
            titlePathParentView.visibility = View.VISIBLE
            val titlePathArrowIv: ImageView = titlePathParentView.findViewById(R.id.titlePathArrowIv)
            titlePathArrowIv.setBackgroundResource(R.drawable.ic_more_right_gray)
            titlePathArrowIv.tag = ""

            val spanStringBuilder = SpannableStringUtils().getSpannableString(context, titlePathList)
            titlePathTv.text = spanStringBuilder

            // resetCategoryView(false) hides the goods list and every panel but keeps the
            // breadcrumb itself on screen, so it can be tapped again to collapse.
            titlePathParentView.setOnClickListener {
                resetCategoryView(false)
                val titlePathTv: TextView = titlePathParentView.findViewById(R.id.titlePathTv)
                // Collapsing restores the breadcrumb text and shows the goods list again.
                if (titlePathArrowIv.tag != null && titlePathArrowIv.tag.toString() == "OPEN") {
                    titlePathTv.text = spanStringBuilder
                    titlePathArrowIv.setBackgroundResource(R.drawable.ic_more_right_gray)
                    titlePathArrowIv.tag = ""
                    onLineCustomRefershLayout.visibility = View.VISIBLE
                } else {
                    // Expanding blanks the text and reopens only the panel for the given level.
                    // The level's title is drawn blue when CategoryPathUtils.isCurrentCategory
                    // reports true for the first-level item and path. Level 3 has no title to
                    // colour.
                    titlePathTv.text = ""
                    titlePathArrowIv.setBackgroundResource(R.drawable.ic_more_bottom_gray)
                    titlePathArrowIv.tag = "OPEN"
                    when (level) {
                        1 -> {
                            categoryView2.visibility = View.VISIBLE
                            level2Adapter?.notifyDataSetChanged()
                            if (CategoryPathUtils.isCurrentCategory(firstCategoryClickItem, titlePathList)) {
                                level2TitleTv?.setTextColor(resources.getColor(R.color.common_m_default_blue))
                            } else {
                                level2TitleTv?.setTextColor(resources.getColor(R.color.common_color_category_default))
                            }
                        }
                        2 -> {
                            categoryView3.visibility = View.VISIBLE
                            category3Adapter?.notifyDataSetChanged()
                            if (CategoryPathUtils.isCurrentCategory(firstCategoryClickItem, titlePathList)) {
                                level3TitleTv?.setTextColor(resources.getColor(R.color.common_m_default_blue))
                            } else {
                                level3TitleTv?.setTextColor(resources.getColor(R.color.common_color_category_default))
                            }
                        }
                        3 -> {
                            categoryView5.visibility = View.VISIBLE
                            category5Adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else {
            titlePathParentView.visibility = View.GONE
        }
    }

    private fun clearTitlePath() {
        titlePath.clear()
    }

    /**
     * Called by the presenter with the category tree; a null result throws here. The first-level
     * list is built and the first page of goods is loaded, with no category_id while none is
     * selected yet.
     */
    override fun showCategory(data: CategoryResult.CategoryData?) {
        categoryData = data
        firstCategoryAdapter = MOnlineFirstCategoryAdapter(data!!.first_category, getContext(), leftLv)
        firstCategoryAdapter?.setOnAdapterViewClickListener(object : AdapterViewClickListener {
            override fun adapterViewClicked(position: Int, v: View, obj: Any?) {
                handlerCommonAdapterViewClicked(position, obj)
            }

            override fun valueChange(position: Int, value: Any) {
            }
        })
        leftLv.adapter = firstCategoryAdapter
        refreshCurrentPage()
    }

    /**
     * Second-level panel: a three-column grid of the children that second_category maps to the
     * first-level item's id.
     */
    fun showCategory2(categoryData: CategoryResult.CategoryData?, item: CategoryResult.CategoryItem?) {
        currentLevel = 1
        categoryData ?: return
        val categoryList = categoryData.second_category[item!!.category_id]
        val levelView: ViewGroup = findViewById(R.id.categoryView2)
        levelView.visibility = View.VISIBLE
        val rv = levelView.findViewById<RecyclerView>(R.id.level2_rv_right)
        level2TitleTv = levelView.findViewById(R.id.levelTitleTv)
        level2TitleTv?.apply {
            setTextColor(this@MOnLineCategoryActivity.resources.getColor(R.color.common_color_category_default))
            // Tapping the panel title selects the first-level category itself, with a one-name
            // breadcrumb.
            setOnClickListener {
                setTitlePath(item.category_name)
                selectCategory(item.category_id, currentLevel)
            }
        }
        level2Adapter = MCategory2NewAdapter(getContext(), categoryList)
        level2Adapter!!.setTitlePathProvider(object : TitlePathProvider {
            override fun getTitlePath(): ArrayList<String> {
                return titlePath
            }
        })
        rv.layoutManager = DHBGridLayoutManager(getContext(), 3)
        rv.adapter = level2Adapter
        // A grid item sets a two-name breadcrumb, for example the first-level name then the tapped
        // child's name, and loads that child's goods.
        level2Adapter?.setOnItemClickListener { _, pos, _ ->
            val itemData = categoryList[pos]
            val pathList = arrayListOf<String>()
            pathList.add(item.category_name)
            pathList.add(itemData.category_name)
            setTitlePathList(pathList)
            selectCategory(itemData.category_id, 1)
        }
    }

    /**
     * Third-level panel. The list is read from the categoryData field rather than the argument,
     * and the right-hand list is hidden when that field has no second_category map.
     */
    fun showCategory3(categoryData: CategoryResult.CategoryData?, item: CategoryResult.CategoryItem?) {
        currentLevel = 2
        categoryData ?: return
        findViewById<View>(R.id.categoryView3).visibility = View.VISIBLE
        val rvRight = findViewById<View>(R.id.categoryView3).findViewById<RecyclerView>(R.id.level3_rv_right)
        level3TitleTv = findViewById<View>(R.id.categoryView3).findViewById(R.id.levelTitleTv)
        level3TitleTv?.apply {
            setTextColor(this@MOnLineCategoryActivity.resources.getColor(R.color.common_color_category_default))
            setOnClickListener {
                setTitlePath( item!!.category_name)
                selectCategory(item.category_id, 2)
            }
        }
        if (item != null) {
            if (this.categoryData?.second_category != null) {
                val categoryList = this.categoryData!!.second_category[item.category_id]
                category3Adapter =
                    MCategory3NewAdapter(getContext(), categoryList, this.categoryData, item)
                category3Adapter!!.setTitlePathProvider(object : TitlePathProvider {
                    override fun getTitlePath(): ArrayList<String> {
                        return titlePath
                    }
                })
                rvRight.layoutManager =
                    DHBLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
                rvRight.adapter = category3Adapter
                rvRight.visibility = View.VISIBLE
                // The adapter supplies both the chosen id and the full breadcrumb for it.
                category3Adapter!!.setOnCategoryClickListener { categoryId, pathList ->
                    setTitlePathList(pathList)
                    selectCategory(
                        categoryId,
                        2
                    )
                }
            } else {
                rvRight.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Fifth-level panel: an expandable tree rooted at the first-level item.
     */
    fun showCategory5(categoryData: CategoryResult.CategoryData?, firstCategoryItem: CategoryResult.CategoryItem) {
        currentLevel = 3
        categoryData ?: return
        findViewById<View>(R.id.categoryView5).visibility = View.VISIBLE
        val rvRight = findViewById<View>(R.id.categoryView5).findViewById<RecyclerView>(R.id.recycler_view)
        rvRight.layoutManager = DHBLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        category5Adapter =
            MCategory5AdapterNew(getContext(), categoryData, firstCategoryItem)
        category5Adapter?.setTitlePathProvider(object : TitlePathProvider {
            override fun getTitlePath(): ArrayList<String> {
                return titlePath
            }
        })
        category5Adapter?.setOnCategoryClickListener { categoryId, categoryName, childCategoryId, childName, pathList ->
            setTitlePathList(pathList)
            selectCategory(categoryId, 3)
        }
        rvRight.adapter = category5Adapter
        // A temporary root item with a random UUID as its first argument. It is used only to
        // generate and expand the first-level item's children.
        val firstItem = ItemData(
            UUID.randomUUID().toString(),
            firstCategoryItem.category_id, firstCategoryItem.category_name, null, 1, null, null
        )
        val data = category5Adapter?.createChildItems(firstItem)
        category5Adapter?.insertItems(data, 0)
        category5Adapter?.setExpandItems(data)
        // Inserted at position 0 after the children, so the "all goods" row sits above them and
        // selects the first-level category's id.
        category5Adapter?.insertItem(buildAllGoodsItem(firstCategoryItem), 0)
    }

    private fun buildAllGoodsItem(item: CategoryResult.CategoryItem): ItemData {
        return ItemData(
            UUID.randomUUID().toString(),
            item.category_id, getString(R.string.string_category5_all_goods), null, 1, null, null
        )
    }

    /**
     * Every first-level click hides all panels and the breadcrumb and empties the path before
     * opening the new panel. A level-0 item has no panel: its goods load at once, using the
     * click's obj as the id, or "" when obj is null. Levels 3 and above all open the fifth-level
     * panel.
     */
    private fun handlerCommonAdapterViewClicked(position: Int, obj: Any?) {
        val list = categoryData?.first_category
        resetCategoryView(true)
        clearTitlePath()
        firstCategoryClickItem = list!![position]
        when (firstCategoryClickItem.custom_sub_level) {
            LEVEL_FIRST -> {
                selectCategory(obj?.toString()?:"", 0)
            }
            LEVEL_SECOND -> {
                showCategory2(categoryData, firstCategoryClickItem)
            }
            LEVEL_THIRD -> {
                showCategory3(categoryData, firstCategoryClickItem)
            }
            else -> {
                showCategory5(categoryData, firstCategoryClickItem)
            }
        }
    }

    /**
     * Opens the filter drawer from the right with the current filter map. This activity is its
     * confirm listener, so the drawer's result comes back through onFilterConfirmClick.
     */
    private fun jumpFilter() {
        XPopup.Builder(getContext())
            .popupPosition(PopupPosition.Right)
            .b0(true)
            .asCustom(MOnlineCategoryFilterView(getContext(), mFilterMap, this))
            .show()
    }

    /**
     * Shows a loading dialog and restarts paging through the base class's refreshData.
     * showGoodsList calls dismissLoading when results arrive.
     */
    private fun refreshCurrentPage() {
        LoadingDialog.show(context, "")
        refreshData()
    }

    /**
     * needHide=false keeps the breadcrumb visible, which the breadcrumb's own click handler
     * depends on.
     */
    private fun resetCategoryView(needHide: Boolean) {
        onLineCustomRefershLayout.visibility = View.GONE
        categoryView2.visibility = View.GONE
        categoryView3.visibility = View.GONE
        categoryView5.visibility = View.GONE
        if (needHide) {
            titlePathParentView.visibility = View.GONE
        }
    }


    /**
     * initialPath 0 only stores the id and reloads. Any other value reloads the same way through
     * the recursive call, then shows titlePath for that level. titlePath must already be set by
     * the caller.
     */
    fun selectCategory(categoryId: String, initialPath: Int) {
        resetCategoryView(true)
        if (initialPath == 0) {
            mSelectCategoryId = categoryId
            refreshCurrentPage()
        } else {
            selectCategory(categoryId, 0)
            showTitlePath(titlePath, initialPath)
        }
    }


    /**
     * Filter groups keyed by name, each holding the chosen values. Null until the first confirm
     * from the drawer.
     */
    var mFilterMap: LinkedHashMap<String, java.util.ArrayList<CommonKeyValueItem>>? = null

    lateinit var mCustomer: CommonMCustom

    var mGoodsData: MGoodsResult.MGoodsData? = null
    var goodsAdapter: BaseQuickAdapter<Any, BaseViewHolder>? = null

    @Inject
    lateinit var presenter: MCategoryAndGoodsPresenter

    override fun getRefershView(): SmartRefreshLayout {
        return onLineCustomRefershLayout
    }

    /**
     * The first response creates the adapter with its list. Later responses, including further
     * pages, append their rows to the existing adapter data.
     */
    override fun showGoodsList(data: MGoodsResult.MGoodsData?) {
        dismissLoading()
        mGoodsData = data
        val list = data?.listsData

        if (goodsAdapter == null) {
            goodsListRV.layoutManager = DHBLinearLayoutManager(context)
            goodsAdapter = MOnLineGoodsAdapter(this, list, MOnLineGoodsAdapter.Companion.IMG_STYLE.SMALL)
            goodsListRV.adapter = goodsAdapter
        } else if (list != null) {
            goodsAdapter?.getData()?.addAll(list)
            goodsAdapter?.notifyDataSetChanged()
        }
        onLoadComplete()
    }

    override fun showGoodsListFail(obj: Any?) {
        onLoadFail()
    }

    override fun getBaseAdapter(): BaseQuickAdapter<Any, BaseViewHolder>? {
        return goodsAdapter
    }

    /**
     * Request parameters: client_id, category_id when one is selected, step (the base page size),
     * pageId, plus whatever the presenter adds from mFilterMap.
     */
    override fun getServerDataByRefreshView(pageId: Int) {
        if (categoryData == null) return

        // The goods list may have been hidden by resetCategoryView, so it is shown again whenever
        // a page is requested.
        onLineCustomRefershLayout.visibility = View.VISIBLE

        val map = hashMapOf<String, Any>()
        map.put("client_id", mCustomer.client_id)
        mSelectCategoryId?.let {
            map.put("category_id", it)
        }
        map.put("step", MBaseRefershActivity.getPageStep().toString())
        map.put("pageId", pageId.toString())
        presenter.addFilterParams(map, mFilterMap)
        presenter.getGoodsList(context, map)
    }

    override fun getStatusLayout(): StatusLayout {
        return statusView
    }

    override fun InjectActivity(conponent: CommonConponent) {
        conponent.inject(this)
    }

    /**
     * mCustomer must be set before super.initData runs, because loading can reach
     * getServerDataByRefreshView, which reads it.
     */
    override fun initData() {
        mCustomer = intent?.getSerializableExtra(INTENT_CLIENT_ID) as CommonMCustom
        super.initData()

        presenter.getCategoryData(context)
    }

    override fun initView() {
        super.initView()

        setNavTitle("选择商品")

        searchGoodsEt.setOnClickListener {
            MOnLineGoodsSearchActivity.start(context, mCustomer)
        }

        scanQrCodeTv.setOnClickListener {
            MScanNewActivity.start(this)
        }

        filterTv.setOnClickListener {
            jumpFilter()
        }

        categoryFilterTv.setOnClickListener {
            jumpFilter()
        }

        navRightView.setOnClickListener {
            OnlineOrderNavigator.finishSelect(true, this)
        }

        queryCartTv.setOnClickListener {
            OnlineOrderNavigator.openCart(activity = this)
        }

        // Empties each group's list in place, keeping its key, then runs the confirm path. That
        // hides the filter bar and reloads unfiltered goods.
        categoryFilterClearTv.setOnClickListener {
            mFilterMap?.forEach {
                it.value.clear()
            }
            onFilterConfirmClick(mFilterMap)
        }
    }

    /**
     * Gathers every selected value's name across all groups; a null name throws. For example,
     * selected names A and B show the bar as "筛选：A、B". With none, the bar is hidden. In both cases
     * the goods are reloaded.
     */
    override fun onFilterConfirmClick(filterDatas: LinkedHashMap<String, ArrayList<CommonKeyValueItem>>?) {
        mFilterMap = filterDatas

        val listName = ArrayList<String>()
        mFilterMap?.let {
            for (itemSet in it.entries) {
                for (value in itemSet.value) {
                    listName.add(value.name!!)
                }
            }
        }

        if (listName.size > 0) {
            filterTv.setBackgroundResource(R.drawable.market_icon_screen_selected)
            categoryFilterLL.visibility = View.VISIBLE
            categoryFilterTv.text = "筛选：" + listName.joinToString(separator = "、")
        } else {
            categoryFilterLL.visibility = View.GONE
            filterTv.setBackgroundResource(R.drawable.market_icon_screen)
        }

        refreshCurrentPage()
    }

    /**
     * When the event says this page is showing, only the rows are redrawn; otherwise the goods are
     * fetched again. The cart count is refreshed in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onPageRefreshEvent(event: MOnlineCategoryEvent) {
        if (event.isInOinlineCategoryPage()) {
            goodsAdapter?.notifyDataSetChanged()
        } else {
            refreshCurrentPage()
        }
        updateCartNavButtonText()
    }

    /**
     * Redraws rows on return, so quantities changed on other screens show up.
     */
    override fun onResume() {
        super.onResume()
        goodsAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_online_category)
        // Registered here and unregistered in onDestroy, so events reach this activity only during
        // that span.
        EventBusUtils.register(this)

        updateCartNavButtonText()
    }

    override fun getBaseData(): BaseData? {
        return mGoodsData
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * Does not call super: back leaves through OnlineOrderNavigator.finishSelect, the same call
     * the right navigation button makes.
     */
    override fun onBackPressed() {
        OnlineOrderNavigator.finishSelect(true, this)
    }

    // Counts cached goods options with a non-zero quantity, plus those with a non-zero gift quantity
    fun calculateGoodsCount(): Int {
        // One option with both a quantity and a gift quantity counts as 2.
        return GoodsOptionCache.requireCache().values.sumOf {
            // Each entry holds its own map of option models, and every model adds 0, 1 or 2 to the
            // total.
            it.values.sumOf { absGoodsOptionModel ->
                var count = 0
                count += if (NumberUtils.toDouble(absGoodsOptionModel.number) != 0.0) 1 else 0
                count += if (NumberUtils.toDouble(absGoodsOptionModel.giftNumber) != 0.0) 1 else 0
                count
            }
        }
    }
}
