package rs.dhb.manager.goods.module

import rs.dhb.manager.goods.model.MCartGoodsListData

class MEventAddGoodsCartReturn(val data: MCartGoodsListData?)

class MEventRefershCart
