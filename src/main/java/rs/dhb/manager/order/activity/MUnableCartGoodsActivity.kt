package rs.dhb.manager.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import rs.dhb.manager.cart.CartNet
import rs.dhb.manager.goods.model.MUnableCartGoodsModel
import rs.dhb.manager.goods.module.MEventRefershCart

class MUnableCartGoodsActivity : Activity() {
    companion object {
        fun start(activity: Activity, model: MUnableCartGoodsModel) {
            activity.startActivity(Intent(activity, MUnableCartGoodsActivity::class.java).putExtra("model", model))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent.getSerializableExtra("model") as MUnableCartGoodsModel
        val goods = model.invalidGoods + model.exceptionGoods
        showList("以下商品不符合下单要求", goods.map { (if (it.stock_state == "invalid") "【已失效】" else "【库存异常】") + it.goods_name })
        if (goods.isNotEmpty()) showButton("移除以上商品") {
            CartNet.post(this, "Admin/AdminCart", "delete", mapOf("cart_ids" to goods.joinToString(",") { it.cart_id })) {
                EventBus.getDefault().post(MEventRefershCart())
                finish()
            }
        }
    }
}
