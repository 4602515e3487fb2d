// Stand-in for the app's two servers: the API at C.BaseUrl and the warehouse API.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object StubServer {
    var data = load()
        private set
    private var server: HttpServer? = null
    private val gson = Gson()

    fun start(port: Int = System.getProperty("stub.port")?.toInt() ?: 80) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("norder.shop-test.example"), port), 0).apply {
            executor = Executors.newSingleThreadExecutor()
            createContext("/") { synchronized(this@StubServer) { handle(it) } }
            start()
        }
    }

    fun reset() {
        data = load()
    }

    private fun load() = JsonParser.parseReader(javaClass.getResourceAsStream("/stub-data.json")!!.reader()).asJsonObject

    private fun form(s: String?) = s.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().decodeToString()
        val app = ex.requestHeaders.getFirst("Host").startsWith("norder.")
        val args: JsonObject
        val route = if (app) {
            val f = form(body)
            args = JsonParser.parseString(f["val"] ?: "{}").asJsonObject
            "${f["c"]}/${f["a"]}".let { CartApi.routes[it] ?: CategoryApi.routes[it] }
        } else {
            args = JsonObject()
            form(ex.requestURI.rawQuery).forEach { (k, v) -> args.addProperty(k, v) }
            if (body.isNotBlank()) JsonParser.parseString(body).asJsonObject.entrySet().forEach { (k, v) -> args.add(k, v) }
            WarehouseApi.routes["${ex.requestMethod} ${ex.requestURI.path}"]
        }
        val (code, out) = if (route == null) 404 to null else try {
            route(args).let { 200 to if (app) mapOf("code" to "200", "message" to "", "data" to it) else it }
        } catch (e: ApiError) {
            (if (app) 200 else 400) to if (app) mapOf("code" to "400", "message" to e.message, "data" to e.data) else mapOf("message" to e.message)
        }
        val bytes = gson.toJson(out).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}

class ApiError(message: String, val data: Any? = null) : RuntimeException(message)
