// Part of the backend stand-in (BackendServer.kt): the picture translation service.
package backend

import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

/**
 * The picture-translation service the translation ball sends its screenshots to ([D]): it hands out
 * access tokens (GET api/user/translation_package/access_token) and answers a picture posted with
 * one (POST file/2.0/mt/pictrans/v1, multipart image/from/to/v) with the translated lines found in
 * it, each with its box's four corners in px, clockwise from the top left.
 *
 * It reads no letters from the pixels: what the game's screen shows is told by a test through
 * [screen] (each line's text by language and its box), standing for the game drawing it. A picture
 * gets the lines whose boxes lie inside it and that are written in the language it names as
 * `from`, translated into `to`; a line with no text in `to` is not translated.
 */
class PictureTranslation {
    class Line(val text: Map<String, String>, val left: Int, val top: Int, val right: Int, val bottom: Int)

    /** The text on the game's screen. */
    val screen = CopyOnWriteArrayList<Line>()

    private val tokens = ConcurrentHashMap.newKeySet<String>()
    private val random = java.security.SecureRandom()

    /** A new access token, good for every later picture. */
    fun token(): Reply {
        val token = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        tokens.add(token)
        return Reply.json(obj("access_token" to token, "expires_in" to 2592000))
    }

    fun translate(call: Call): Reply {
        fun fail(code: Int, msg: String) = Reply.json(obj("error_code" to code, "error_msg" to msg))
        if (call.q("access_token") !in tokens) return fail(110, "Access token invalid or no longer valid")
        val parts = parts(call)
        val image = parts["image"]?.let { runCatching { ImageIO.read(ByteArrayInputStream(it)) }.getOrNull() }
            ?: return fail(69003, "image is empty or not a picture")
        val from = parts["from"]?.toString(Charsets.UTF_8)
        val to = parts["to"]?.toString(Charsets.UTF_8) ?: return fail(69002, "to is missing")
        val lines = screen.filter { it.right <= image.width && it.bottom <= image.height && it.left >= 0 && it.top >= 0 }
            .filter { from == null || from == "auto" || it.text.containsKey(from) }
            .mapNotNull { line ->
                val dst = line.text[to] ?: return@mapNotNull null
                obj("src" to (line.text[from] ?: line.text.values.first()), "dst" to dst,
                    "points" to listOf(line.left to line.top, line.right to line.top, line.right to line.bottom, line.left to line.bottom)
                        .map { (x, y) -> obj("x" to x, "y" to y) })
            }
        return Reply.json(obj("error_code" to 0, "error_msg" to "success", "data" to obj("from" to from, "to" to to, "content" to lines)))
    }

    /** The fields of a multipart/form-data body, by name. */
    private fun parts(call: Call): Map<String, ByteArray> {
        val boundary = call.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: return emptyMap()
        val body = call.rawBody
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val out = HashMap<String, ByteArray>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headersStart = start + delimiter.size + 2
            val next = indexOf(body, delimiter, headersStart)
            if (next < 0) break
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(Charsets.ISO_8859_1), headersStart)
            if (headersEnd in 0 until next) {
                val headers = String(body, headersStart, headersEnd - headersStart, Charsets.UTF_8)
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                if (name != null) out[name] = body.copyOfRange(headersEnd + 4, next - 2)
            }
            start = next
        }
        return out
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}
