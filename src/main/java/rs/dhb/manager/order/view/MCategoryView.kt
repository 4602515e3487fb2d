package rs.dhb.manager.order.view

import com.rs.dhb.categry.model.CategoryResult
import rs.dhb.manager.goods.model.MGoodsResult

interface MCategoryView {
    fun showCategory(data: CategoryResult.CategoryData?) {}
    fun showGoodsList(data: MGoodsResult.MGoodsData?)
    fun showGoodsListFail(obj: Any?)
}
