/*
 * Backend stand-in: a small HTTP server that answers the app's API hosts on this machine, for the
 * tests and for local runs. It is not part of the app (stubs/backend is on the test class path
 * only). The app reaches it when the system property gamevpn.backend (app.api.BackendOverride)
 * names its address; the host a request was meant for comes in the X-Original-Host header.
 *
 * It keeps users, sessions, SMS codes, bookings, feedback, read marks, orders and used exchange
 * codes in memory, and reads the catalogue (games, area servers, nodes, columns, tools, products,
 * exchange codes, FAQ, messages, activities, ...) from data.json beside this file. Every answer
 * uses the envelope the app reads, {code, msg, info, data}: 0 success, 403 the token was replaced
 * by a login elsewhere (or is unknown), 1 any other refusal. Orders stay unpaid until the billing
 * stand-in ([Billing.confirmPaid]) says they were paid; nothing calls it unasked.
 *
 * Start: BackendServer().start(0) in a test (port 0 picks a free port; read baseUrl), or
 * `main` with a port argument, see README.md "Backend stand-in".
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BackendServer(dataFile: File = defaultDataFile()) : AutoCloseable {
    val catalogue = Catalogue.load(dataFile)
    val accounts = Accounts(catalogue)
    val billing = Billing(accounts)
    val pictures = PictureTranslation()
    private val routes = Routes(catalogue, accounts, billing, pictures)
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The port it listens on, once started. */
    val port: Int get() = server?.address?.port ?: error("not started")

    /** The value for the gamevpn.backend setting. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Listens on the loopback address; port 0 picks a free one. */
    fun start(port: Int = 0): BackendServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        executor = pool
        return this
    }

    override fun close() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val call = Call.read(exchange)
        val reply = try {
            routes.answer(call)
        } catch (e: Exception) {
            Reply.json(Envelope.fail(1, "请求参数错误: ${e.message}"))
        }
        if (reply == null) {
            send(exchange, 404, "application/json; charset=utf-8", GSON.toJson(Envelope.fail(404, "not found: ${call.path}")).toByteArray())
        } else {
            reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            send(exchange, reply.status, reply.contentType, reply.body, reply.rate)
        }
    }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray, rate: Int = 0) {
        exchange.responseHeaders.set("Content-Type", contentType)
        if (exchange.requestMethod == "HEAD") {
            exchange.sendResponseHeaders(status, -1)
        } else {
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            if (rate <= 0) return exchange.responseBody.write(body)
            // At rate bytes a second, a quarter second's share at a time; a client that hangs up ends it.
            try {
                body.asList().chunked((rate / 4).coerceAtLeast(1)).forEach {
                    exchange.responseBody.write(it.toByteArray()); exchange.responseBody.flush(); Thread.sleep(250)
                }
            } catch (e: java.io.IOException) {
            }
        }
    }

    companion object {
        /** The data file: the property gamevpn.backend.data, else data.json beside this source (run from the repository root). */
        fun defaultDataFile(): File =
            File(System.getProperty("gamevpn.backend.data") ?: "stubs/backend/src/backend/data.json")

        /** Runs the stand-in until the process ends: `backend.BackendServer [port]` (default 8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("backend stand-in on ${server.baseUrl}: run the app with -Dgamevpn.backend=${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}

internal val GSON: Gson = GsonBuilder().disableHtmlEscaping().create()

/** Which API family a request belongs to, told by the host it was meant for. */
enum class Family { A, B, C, D;
    companion object {
        fun of(host: String?): Family = when {
            host == null -> A
            host.contains("speedapp") || host == "203.0.113.11" || host == "203.0.113.125" -> B
            host.contains("speedup") || host == "dl.example" -> C
            host.contains("service.example") -> D
            else -> A
        }
    }
}

/** One request as the routes read it. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    private val headers: Map<String, List<String>>,
    val rawBody: ByteArray,
) {
    val family: Family = Family.of(header("X-Original-Host"))

    /** The JSON body, or an empty object when there is none or it is no JSON object. */
    val body: JsonObject by lazy {
        try {
            JsonParser.parseString(String(rawBody, Charsets.UTF_8)).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        } catch (e: Exception) {
            JsonObject()
        }
    }

    /** The first non-empty value of a header; a call may carry a header twice (once from the method, once from the client). */
    fun header(name: String): String? =
        headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull { it.isNotEmpty() }

    /** http://host:port the request came in on, for links to files this stand-in serves. */
    val base: String get() = "http://" + (header("Host") ?: "127.0.0.1")

    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }

    fun str(name: String): String? = body.get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    fun int(name: String): Int? = str(name)?.toDoubleOrNull()?.toInt()

    fun ints(name: String): List<Int> = body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.asString.toDoubleOrNull()?.toInt() } ?: emptyList()

    fun array(name: String): JsonArray = body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    companion object {
        fun read(exchange: HttpExchange): Call {
            val uri = exchange.requestURI
            val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val k = it.substringBefore('=')
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            return Call(exchange.requestMethod, uri.path.trimEnd('/').ifEmpty { "/" }, query,
                exchange.requestHeaders, exchange.requestBody.readBytes())
        }
    }
}

/** An answer; a body with a [rate] (bytes a second) is sent at that pace, as a file host over a network does. */
class Reply(val status: Int, val contentType: String, val body: ByteArray, val headers: Map<String, String> = emptyMap(), val rate: Int = 0) {
    companion object {
        fun json(value: Any?): Reply = Reply(200, "application/json; charset=utf-8", GSON.toJson(value).toByteArray())
        fun text(text: String): Reply = Reply(200, "text/plain; charset=utf-8", text.toByteArray())
    }
}

/** The answer envelope {code, msg, info, data}. */
object Envelope {
    fun ok(data: Any? = null, msg: String = "success"): Map<String, Any?> =
        linkedMapOf("code" to 0, "msg" to msg, "info" to "", "data" to data)

    fun fail(code: Int, msg: String): Map<String, Any?> = linkedMapOf("code" to code, "msg" to msg, "info" to msg, "data" to null)
}

/** A refusal: the route stops and answers {code, msg}. */
class Refusal(val code: Int, override val message: String) : RuntimeException(message)

/** A map that leaves out null values, for answers built field by field. */
fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> =
    linkedMapOf<String, Any?>().apply { pairs.forEach { (k, v) -> if (v != null) put(k, v) } }

internal fun JsonElement?.orNull(): JsonElement? = if (this == null || this is JsonNull) null else this
