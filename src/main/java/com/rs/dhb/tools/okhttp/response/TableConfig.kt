package com.rs.dhb.tools.okhttp.response

class TableConfig(var tableName: String? = null, var columns: List<Column>? = null) {
    class Column(var key: String? = null, var title: String? = null, var show: Boolean = false)
}
