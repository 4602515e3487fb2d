package rs.dhb.manager.goods.model

import java.io.Serializable

class MUnableCartGoodsModel(
    val exceptionGoods: ArrayList<MOnlineCartGoodsItem>,
    val invalidGoods: ArrayList<MOnlineCartGoodsItem>,
) : Serializable
