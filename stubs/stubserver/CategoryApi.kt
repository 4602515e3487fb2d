// Stand-in for the app API's category and goods routes (part of the replacement servers, see StubServer).
package stubserver

import com.google.gson.JsonObject

/** Category tree, goods pages, filter options. */
object CategoryApi {
    private fun arr(k: String) = StubServer.data.getAsJsonArray(k).map { it.asJsonObject }
    private fun JsonObject.s(k: String) = get(k)?.asString.orEmpty()
    private fun byParent() = arr("categories").groupBy { it.s("parent_id") }
    private fun tree(id: String): List<String> = listOf(id) + byParent()[id].orEmpty().flatMap { tree(it.s("category_id")) }

    val routes = mapOf<String, (JsonObject) -> Any?>(
        "Admin/AdminGoods/categoryTree" to { _: JsonObject ->
            mapOf("first_category" to byParent()[""], "second_category" to byParent())
        },
        // a category takes its descendants, a key (brand_id, barcode) any of its ids
        "Admin/AdminGoods/goodsList" to { v: JsonObject ->
            val cats = v.s("category_id").ifEmpty { null }?.let { tree(it) }
            val keys = (arr("filters").map { it.s("key") } + "barcode").filter { v.s(it).isNotEmpty() }
            val all = arr("goods").filter { g ->
                (cats == null || g.s("category_id") in cats) && g.s("goods_name").contains(v.s("keyword")) &&
                    keys.all { g.s(it) in v.s(it).split(",") }
            }
            val step = v.s("step").toIntOrNull() ?: 10
            val from = ((v.s("pageId").toIntOrNull() ?: 1) - 1) * step
            mapOf("count" to "${all.size}", "listsData" to all.drop(from).take(step))
        },
        "Admin/AdminGoods/filterOptions" to { _: JsonObject -> StubServer.data["filters"] },
    )
}
