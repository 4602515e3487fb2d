package com.rs.dhb.tools.okhttp.response

import java.io.Serializable

class OutStockDetailModel {
    class Stock(var stock_id: String? = null, var stock_name: String? = null, var goods_list: List<List<Goods?>?>? = null) {
        class Goods(var goods_name: String? = null, var goods_num: String? = null) : Serializable
    }
}
