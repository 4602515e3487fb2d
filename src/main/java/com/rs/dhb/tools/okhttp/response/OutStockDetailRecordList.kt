package com.rs.dhb.tools.okhttp.response

class OutStockDetailRecordList(var list: List<WaitToOutStock>? = null) {
    class WaitToOutStock(var ships_id: String? = null, var goods_list: List<Goods>? = null) {
        class Goods(var goods_name: String? = null, var goods_picture: String? = null, var columns: List<Column>? = null) {
            class Column(var title: String? = null, var value: String? = null)
        }
    }
}
