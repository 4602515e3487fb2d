package rs.dhb.manager.adapter

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.utils.CommonUtil.roundBySystemNoZeroEnd
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.number.NumberUtils
import org.greenrobot.eventbus.EventBus
import rs.dhb.manager.cart.CartNet
import rs.dhb.manager.cart.MOnLineCartGoodsListGroup
import rs.dhb.manager.goods.model.MCartGoodsListData
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem
import rs.dhb.manager.goods.module.MEventAddGoodsCartReturn
import rs.dhb.manager.goods.module.MEventRefershCart

/** Cart rows; a number of 0 removes the line on the server. */
class MOnLineCartAdapter(
    private val activity: Activity,
    group: MOnLineCartGoodsListGroup?,
    rows: MutableList<MOnlineCartGoodsItem>,
) : BaseQuickAdapter<MOnlineCartGoodsItem, BaseViewHolder>(R.layout.item_m_online_cart_goods, rows) {

    override fun convert(helper: BaseViewHolder, item: MOnlineCartGoodsItem) {
        helper.setText(R.id.goodsNameTv, item.goods_name)
            .setText(R.id.goodsPriceTv, "¥${roundBySystemNoZeroEnd(item.price)}/${item.units}  小计 ¥${roundBySystemNoZeroEnd(item.amount)}")
            .setText(R.id.numLabelTv, if (item.is_gift) "赠品数量" else "数量")
        val n = NumberUtils.toDouble(item.number)
        helper.getView<View>(R.id.minusTv).setOnClickListener { changeNumber(item, n - 1) }
        helper.getView<View>(R.id.plusTv).setOnClickListener { changeNumber(item, n + 1) }
        helper.getView<View>(R.id.deleteTv).setOnClickListener {
            CartNet.post(activity, "Admin/AdminCart", "delete", mapOf("cart_ids" to item.cart_id)) {
                EventBus.getDefault().post(MEventRefershCart())
            }
        }
        val et = helper.getView<EditText>(R.id.numberEt)
        et.setText(roundBySystemNoZeroEnd(item.number))
        et.setOnEditorActionListener { v, _, _ ->
            changeNumber(item, NumberUtils.toDouble(v.text.toString()))
            false
        }
    }

    private fun changeNumber(item: MOnlineCartGoodsItem, n: Double) {
        val v = mapOf("cart_id" to item.cart_id, "number" to roundBySystemNoZeroEnd(maxOf(n, 0.0).toString()))
        CartNet.post(activity, "Admin/AdminCart", "changeNumber", v) {
            EventBus.getDefault().post(MEventAddGoodsCartReturn(JsonUtil.fromJson(it, MCartGoodsListData.Result::class.java)?.data))
        }
    }
}
