package rs.dhb.manager.Utils.convert

import com.rs.dhb.goods.model.AbsGoodsOptionModel
import com.rsung.dhbplugin.json.JsonUtil

object GoodsOptionConverter {
    /** Deep copies of the rows as plain cache models. */
    fun convert(list: List<AbsGoodsOptionModel>): ArrayList<AbsGoodsOptionModel> =
        list.mapTo(ArrayList()) { JsonUtil.fromJson(JsonUtil.toJson(it), AbsGoodsOptionModel::class.java)!! }
}
