package rs.dhb.manager.order.model

import java.io.Serializable
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem

class MOnlineChekOutModel : Serializable {
    var data: Data? = null

    class Data : Serializable {
        var client_id: String? = null
        var client_name: String? = null
        var lists: ArrayList<MOnlineCartGoodsItem>? = null
        var kinds: String? = null
        var quantity: String? = null
        var amount: String? = null
    }
}
