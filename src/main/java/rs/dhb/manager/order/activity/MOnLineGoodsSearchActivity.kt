package rs.dhb.manager.order.activity

import android.content.*
import android.os.Bundle
import android.view.View
import com.rs.dhb.R
import com.rsung.dhbplugin.view.DHBLinearLayoutManager
import kotlinx.android.synthetic.main.activity_m_online_category.*
import rs.dhb.manager.adapter.MOnLineGoodsAdapter
import rs.dhb.manager.base.MBaseRefershActivity
import rs.dhb.manager.goods.model.MGoodsResult
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.order.presenter.MCategoryAndGoodsPresenter
import rs.dhb.manager.order.util.OnlineOrderNavigator
import rs.dhb.manager.order.view.MCategoryView

/** Goods by the typed text (param `key`); view ids as on the category screen. */
open class MOnLineGoodsSearchActivity : MBaseRefershActivity(), MCategoryView {
    companion object {
        /** type 1: from the cart; back saves the picks in any case */
        fun start(context: Context, customer: CommonMCustom?, type: Int = 0) =
            context.startActivity(Intent(context, MOnLineGoodsSearchActivity::class.java).putExtra("customer", customer))
    }

    open val key = "keyword"
    private val adapter = MOnLineGoodsAdapter(this, null, MOnLineGoodsAdapter.Companion.IMG_STYLE.SMALL)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_online_goods_search)
    }

    override fun initView() {
        val scan = key == "barcode"
        setTitleText(if (scan) "扫码" else "搜索商品")
        searchGoodsEt.hint = if (scan) "输入条码" else "输入商品名称"
        goodsListRV.layoutManager = DHBLinearLayoutManager(this)
        goodsListRV.adapter = adapter
        findViewById<View>(R.id.searchTv)!!.setOnClickListener { refreshData() }
    }

    override fun getServerDataByRefreshView(pageId: Int) =
        MCategoryAndGoodsPresenter(this).getGoodsList(this, mapOf(key to "${searchGoodsEt.text}", "step" to "100"))

    override fun showGoodsList(x: MGoodsResult.MGoodsData?) {
        hideLoading()
        adapter.setNewData(x?.listsData.orEmpty<Any>())
    }

    override fun showGoodsListFail(obj: Any?) = onLoadDataFail()

    override fun onBackPressed() = OnlineOrderNavigator.finishSelect(true, this)
}
