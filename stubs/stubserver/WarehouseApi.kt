// Stand-in for the warehouse API: out-stock records, table config, print templates (see StubServer).
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The warehouse API (RetrofitService) */
object WarehouseApi {
    private val data get() = StubServer.data
    private fun list(key: String) = data[key].asJsonArray.map { it.asJsonObject }
    private fun JsonObject.str(key: String): String? = get(key)?.asString
    private fun columns(name: String?) = data["tableColumns"].asJsonObject[name] ?: throw ApiError("表格不存在")
    private fun templates(printObject: String?) = list("templates").filter { it.str("printObject") == printObject }
    private fun template(q: JsonObject) = list("templates").find { it.str("id") == q.str("id") } ?: throw ApiError("模板不存在")

    /** Each goods' columns (key -> value) become title/value rows of the shown columns. */
    private fun record(q: JsonObject) =
        (list("outStockRecords").find { it.str("id") == q.str("id") } ?: throw ApiError("出库记录不存在")).deepCopy().apply {
            val shown = columns("app_out_stock_records_goods").asJsonArray.map { it.asJsonObject }.filter { it["show"].asBoolean }
            get("list").asJsonArray.flatMap { it.asJsonObject["goods_list"].asJsonArray }.map { it.asJsonObject }.forEach { g ->
                val values = g.remove("columns").asJsonObject
                g.add("columns", JsonArray().apply {
                    shown.forEach { add(JsonObject().apply { add("title", it["title"]); add("value", values[it.str("key")]) }) }
                })
            }
        }

    val routes: Map<String, (JsonObject) -> Any?> = mapOf(
        "GET /outstock/record/detail" to ::record,
        "GET /table/config" to { q -> q.apply { add("columns", columns(q.str("tableName"))) } },
        "POST /table/config" to { q -> columns(q.str("tableName")); data["tableColumns"].asJsonObject.add(q.str("tableName"), q["columns"]) },
        "GET /print/groups" to { _ -> mapOf("printGroup" to data["printGroups"]) },
        "GET /print/templates" to { q ->
            val all = templates(q.str("printObject"))
            val size = q["pageSize"].asInt
            mapOf("list" to all.drop((q["page"].asInt - 1) * size).take(size), "total" to all.size)
        },
        // One selected template per print object
        "POST /print/template/select" to { q ->
            val t = template(q)
            templates(t.str("printObject")).forEach { it.addProperty("isSelected", it === t) }
        },
        "POST /print/template/create" to { q ->
            if (list("printGroups").none { it.str("printObject") == q.str("printObject") }) throw ApiError("打印分组不存在")
            val all = data["templates"].asJsonArray
            JsonObject().apply {
                addProperty("id", "${all.size() + 1}")
                addProperty("printObject", q.str("printObject"))
                addProperty("name", "新建模板")
                all.add(this)
            }
        },
        "POST /print/template/save" to { q ->
            val name = q.str("name")?.trim()
            if (name.isNullOrEmpty()) throw ApiError("模板名称不能为空")
            template(q).addProperty("name", name)
        }
    )
}
