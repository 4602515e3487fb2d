// Stand-in for the app API's cart, order and customer routes (part of the replacement servers, see StubServer).
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal

/** The app API's carts (per skey: customer and lines), customers and orders. */
object CartApi {
    private val data get() = StubServer.data
    private val optionKeys = listOf("goods_id", "price_id", "promotionId", "promotionType")

    private fun arr(key: String): JsonArray = data.getAsJsonArray(key) ?: JsonArray().also { data.add(key, it) }
    private fun json(l: List<JsonElement>) = JsonArray().apply { l.forEach { add(it) } }
    private fun JsonObject.s(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun num(s: String) = s.toBigDecimalOrNull() ?: BigDecimal.ZERO
    private fun fmt(n: BigDecimal) = n.stripTrailingZeros().toPlainString()
    private fun customer(id: String) = arr("customers").map { it.asJsonObject }.find { it.s("client_id") == id }

    private fun carts() = data.getAsJsonObject("cart") ?: JsonObject().also { data.add("cart", it) }
    private fun cart(v: JsonObject): JsonObject = carts().getAsJsonObject(v.s("skey"))
        ?: JsonObject().also { it.add("lines", JsonArray()); carts().add(v.s("skey"), it) }
    private fun lines(v: JsonObject) = cart(v).getAsJsonArray("lines")
    private fun JsonObject.cartId() = optionKeys.joinToString("|") { s(it) } + "|" + s("is_gift")

    /** A line's row: its goods entry plus the line; goods gone from the catalogue are invalid. */
    private fun rows(v: JsonObject): List<JsonObject> = lines(v).map { it.asJsonObject }.map { line ->
        val goods = arr("goods").map { it.asJsonObject }.filter { it.s("goods_id") == line.s("goods_id") }
        val g = goods.find { it.s("price_id") == line.s("price_id") } ?: goods.firstOrNull()
        (g?.deepCopy() ?: JsonObject().apply { addProperty("stock_state", "invalid") }).apply {
            line.entrySet().forEach { (k, e) -> add(k, e) }
            if (s("units").isEmpty()) addProperty("units", s("unitName"))
            addProperty("cart_id", line.cartId())
            addProperty("amount", fmt(if (s("is_gift") == "true") BigDecimal.ZERO else num(s("price")) * num(s("number"))))
        }
    }

    private fun state(rows: List<JsonObject>, state: String) = rows.filter { it.s("stock_state") == state }

    private fun cartData(v: JsonObject, update: Boolean = false) = JsonObject().apply {
        val rows = rows(v)
        val ok = rows - state(rows, "invalid").toSet() - state(rows, "exception").toSet()
        add("lists", json(rows))
        add("errors", json(state(rows, "exception")))
        addProperty("is_update_lists", update)
        addProperty("kinds", ok.size.toString())
        addProperty("quantity", fmt(ok.sumOf { num(it.s("number")) }))
        addProperty("amount", fmt(ok.sumOf { num(it.s("amount")) }))
    }

    private fun checkout(v: JsonObject): JsonObject {
        val rows = rows(v)
        if (rows.isEmpty()) throw ApiError("购物车没有商品", mapOf("custom_type" to "app_manager_cart_empty"))
        for ((st, text) in listOf("invalid" to "已失效", "exception" to "库存异常")) {
            val n = state(rows, st).size
            if (n > 0) throw ApiError("有商品$text", mapOf(
                "custom_type" to "app_manager_cart_has_${st}_goods", "custom_message" to "有 $n 种商品$text，请处理后再提交"))
        }
        return cartData(v).apply {
            remove("errors")
            addProperty("client_id", cart(v).s("client_id"))
            addProperty("client_name", customer(cart(v).s("client_id"))?.s("client_name"))
        }
    }

    val routes = HashMap<String, (JsonObject) -> Any?>().apply {
        this["Admin/AdminCart/cartList"] = { cartData(it) }
        this["Admin/AdminCart/changeNumber"] = { v ->
            val line = lines(v).map { it.asJsonObject }.find { it.cartId() == v.s("cart_id") }
                ?: throw ApiError("该商品已不在购物车中")
            if (num(v.s("number")).signum() > 0) line.addProperty("number", v.s("number")) else lines(v).remove(line)
            cartData(v, true)
        }
        this["Admin/AdminCart/delete"] = { v ->
            val ids = v.s("cart_ids").split(",")
            lines(v).asList().removeIf { it.asJsonObject.cartId() in ids }
            cartData(v)
        }
        this["Admin/AdminCart/clearAll"] = { carts().remove(it.s("skey")) }
        // The options replace the lines: a bought line for number, a gift line for giftNumber.
        this["Admin/AdminCart/saveSelection"] = { v ->
            val out = JsonArray()
            v.getAsJsonArray("options")?.map { it.asJsonObject }?.forEach { o ->
                for ((n, u, r) in listOf(listOf("number", "units", "remark"), listOf("giftNumber", "giftUnits", "giftRemark"))) {
                    if (num(o.s(n)).signum() > 0) out.add(JsonObject().apply {
                        optionKeys.forEach { addProperty(it, o.s(it)) }
                        addProperty("number", o.s(n))
                        addProperty("units", o.s(u))
                        addProperty("remark", o.s(r))
                        addProperty("is_gift", n == "giftNumber")
                    })
                }
            }
            cart(v).add("lines", out)
            if (v.s("client_id").isNotEmpty()) cart(v).addProperty("client_id", v.s("client_id"))
            cartData(v)
        }
        this["Admin/AdminCartOrder/checkout"] = { checkout(it) }
        this["Admin/AdminCartOrder/submit"] = { v ->
            val order = checkout(v)
            val no = "SO" + (arr("orders").size() + 1).toString().padStart(6, '0')
            order.addProperty("order_num", no)
            order.addProperty("client_id", v.s("client_id"))
            order.addProperty("staff_id", v.s("staff_id"))
            arr("orders").add(order)
            carts().remove(v.s("skey"))
            mapOf("order_num" to no)
        }
        this["Admin/AdminClient/list"] = { arr("customers") }
        this["Admin/AdminClient/check"] = { v ->
            val c = customer(v.s("client_id")) ?: throw ApiError("客户不存在")
            if (c.s("blocked") == "true") throw ApiError(c.s("message"))
            c
        }
        this["Admin/AdminClient/staff"] = { v ->
            val ids = customer(v.s("client_id"))?.getAsJsonArray("staff_ids")?.map { it.asString }.orEmpty()
            json(arr("staff").filter { it.asJsonObject.s("staff_id") in ids })
        }
    }
}
