/*
 * Shows the goods of one shipment inside an out-stock record. `onCreate` reads `id` and `shipsId`,
 * builds the list and starts `loadData`, which fetches the record detail by `id`. `onDataLoaded`
 * then keeps only the goods of the entry whose `ships_id` equals `shipsId`. Each goods row nests
 * its own RecyclerView that lists that good's title/value columns. The right-hand image opens the
 * table-config screen, and an OK result triggers a fresh load.
 */
package rs.dhb.manager.business.outstock.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.NetErrorHandler
import com.rs.dhb.tools.okhttp.bindToLifecycle
import com.rs.dhb.tools.okhttp.request.TableNameEnum
import com.rs.dhb.tools.okhttp.response.OutStockDetailRecordList
import com.rsung.dhbplugin.view.LoadingDialog
import network.client.service.api.core.factory.provider.RetrofitFactory
import rs.dhb.manager.view.itemdecoration.DHBDividerItemDecoration

class MOutStockRecordGoodsActivity : MOutStockFrameActivity() {

    companion object {
        /**
         * Either value may be null; `onCreate` turns a missing one into "".
         */
        fun createIntent(context: Context, id: String?, shipsId: String?): Intent {
            val intent = Intent(context, MOutStockRecordGoodsActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("shipsId", shipsId)
            return intent
        }
    }

    /**
     * Lazy lookups run on first use, so they only work after `setContentView`; `initView` is
     * called after it in `onCreate`.
     */
    private val rv by lazy { findViewById<RecyclerView>(com.rs.ccxhcyy.com.R.id.rv) }
    private val tvGoodsNum by lazy { findViewById<TextView>(R.id.tvGoodsNum) }
    private val imgViewRight by lazy { findViewById<ImageView>(R.id.imgViewRight) }

    private lateinit var id: String
    private lateinit var shipsId: String

    /**
     * Stays null until the first load finishes, so the adapter starts out empty.
     */
    private var data: MutableList<OutStockDetailRecordList.WaitToOutStock.Goods>? = null

    private var mAdapter: BaseQuickAdapter<OutStockDetailRecordList.WaitToOutStock.Goods, BaseViewHolder>? = null

    private fun initView() {

        // `registerForActivityResult` must run before the activity is started; calling it from
        // `initView` inside `onCreate` keeps to that rule.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(it)
        }

        imgViewRight.setOnClickListener {
            onImgViewRightClick(launcher, it)
        }


        mAdapter = MyBatchOutStockParentRvAdapter(data)
        rv.layoutManager = LinearLayoutManager(this)
        val size = resources.getDimensionPixelSize(R.dimen.divider_thickness)
        val color = resources.getColor(R.color.divider_color)
        val dividerItemDecoration = DHBDividerItemDecoration(this, size, color)
        rv.addItemDecoration(dividerItemDecoration)
        rv.adapter = mAdapter
    }

    private fun onImgViewRightClick(
        launcher: ActivityResultLauncher<Intent>,
        imgViewRight: View
    ) {
        // Passes this screen's table name so the config screen edits the columns shown here.
        val intent = MTableConfigActivity.newIntent(mContext, TableNameEnum.APP_OUT_STOCK_RECORDS_GOODS.tableName)
        launcher.launch(intent)
    }

    private fun handleResult(it: ActivityResult) {
        // Only a RESULT_OK with a returned intent reloads; a cancelled config screen leaves the
        // list as it is.
        if (it.resultCode == RESULT_OK && it.data != null) {
            loadData()
        }
    }

    private fun loadData() {
        // Shown here and dismissed in both the success and error callbacks, so neither path leaves
        // it open.
        LoadingDialog.show(this, "加载中...")
        RetrofitFactory.getRetrofitService()
            .getOutStockRecordDetail(mapOf("id" to id))
            .bindToLifecycle(this)
            .execute({
                onDataLoaded(it)
            }, {
                onLoadError(it)
            })
    }

    private fun onDataLoaded(it: OutStockDetailRecordList) {
        LoadingDialog.dismiss()
        // Takes the first entry whose `ships_id` matches. With `shipsId` "7" and entries "5" and
        // "7", the second entry's goods are used. A null list or no match gives null data, an
        // empty adapter and a count of 0.
        val wtos = it.list?.firstOrNull {
            it.ships_id == shipsId
        }
        data = wtos?.goods_list?.toMutableList()
        mAdapter!!.setNewData(data)
        // For example, three goods display "共3个商品".
        tvGoodsNum.text = "共${data?.size ?: 0}个商品"
    }

    private fun onLoadError(it: Throwable) {
        LoadingDialog.dismiss()
        NetErrorHandler.handleError(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_stock_goods_list)
        // Defaulting to "" guarantees both lateinit fields are set before `loadData` reads them.
        this.id = intent.extras?.getString("id") ?: ""
        this.shipsId = intent.extras?.getString("shipsId") ?: ""
        initView()
        loadData()
    }


    private class MyBatchOutStockSubRvAdapter :
        BaseQuickAdapter<OutStockDetailRecordList.WaitToOutStock.Goods.Column, BaseViewHolder>(R.layout.item_sub_list_out_stock) {
        override fun convert(
            helper: BaseViewHolder,
            item: OutStockDetailRecordList.WaitToOutStock.Goods.Column
        ) {
            //强制修改左侧宽度
            val tvKey = helper.getView<View>(R.id.tvKey)
            // Views are recycled, so the fixed key width is reapplied on every bind to keep the
            // values aligned.
            tvKey.layoutParams.width = helper.itemView.context.resources.getDimension(R.dimen.dimen_120_dip).toInt()
            helper.setText(R.id.tvKey, item.title + ":")
            helper.setText(R.id.tvValue, item.value)
        }
    }

    private class MyBatchOutStockParentRvAdapter(
        data: MutableList<OutStockDetailRecordList.WaitToOutStock.Goods>?
    ) : BaseQuickAdapter<OutStockDetailRecordList.WaitToOutStock.Goods, BaseViewHolder>(
        R.layout.item_m_out_stock_goods_list, data
    ) {
        override fun convert(
            holder: BaseViewHolder,
            item: OutStockDetailRecordList.WaitToOutStock.Goods
        ) {
            holder.setText(R.id.tvGoodsName, item.goods_name)
            holder.getView<SimpleDraweeView>(R.id.sdvGoodsImg)
                .setImageURI(Uri.parse(item.goods_picture))
            val rv = holder.getView<RecyclerView>(com.rs.ccxhcyy.com.R.id.rv)
            // A recycled row keeps its layout manager and sub-adapter, so each is created only
            // once per view. The cast below holds because this nested list is only ever given this
            // adapter.
            if (rv.layoutManager == null) {
                rv.layoutManager = LinearLayoutManager(mContext)
            }
            val subAdapter = if (rv.adapter == null) {
                val adapter = MyBatchOutStockSubRvAdapter()
                rv.adapter = adapter
                adapter
            } else {
                rv.adapter as MyBatchOutStockSubRvAdapter
            }
            // Replaces the previous good's columns with this item's, so a reused row never shows
            // stale values.
            subAdapter.setNewData(item.columns)
        }
    }

}
