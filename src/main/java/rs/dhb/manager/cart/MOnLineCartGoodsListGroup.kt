package rs.dhb.manager.cart

import rs.dhb.manager.goods.model.MCartGoodsListData
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem

/** The rows to show are the normal ones; invalid and exception rows are kept apart. */
class MOnLineCartGoodsListGroup {
    private var rows: List<MOnlineCartGoodsItem> = listOf()

    private fun rows(state: String?) = rows.filterTo(ArrayList()) { it.stock_state == state }

    fun groupGoods(data: MCartGoodsListData?): ArrayList<MOnlineCartGoodsItem> {
        rows = data?.lists.orEmpty()
        return rows.filterTo(ArrayList()) { it.stock_state != "invalid" && it.stock_state != "exception" }
    }

    fun getInvalidGoods() = rows("invalid")

    fun getExceptionGoods() = rows("exception")
}
