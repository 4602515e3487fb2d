package com.rs.dhb.tools.okhttp.request

enum class TableNameEnum(val tableName: String) {
    APP_OUT_STOCK_RECORDS_GOODS("app_out_stock_records_goods")
}
