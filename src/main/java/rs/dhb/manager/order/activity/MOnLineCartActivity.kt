/*
 * Hosts the cart screen where staff assemble an order for one customer, in an online-order mode or
 * a return-order mode. A customer arrives through the launch intent or a chooser and is stored in
 * MCustomerViewModel; every change to it reloads the cart through the presenter, which calls back
 * into showCartGoodsList. That method rebuilds the grouped adapter list, the option cache, the
 * error tip, the bottom bar and the title from the returned MCartGoodsListData. Checkout posts to
 * the server and either opens order confirmation through callBack or shows why the cart was
 * refused. Back navigation with goods in the cart asks before clearing the cart on the server and
 * finishing.
 */
package rs.dhb.manager.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fhl.library.drag.DragContainerView
import com.fhl.library.drag.DragDirection
import com.fhl.library.drag.DragViewBuilder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.logger.Logger
import com.orhanobut.logger.d
import com.rs.dhb.R
import com.rs.dhb.base.app.DhbApplication
import com.rs.dhb.config.C
import com.rs.dhb.config.ConfigHelper
import com.rs.dhb.config.TestHelper
import com.rs.dhb.daggerbase.CommonConponent
import com.rs.dhb.goods.model.AbsGoodsOptionModel
import com.rs.dhb.tools.net.RSungNet
import com.rs.dhb.utils.CommonUtil
import com.rs.dhb.view.MCustomChooseView
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.net.NetworkListener
import com.rsung.dhbplugin.text.StringUtil
import com.rsung.dhbplugin.toast.ToastHelper
import com.rsung.dhbplugin.view.ClearEditText
import com.rsung.dhbplugin.view.DHBLinearLayoutManager
import com.rsung.dhbplugin.view.LoadingDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rs.dhb.manager.Utils.GoodsOptionCache
import rs.dhb.manager.Utils.convert.GoodsOptionConverter
import rs.dhb.manager.adapter.MOnLineCartAdapter
import rs.dhb.manager.base.MBaseRefershActivity
import rs.dhb.manager.cart.MOnLineCartGoodsListGroup
import rs.dhb.manager.custom.helper.CustomCheckHelper
import rs.dhb.manager.goods.activity.MScanNewActivity
import rs.dhb.manager.goods.model.MCartGoodsListData
import rs.dhb.manager.goods.model.MGoodsItem
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem
import rs.dhb.manager.goods.model.MUnableCartGoodsModel
import rs.dhb.manager.goods.module.MEventAddGoodsCartReturn
import rs.dhb.manager.goods.module.MEventRefershCart
import rs.dhb.manager.goods.present.MOnLineCartListPresenter
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.home.model.MOnLineStaffItemModel
import rs.dhb.manager.order.model.MOnlineChekOutModel
import rs.dhb.manager.order.view.MCartView
import rs.dhb.manager.view.CustomerChoosePop
import rs.dhb.manager.view.DHBDialogNew
import rs.dhb.manager.view.MOnlineCartBottomView
import rs.dhb.manager.viewmodel.MCustomerViewModel
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import javax.inject.Inject

/**
 * Acts as the MCartView for MOnLineCartListPresenter and as a pull-to-refresh screen from
 * MBaseRefershActivity; EventBus events from other cart screens feed back into the same update
 * methods.
 */
class MOnLineCartActivity : MBaseRefershActivity(), MCartView {
    companion object {

        private const val ONLINE_EXTRA_KEY = "isOnLine"
        private const val CUSTOM_EXTRA_KEY = "in_intent_select_custom"

        fun getOnLineExtraKey(): String = ONLINE_EXTRA_KEY

        fun getCustomExtraKey(): String = CUSTOM_EXTRA_KEY

        /**
         * With a client_id, the screen opens only after CustomCheckHelper calls onPass; without a
         * client, or with a null client_id, it opens at once with no check.
         */
        fun startWithCustomCheck(
            context: Context,
            isOnLine: Boolean,
            client: CommonMCustom?,
        ) {
            val clientId = client?.client_id
            if (clientId != null) {
                CustomCheckHelper().check(context, clientId, object : CustomCheckHelper.Callback {
                    override fun onPass() {
                        launch(context, isOnLine, client)
                    }
                })
            } else {
                launch(context, isOnLine, client)
            }
        }

        private fun launch(
            context: Context,
            isOnLine: Boolean,
            client: CommonMCustom?,
        ) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen; the client
            // extra may be null, which readIntentData then ignores.
            val intent = Intent(context, MOnLineCartActivity::class.java)
            intent.putExtra(getOnLineExtraKey(), isOnLine)
            intent.putExtra(getCustomExtraKey(), client)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // 回调使用
    var callBack: (MOnlineChekOutModel) -> Unit = { model ->
        MOnLineConfirmOrderActivity.start(this, customer!!, model)
    }

    /**
     * The base refresh activity reads the adapter through this method, so it is null until the
     * first non-empty load builds one.
     */
    override fun getBaseAdapter(): BaseQuickAdapter<MOnlineCartGoodsItem, BaseViewHolder>? =
        cartAdapter


    /**
     * Filled by InjectActivity through CommonConponent; getServerDataByRefreshView uses it, so
     * injection must happen before any refresh.
     */
    @Inject
    lateinit var listPresenter: MOnLineCartListPresenter
    private var cartAdapter: BaseQuickAdapter<MOnlineCartGoodsItem, BaseViewHolder>? = null
    private var dragView: DragContainerView? = null
    /**
     * Created in initData and used both to group the list for the adapter and to count invalid
     * goods; the view and popup listeners use it with null checks.
     */
    private var cartManager: MOnLineCartGoodsListGroup? = null

    // 购物车数据
    private var cartData: MCartGoodsListData? = null

    // 客户
    private var customer: CommonMCustom? = null

    /**
     * Only assigned in initViewModel, called from initView; initData and the chooser results read
     * it, so initView has to run before them.
     */
    private lateinit var customerViewModel: MCustomerViewModel

    // 客户选择弹窗
    private var customerChoosePop: CustomerChoosePop? = null

    // 是否在线下单
    private var onLine = true

    override fun getReplaceTitleBarResId(): Int = R.layout.common_base_title_view_single

    override fun enableLoadMore(): Boolean = false

    override fun InjectActivity(conponent: CommonConponent?) {
        conponent?.inject(this)
    }

    override fun showCartGoodsListFail(obj: Any?) {
        onLoadDataFail()
    }


    /**
     * A customer read from the intent is pushed into the ViewModel once here, which makes the
     * observer call onCustomerChanged and load the cart; later changes come only from the
     * choosers.
     */
    override fun initData() {
        cartManager = MOnLineCartGoodsListGroup()
        // 只走第一次携带的， 后续可以选
        if (customer != null) {
            customerViewModel.setCustomer(customer!!)
        }
    }

    private fun initViewModel() {
        customerViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(MCustomerViewModel::class.java)

        // Observing with this activity as owner ties updates to its lifecycle; each value,
        // including one set again, goes through onCustomerChanged.
        customerViewModel.getCustomerData().observe(this) { client ->
            onCustomerChanged(client)
        }

    }

    /**
     * Keeps both customer views in step (the page's chooser and the popup's, if one exists), then
     * redraws the title and fetches the cart for the new client.
     */
    private fun onCustomerChanged(client: CommonMCustom?) {
        // 更新客户， 更新列表
        customer = client
        findViewById<MCustomChooseView>(R.id.mCustomChooseView).setCustomer(this.customer)
        customerChoosePop?.getCustomChooseView()?.setCustomer(this.customer)
        // 刷新title
        updateTitleViewData()
        reloadCartFromServer()
    }

    /**
     * Shows the loading dialog before refreshData; hideLoading in showCartGoodsList or the fail
     * path is what ends it.
     */
    private fun reloadCartFromServer() {
        Logger.d("refershGoodsListByServer")
        LoadingDialog.show(context, "")
        refreshData()
    }

    override fun initView() {
        super.initView()
        // confirmExitIfUnsaved returns true when it has opened the exit dialog, so the page closes
        // here only when the cart is empty or not loaded.
        backBtn.setOnClickListener { view ->
            if (!confirmExitIfUnsaved()) {
                finish()
            }
        }
        if (onLine) {
            setTitleText(getString(R.string.string_title_online_order))
        } else {
            setTitleText(getString(R.string.string_title_return_order))
        }

        val customChooseView = findViewById<MCustomChooseView>(R.id.mCustomChooseView)
        initCustomChooseView(customChooseView)

        initViewModel()

        initDragView()

        // 搜索商品
        findViewById<ClearEditText>(R.id.searchGoodsEt).setOnClickListener { view ->
            if (verifyCustomer()) {
                MOnLineGoodsSearchActivity.start(context, customer, 1)
            }
        }

        // 客户选择
        getTitleTextView().setOnClickListener { view -> showCustomerPop(getTitleParentView()) }
        //分类选择
        findViewById<TextView>(R.id.chooseCategoryTv).setOnClickListener { view -> openCategory() }
        // 选商品，点击商品列表上方的也可以
        findViewById<LinearLayout>(R.id.chooseGoodsLl).setOnClickListener { view -> openCategory() }
        //扫码
        findViewById<TextView>(R.id.scanQrCodeTv).setOnClickListener { view ->
            if (verifyCustomer()) {
                MScanNewActivity.start(this)
            }
        }

        //商品无效提示
        findViewById<LinearLayout>(R.id.errorTipsView).setOnClickListener { view ->
            val cartManager = this.cartManager
            if (cartManager != null) {
                val cartGoodsListDataError = MUnableCartGoodsModel(
                    cartManager.getExceptionGoods(),
                    cartManager.getInvalidGoods()
                )
                MUnableCartGoodsActivity.start(this, cartGoodsListDataError)
            }
        }

        findViewById<MOnlineCartBottomView>(R.id.cartBottomView).setOnConfirmListener {
            // Counts server errors plus invalid goods, e.g. 2 errors and 1 invalid item give 3 and
            // the dialog "有 3 种商品…" whose confirm opens the invalid-goods screen; only a count of
            // 0 reaches checkout.
            val invalidCount = countInvalidGoods()
            if (invalidCount > 0) {
                val content = ("有 " + CommonUtil.roundBySystemNoZeroEnd(invalidCount.toString())
                        + " 种商品不符合下单要求，请处理后再提交")
                DHBDialogNew.Build(this).setContent(content).setConfirmText("去处理")
                    .setListener(object : DHBDialogNew.OnDialogListener {
                        override fun onConfirm() {
                            openUnableCartGoods()
                        }
                    }).create().show()

            } else {
                checkout()
            }
        }

    }

    override fun getRefershView(): SmartRefreshLayout? {
        return findViewById(R.id.refershLayout)
    }

    /**
     * Sends the page number as a string under "pageId"; the presenter replies through
     * showCartGoodsList or showCartGoodsListFail.
     */
    override fun getServerDataByRefreshView(pageId: Int) {
        val map = HashMap<String, Any>()
        map["pageId"] = pageId.toString()
        listPresenter.getCartGoodsList(context, map)
    }

    /**
     * Both branches update the list and bottom bar; they differ only in which views are shown. A
     * null hasCartGoods result, from null data or lists, counts as empty.
     */
    override fun showCartGoodsList(data: MCartGoodsListData?) {
        hideLoading()
        if (hasCartGoods(data) == true) {
            setGoodsListVisibility(true)
            updateGoodsList(data)
            updateCartBottom(data)
        } else {
            setGoodsListVisibility(false)
            updateGoodsList(data)
            updateCartBottom(data)
        }
        updateTitleViewData()
    }

    /**
     * 将同一规格的买品与赠品合并为一条
     */
    private fun addMergedGoods(list: List<AbsGoodsOptionModel>): List<AbsGoodsOptionModel> {
        // First pass keeps the first entry seen for each option key, so each key yields one merged
        // row in the order of first appearance.
        val seen = HashSet<Any?>()
        val uniqueList = ArrayList<AbsGoodsOptionModel>()
        for (item in list) {
            val key = GoodsOptionCache.getOptionKey(item)
            if (seen.add(key)) {
                uniqueList.add(item)
            }
        }

        // Second pass finds, for each kept entry, the other entries with the same key (the
        // reference check skips the entry itself) and uses the first one found.
        val merged: ArrayList<AbsGoodsOptionModel> = ArrayList<AbsGoodsOptionModel>()
        for (item in uniqueList) {
            val duplicates = ArrayList<AbsGoodsOptionModel>()
            for (candidate in list) {
                if (GoodsOptionCache.isSameKey(
                        candidate,
                        item
                    ) && candidate !== item
                ) {
                    duplicates.add(candidate)
                }
            }
            val duplicate = duplicates.firstOrNull()
            var target = item
            // A lone gift entry has its bought quantity, units and remark set to null so only its
            // gift values show.
            if (duplicate == null) {
                // 没重复的, 看是不是赠品, 赠品的话,显示为原始的值, 非赠品原始值
                if (target.isIs_gift) {
                    // 赠品显式的值没有
                    target.number = null
                    target.units = null
                    target.remark = null
                }
            } else if (duplicate.isIs_gift) {
                target.giftNumber = duplicate.giftNumber
                target.giftUnits = duplicate.giftUnits
                target.giftRemark = duplicate.giftRemark
            } else {
                // When the kept entry was the gift and the partner is bought, the gift fields move
                // onto the partner and it becomes the target, so a pair listed as [gift A, bought
                // A] still yields the bought entry.
                duplicate.giftNumber = target.giftNumber
                duplicate.giftUnits = target.giftUnits
                duplicate.giftRemark = target.giftRemark

                target = duplicate
            }


            // A target that is still a gift (a lone gift, or two gifts with one key) loses its
            // unique_id.
            if (target.isIs_gift) {
                target.unique_id = null
            }
            merged.add(target)
        }
        return merged
    }

    /**
     * Runs converteGoodsItem over the raw list, publishes a deepCopy of it as
     * GoodsOptionCache.optionList, then builds the option cache from a second deepCopy after
     * merging bought and gift rows; null lists give an empty cache.
     */
    private fun prepareGoodsItems(data: MCartGoodsListData?) {
        val lists = data?.lists
        val mappedLists = lists
            ?.onEach { MGoodsItem.converteGoodsItem(it) }
            ?.mapTo(ArrayList()) { JsonUtil.deepCopy(it) as MOnlineCartGoodsItem }

        GoodsOptionCache.optionList = mappedLists

        // Entries that are not AbsGoodsOptionModel are dropped here, so only option models reach
        // the merge and the cache.
        val normalList = mappedLists
            ?.mapNotNull { (it as? AbsGoodsOptionModel) }
            ?.mapTo(ArrayList()) { JsonUtil.deepCopy(it) as AbsGoodsOptionModel }

        val safeList: List<AbsGoodsOptionModel> = normalList ?: ArrayList()

        // The cache is cleared and then filled only from this response's merged list.
        GoodsOptionCache.clearCache()
        GoodsOptionCache.cacheOptions(GoodsOptionConverter.convert(addMergedGoods(safeList).toMutableList()))
    }


    private fun updateCartBottom(data: MCartGoodsListData?) {
        updateErrorTips()
        findViewById<MOnlineCartBottomView>(R.id.cartBottomView).bindData(data)
    }

    /**
     * Shows the tip bar with the same count as the checkout dialog, e.g. "有 3 种商品…"; a count of 0
     * hides it with GONE so it takes no space.
     */
    private fun updateErrorTips() {
        val invalidCount = countInvalidGoods()
        if (invalidCount > 0) {
            findViewById<View?>(R.id.errorTipsView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.invalidGoodsCount).text =
                "有 " + CommonUtil.roundBySystemNoZeroEnd(invalidCount.toString()) + " 种商品不符合下单要求，请处理后再提交。"
        } else {
            findViewById<View?>(R.id.errorTipsView).visibility = View.GONE
        }
    }


    /**
     * cartData is set before the early return, so a response without lists leaves the adapter
     * showing the previous rows while cartData reflects the new response.
     */
    private fun updateGoodsList(data: MCartGoodsListData?) {
        cartData = data
        if (cartData == null || cartData!!.lists == null) {
            return
        }
        // Grouping runs before prepareGoodsItems, from the same data, so the adapter rows and the
        // option cache describe one response.
        val groupedList = cartManager!!.groupGoods(data)
        prepareGoodsItems(data)
        // The RecyclerView gets its layout manager and adapter once; later loads swap the
        // adapter's data and redraw everything with notifyDataSetChanged.
        if (cartAdapter == null) {
            findViewById<RecyclerView>(R.id.goodsList).layoutManager =
                DHBLinearLayoutManager(context)
            cartAdapter = MOnLineCartAdapter(this, cartManager, groupedList)
            findViewById<RecyclerView>(R.id.goodsList).adapter = cartAdapter
        } else {
            cartAdapter!!.data.clear()
            cartAdapter!!.data.addAll(groupedList)
            cartAdapter!!.notifyDataSetChanged()
        }
    }


    private fun checkout() {
        // When d.c is true, TestHelper's checkout model is handed to callBack with no request and
        // no loading dialog.
        if (d.c) {
            // 使用测试数据
            callBack.invoke(TestHelper.getTestCheckOutModel())
            return
        }

        LoadingDialog.show(context, null)
        val url = C.BaseUrl
        // The body sends controller "Admin/AdminCartOrder", action "checkout" and the session skey
        // under "val"; the reply is handled by parseCheckoutResult.
        val queryMap = HashMap<String?, Any?>()
        queryMap["skey"] = DhbApplication.skey
        val val_map = HashMap<String?, Any?>()
        val_map["c"] = "Admin/AdminCartOrder"
        val_map["a"] = "checkout"
        val_map["val"] = queryMap
        RSungNet.doPostNoHandleError(
            context,
            object : NetworkListener {
                override fun networkFailure(i: Int, o: Any?) {
                    resetCheckoutState()
                    ToastHelper.showToast("网络错误：$o")
                }

                override fun networkSuccess(i: Int, o: Any?) {
                    parseCheckoutResult(o, callBack)
                }
            },
            url,
            2067,
            val_map
        )
    }

    /**
     * INVISIBLE keeps the list and bottom bar's layout space while the empty-cart header is shown;
     * the drag button follows the list.
     */
    private fun setGoodsListVisibility(visible: Boolean) {
        if (visible) {
            findViewById<SmartRefreshLayout>(R.id.refershLayout).visibility = View.VISIBLE
            findViewById<View?>(R.id.cartBottomView).visibility = View.VISIBLE
            findViewById<View?>(R.id.headerView).visibility = View.INVISIBLE
            dragView?.setDragViewVisible(true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refershLayout).visibility = View.INVISIBLE
            findViewById<View?>(R.id.cartBottomView).visibility = View.INVISIBLE
            findViewById<View?>(R.id.headerView).visibility = View.VISIBLE
            dragView?.setDragViewVisible(false)
        }
    }

    /**
     * Only online mode changes the title: with goods and a customer it shows the client name
     * between the tag and arrow icons, and an empty cart restores the default title. With goods
     * but no customer, or in return mode, the title stays unchanged.
     */
    private fun updateTitleViewData() {
        if (onLine) {
            if (hasCartGoods(cartData) == true) {
                if (customer != null) {
                    getTitleTextView().text = customer!!.client_name
                    val leftDrawable =
                        resources.getDrawable(R.drawable.tag_kd)
                    val rightDrawable =
                        resources.getDrawable(R.drawable.arrow_unfold)
                    // Compound drawables set through setCompoundDrawables need explicit bounds,
                    // taken here from each drawable's minimum size.
                    leftDrawable.setBounds(
                        0, 0, leftDrawable.minimumWidth,
                        leftDrawable.minimumHeight
                    )
                    rightDrawable.setBounds(
                        0, 0, rightDrawable.minimumWidth,
                        rightDrawable.minimumHeight
                    )
                    getTitleTextView().setCompoundDrawables(
                        leftDrawable, null, rightDrawable,
                        null
                    )
                    getTitleTextView().compoundDrawablePadding =
                        resources.getDimension(R.dimen.dimen_10_dip).toInt()
                }
            } else {
                getTitleTextView().setCompoundDrawables(null, null, null, null)
                setTitleText(getString(R.string.string_title_online_order))
            }
        }
    }
    /**
     * Posts action "clearAll" to "Admin/AdminCart" and finishes the page whether the request
     * succeeds or fails.
     */
    private fun clearCartAndExit() {
        LoadingDialog.show(context, null)
        val url = C.BaseUrl
        val queryMap = HashMap<String?, Any?>()
        queryMap["skey"] = DhbApplication.skey
        val val_map = HashMap<String?, Any?>()
        val_map["c"] = "Admin/AdminCart"
        val_map["a"] = "clearAll"
        val_map["val"] = queryMap
        RSungNet.doPostNoHandleError(
            context,
            object : NetworkListener {
                override fun networkFailure(i: Int, o: Any?) {
                    finish()
                }

                override fun networkSuccess(i: Int, o: Any?) {
                    finish()
                }
            },
            url,
            2080,
            val_map
        )
    }

    /**
     * System back follows the same rule as the title bar's back button: a shown exit dialog stops
     * the default back handling.
     */
    override fun onBackPressed() {
        if (confirmExitIfUnsaved()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Returns true only when goods are loaded and the dialog has been shown; confirming it clears
     * the cart on the server and then closes the page.
     */
    private fun confirmExitIfUnsaved(): Boolean {
        val hasGoods = hasCartGoods(cartData) == true
        if (hasGoods) {
            DHBDialogNew.Build(this).setContent("当前页面的数据未保存，确定要退出吗？").setListener(object : DHBDialogNew.OnDialogListener {
                override fun onConfirm() {
                    clearCartAndExit()
                }
            }).create().show()
        }
        return hasGoods
    }

    /**
     * Null cart data or a null cartManager counts as zero on its side of the sum.
     */
    private fun countInvalidGoods(): Int {
        val errorCount = cartData?.errors?.size ?: 0
        val cartErrorCount = cartManager?.getInvalidGoods()?.size ?: 0
        return errorCount + cartErrorCount
    }

    /**
     * Returns null when data or its lists is null, so callers compare with true to treat that as
     * no goods.
     */
    private fun hasCartGoods(data: MCartGoodsListData?): Boolean? {
        return data?.lists?.size?.let { it > 0 }
    }

    /**
     * An empty or null client_id shows the choose-client toast and returns false.
     */
    private fun verifyCustomer(): Boolean {
        if (TextUtils.isEmpty(customer?.client_id)) {
            ToastHelper.showToast(DhbApplication.getResString(R.string.m_client_tips))
            return false
        }
        return true
    }

    private fun resetCheckoutState() {
        LoadingDialog.dismiss()
    }

    /**
     * An empty or missing data.custom_type means the cart was accepted: the response is parsed and
     * passed to callBack. A failed parse dismisses loading and shows a data-error toast.
     */
    private fun parseCheckoutResult(o: Any?, callBack: (MOnlineChekOutModel) -> Unit) {
        val rawResponse = o.toString()
        JsonUtil.logJson(rawResponse)
        val customType =
            JsonUtil.getValue(rawResponse, "data", "custom_type")
        if (customType == null || customType.isEmpty()) {
            try {
                val objectCheckout = JsonUtil.fromJson(rawResponse, MOnlineChekOutModel::class.java)
                callBack.invoke(objectCheckout!!)
            } catch (e: Exception) {
                e.printStackTrace()
                resetCheckoutState()
                ToastHelper.showToast(DhbApplication.getResString(R.string.shujucuowu_jmv))
            }
        } else {
            // The server message is read first and replaced with "提交失败，请检查商品" when empty; it is
            // shown only for types other than the two goods types.
            var message = JsonUtil.getValue(rawResponse, "message")
            if (TextUtils.isEmpty(message)) {
                message = "提交失败，请检查商品"
            }
            val customMessage =
                JsonUtil.getValue(rawResponse, "data", "custom_message")

            // Both goods types dismiss loading and show custom_message in a dialog whose confirm
            // reloads the cart so the user sees the changed items.
            if (!StringUtil.isEmpty(customType) && customType == "app_manager_cart_has_exception_goods") {
                resetCheckoutState()
                showErrorGoodsDialog(customMessage)
            } else if (!StringUtil.isEmpty(customType) && customType == "app_manager_cart_has_invalid_goods") {
                resetCheckoutState()
                showErrorGoodsDialog(customMessage)
            } else {
                resetCheckoutState()
                ToastHelper.showToast(message)
            }
        }
    }

    private fun showErrorGoodsDialog(message: String?) {
        DHBDialogNew.Build(this)
            .setContent(message ?: "")
            .setConfirmText("去处理")
            .setListener(object : DHBDialogNew.OnDialogListener {
                override fun onConfirm() {
                    reloadCartFromServer()
                }
            }).create().show()
    }

    /**
     * Any exception while building the drag button is printed and leaves dragView null; later
     * calls use it with null checks.
     */
    private fun initDragView() {
        try {
            dragView = DragViewBuilder(
                this,
                R.drawable.ic_goods_drag_default
            )
                .attachTo(findViewById<View?>(R.id.attchDragView)).startFrom(
                    DragDirection.LEFT_BOTTOM
                )
                .leftIcon(R.drawable.ic_goods_drag_l)
                .rightIcon(R.drawable.ic_goods_drag_r)
                .onClick { openCategory() }
                .build()

            // Starts hidden and is shown by setGoodsListVisibility once a load returns goods.
            dragView?.setDragViewVisible(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化客户选择UI
     */
    private fun initCustomChooseView(customChooseView: MCustomChooseView) {
        // Used for both the page's chooser and the popup's chooser, so both share the same mode,
        // customer and click handlers.
        customChooseView
            .setIsOnLine(onLine)
            .setCustomer(customer)
            .setOnCustomerClickListener(::onChooseCustomerClick)
            .setOnStaffClickListener(::onStaffChooseClick)
    }

    /**
     * 选择客户
     */
    private fun onChooseCustomerClick(v: View?) {

        // Passes the current client_id and whether the cart has goods (possibly null) to the
        // chooser; a RESULT_OK pick goes into the ViewModel, which triggers onCustomerChanged and
        // a reload.
        val isFromOrder = hasCartGoods(cartData)
        val intent = Intent(context, MOnLineCustomerChooseActivity::class.java)
        intent.putExtra(MOnLineCustomerChooseActivity.getClientIdKey(), customer?.client_id)
        intent.putExtra(MOnLineCustomerChooseActivity.getHasGoodsKey(), isFromOrder)
        startForResult(
            intent,
        ) { code: Int, data: Intent? ->
            if (code == RESULT_OK) {
                customerViewModel.setCustomer(data!!.extras!!.getSerializable(MOnLineCustomerChooseActivity.getResultKey()) as CommonMCustom)
            }
        }
    }

    /**
     * 选择业务员
     */
    private fun onStaffChooseClick(v: View?) {
        // Salesmen cannot pick a staff member, so the tap does nothing for them.
        if (ConfigHelper.isSalesMan()) {
            return
        }
        // The elvis applies before the comparison, so a null customer or client_id counts as
        // length 0 and shows the choose-client toast.
        if (customer?.client_id?.length ?: 0 > 0) {
            val intent = Intent(context, MOnLineStaffChooseActivity::class.java)
            intent.putExtra(
                MOnLineStaffChooseActivity.getClientIdKey(),
                customer?.client_id
            ) // 客户
            intent.putExtra(
                MOnLineStaffChooseActivity.getStaffIdKey(),
                customer?.default_staff_id
            ) // 业务员
            startForResult(intent) { code: Int, data: Intent? ->
                if (code == RESULT_OK) {
                    val staffItemModel =
                        data!!.extras!!.getSerializable(MOnLineStaffChooseActivity.getResultKey()) as MOnLineStaffItemModel
                    // The chosen staff is written onto the current customer object, which is then
                    // set into the ViewModel again so the views and cart reload.
                    customer?.let {
                        it.default_staff_id = staffItemModel.staff_id
                        it.default_staff_name = staffItemModel.staff_name
                        customerViewModel.setCustomer(it)
                    }

                }
            }
        } else {
            ToastHelper.showToast(DhbApplication.getResString(R.string.m_client_tips))
        }
    }

    /**
     * Replaces the stored intent and rereads mode and customer; the new customer is not pushed
     * into the ViewModel here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntentData()
    }


    /**
     * Intent extras are read before setContentView, so onLine and customer are set when the views
     * are built from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        readIntentData()
        setContentView(R.layout.activity_m_on_line_order)
    }

    /**
     * GoodsOptionCache is shared through its type rather than owned by this screen, so optionList
     * is set to null when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        GoodsOptionCache.optionList = null
        EventBus.getDefault().unregister(this)
    }

    private fun readIntentData() {
        // Mode defaults to online when the extra is missing; the customer is only replaced when an
        // extra is present.
        onLine = intent.getBooleanExtra(ONLINE_EXTRA_KEY, true)
        val customerExtra = intent.getSerializableExtra(CUSTOM_EXTRA_KEY)
        if (customerExtra != null) {
            customer = customerExtra as CommonMCustom
        }
    }

    /**
     * Builds a new popup on every tap; the field keeps the latest one so onCustomerChanged can
     * update its chooser.
     */
    private fun showCustomerPop(view: View) {
        val customerChoosePop = CustomerChoosePop(context)

        this.customerChoosePop = XPopup.Builder(context)
            .atView(view)
            .f0(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    super.onCreated(popupView)
                    // The popup's chooser is set up in onCreated, once the popup has been created.
                    val customChooseView = customerChoosePop.customChooseView
                    this@MOnLineCartActivity.initCustomChooseView(customChooseView)
                }
            })
            .asCustom(customerChoosePop) as CustomerChoosePop

        this.customerChoosePop?.show()
    }

    private fun openCategory() {
        if (verifyCustomer()) {
            MOnLineCategoryActivity.start(context, customer!!)
        }
    }

    private fun openUnableCartGoods() {
        val cartManager = this.cartManager
        if (cartManager != null) {
            val cartGoodsListDataError = MUnableCartGoodsModel(
                cartManager.getExceptionGoods(),
                cartManager.getInvalidGoods()
            )
            MUnableCartGoodsActivity.start(this, cartGoodsListDataError)
        }
    }

    /**
     * Any return to the screen with a customer reloads the cart, picking up changes made in
     * search, category or scan screens.
     */
    override fun onResume() {
        super.onResume()
        if (customer != null) {
            reloadCartFromServer()
        }
    }

    /**
     * Plain accessors that let other code read or replace the adapter, group, drag view, cart data
     * and mode directly.
     */
    fun setMCartGoodsAdapter(cartAdapter: BaseQuickAdapter<MOnlineCartGoodsItem, BaseViewHolder>?) {
        this.cartAdapter = cartAdapter
    }

    fun setMCartGroup(cartManager: MOnLineCartGoodsListGroup?) {
        this.cartManager = cartManager
    }

    fun getMCartGoodsAdapter(): BaseQuickAdapter<MOnlineCartGoodsItem, BaseViewHolder>? {
        return cartAdapter
    }

    fun getMCartGroup(): MOnLineCartGoodsListGroup? {
        return cartManager
    }

    fun getMDragView(): DragContainerView? {
        return dragView
    }

    fun setMDragView(dragView: DragContainerView?) {
        this.dragView = dragView
    }

    fun getMOraginCartData(): MCartGoodsListData? {
        return cartData
    }

    fun setMOraginCartData(cartData: MCartGoodsListData?) {
        this.cartData = cartData
    }

    fun isOnLine(): Boolean {
        return onLine
    }

    fun setOnLine(onLine: Boolean) {
        this.onLine = onLine
    }

    /**
     * When is_update_lists is set, the event data redraws the whole screen; otherwise only the
     * current cart's errors are replaced with the event's and the bottom bar and tip are redrawn
     * from the event data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMEventAddGoodsCart(cartChanged: MEventAddGoodsCartReturn?) {
        if (cartChanged == null || cartChanged.data == null) {
            return
        }
        val data = cartChanged.data
        if (data!!.isIs_update_lists) {
            showCartGoodsList(data)
        } else {
            cartData?.errors?.clear()
            cartData?.errors?.addAll(data.errors)
            updateCartBottom(data)
        }
    }

    /**
     * Any cart refresh event refetches the cart from the server with the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMEventDeleteGoodsCart(cartDeleted: MEventRefershCart) {
        reloadCartFromServer()
    }
}
