package rs.dhb.manager.order.view

import rs.dhb.manager.goods.model.MCartGoodsListData

interface MCartView {
    fun showCartGoodsList(data: MCartGoodsListData?)
    fun showCartGoodsListFail(obj: Any?)
}
