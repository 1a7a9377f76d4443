// Part of the backend stand-in (BackendServer.kt): the catalogue read from data.json and the files it serves.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest

/*
 * The stand-in's data, read from data.json at start. Classes give every field a default so that
 * Gson builds them through their no-argument constructor and a missing key keeps the default.
 */

class Node(
    val id: Int = 0, val name: String = "", val host_name: String = "", val ip: String = "",
    val node_type: Int = 1, val delay: Int = 0, val packet: Int = 0, val mode: String = "all",
)

class AreaServer(
    val id: Int = 0, val zh_name: String = "", val en_name: String = "", val is_vip: Int = 0,
    val remark: String = "", val speed_ip: String = "", val speed_ips: List<String> = emptyList(),
    val nodes: List<Node> = emptyList(),
)

class Lang(val init_language: String = "en", val target_language: String = "zh", val is_gray: Int = 0)

class Game(
    val id: Int = 0, val name: String = "", val en_name: String = "", val `package`: String = "",
    val icon: String = "", val cover: String = "", val home_type: Int = 2, val is_free: Int = 0,
    val hot: Int = 0, val new: Int = 0, val bookable: Boolean = false, val desc: String = "",
    val version: String = "", val version_number: Int = 0, val operator: String = "",
    val developers: String = "", val company: String = "", val qq_group: String = "",
    val qq_group_key: String = "", val pics: List<String> = emptyList(), val tags: List<String> = emptyList(),
    val lang: Lang? = null, val servers: List<AreaServer> = emptyList(),
    /** 0: the version's download_url is the file; 1: the app asks game/download/cdn/url first. */
    val download_mode: Int = 0, val package_type: String = "apk",
) {
    /** Open for acceleration: 1; a bookable game not yet out: 2 (what the apps' booking buttons read). */
    val status: Int get() = if (bookable) 2 else 1
    val apkName: String get() = "$`package`.$package_type"
}

class Column(val id: Int = 0, val title: String = "", val column_name: String = "", val show_type: Int = 10, val games: List<Int> = emptyList())

class Product(
    val id: Int = 0, val client_type: Int = 0, val kind: String = "", val product_name: String = "",
    val day: Int = 0, val hour: Int = 0, val duration: Int = 0, val origin_price: Double = 0.0,
    val product_price: Double = 0.0, val product_discount: String = "", val discount_text: String = "",
    val times: Int = 0, val lottery_cnt: Int = 0, val unit_price: String = "",
) {
    /** Membership minutes one purchase adds: duration, else days and hours. */
    val minutes: Int get() = if (duration > 0) duration else day * 1440 + hour * 60

    fun toJson(): Map<String, Any?> = obj(
        "id" to id, "day" to day, "hour" to hour, "duration" to duration, "origin_price" to origin_price,
        "product_discount" to product_discount, "product_name" to product_name, "product_price" to product_price,
        "discount_text" to discount_text,
    )
}

class ExchangeCode(val code: String = "", val kind: String = "vip", val minutes: Int = 0, val times: Int = 0)

class LotteryItem(val pos: Int = 0, val name: String = "", val kind: String = "none", val minutes: Int = 0, val times: Int = 0, val weight: Int = 1)

class UpdateInfo(
    val id: Int = 0, val version_name: String = "", val build_num: Int = 0, val version_type: Int = 1,
    val update_logic: Int = 1, val update_desc: String = "", val update_msg: String = "", val file: String = "",
    val create_time: String = "",
)

class Catalogue(
    val newUserFreeMinutes: Int = 0,
    val games: List<Game> = emptyList(),
    val columns: List<Column> = emptyList(),
    val products: List<Product> = emptyList(),
    val exchangeCodes: List<ExchangeCode> = emptyList(),
    val lotteryItems: List<LotteryItem> = emptyList(),
    val update: UpdateInfo = UpdateInfo(),
    /** The lists answered as they stand in the file (tools, FAQ, messages, activities, ...). */
    val raw: JsonObject = JsonObject(),
) {
    fun game(id: Int?): Game? = games.firstOrNull { it.id == id }
    fun gameByPackage(pkg: String?): Game? = games.firstOrNull { it.`package` == pkg }
    fun server(id: Int?): Pair<Game, AreaServer>? =
        games.firstNotNullOfOrNull { g -> g.servers.firstOrNull { it.id == id }?.let { g to it } }
    fun product(id: Int?): Product? = products.firstOrNull { it.id == id }

    fun list(key: String): List<JsonObject> = raw.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
    fun get(key: String): JsonElement? = raw.get(key).orNull()
    fun int(key: String, default: Int): Int = raw.get(key).orNull()?.asInt ?: default

    companion object {
        fun load(file: File): Catalogue {
            require(file.isFile) { "backend stand-in: data file $file not found (set -Dgamevpn.backend.data)" }
            val root = JsonParser.parseString(file.readText()).asJsonObject
            fun <T> list(key: String, type: Class<T>): List<T> =
                (root.get(key) as? JsonArray)?.map { GSON.fromJson(it, type) } ?: emptyList()
            return Catalogue(
                newUserFreeMinutes = root.get("new_user_free_minutes").orNull()?.asInt ?: 0,
                games = list("games", Game::class.java),
                columns = list("columns", Column::class.java),
                products = list("products", Product::class.java),
                exchangeCodes = list("exchange_codes", ExchangeCode::class.java),
                lotteryItems = list("lottery_items", LotteryItem::class.java),
                update = root.get("update").orNull()?.let { GSON.fromJson(it, UpdateInfo::class.java) } ?: UpdateInfo(),
                raw = root,
            )
        }
    }
}

/**
 * The small files the stand-in serves under /files/: their bytes follow from the name alone. A .zip
 * (patch) holds one file, localization.txt; an .xapk holds manifest.json, the apk and its obb
 * under Android/obb/<package>/.
 */
object Files {
    fun bytes(name: String): ByteArray {
        val line = "backend stand-in file $name\n".toByteArray()
        val plain = ByteArray(4096) { line[it % line.size] }
        val pkg = name.substringAfterLast('/').substringBeforeLast('.')
        return when (name.substringAfterLast('.')) {
            "zip" -> zip("localization.txt" to plain)
            "xapk" -> zip("manifest.json" to """{"package_name":"$pkg","split_apks":[{"file":"$pkg.apk","id":"base"}]}""".toByteArray(),
                "$pkg.apk" to plain, "Android/obb/$pkg/main.$pkg.obb" to plain)
            else -> plain
        }
    }

    private fun zip(vararg entries: Pair<String, ByteArray>): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { z ->
            entries.forEach { (n, b) -> z.putNextEntry(java.util.zip.ZipEntry(n).apply { time = 0 }); z.write(b); z.closeEntry() }
        }
        return out.toByteArray()
    }

    fun md5(name: String): String =
        MessageDigest.getInstance("MD5").digest(bytes(name)).joinToString("") { "%02x".format(it) }

    fun url(base: String, name: String) = "$base/files/$name"
}
