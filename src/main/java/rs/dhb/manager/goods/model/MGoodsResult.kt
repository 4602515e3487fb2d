package rs.dhb.manager.goods.model

import rs.dhb.manager.basemodel.BaseData

class MGoodsResult(val data: MGoodsData?) {
    class MGoodsData : BaseData() {
        var listsData: ArrayList<MGoodsItem>? = null
    }
}

class CommonKeyValueItem(val id: String?, val name: String?)
