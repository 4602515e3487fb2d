package rs.dhb.manager.goods.present

import android.content.Context
import com.rsung.dhbplugin.json.JsonUtil
import rs.dhb.manager.cart.CartNet
import rs.dhb.manager.goods.model.MCartGoodsListData
import rs.dhb.manager.order.view.MCartView

class MOnLineCartListPresenter(private val view: MCartView) {
    fun getCartGoodsList(context: Context, map: Map<String, Any>) =
        CartNet.post(context, "Admin/AdminCart", "cartList", map, { view.showCartGoodsListFail(null) }) {
            view.showCartGoodsList(JsonUtil.fromJson(it, MCartGoodsListData.Result::class.java)?.data)
        }
}
