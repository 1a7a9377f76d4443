// Part of the backend stand-in (BackendServer.kt): users, sessions, SMS codes, messages and orders in memory.
package backend

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A message kept for one user (order paid, code exchanged, feedback received); [order]: the sn a type-20 message is about (the View version opens that order from it). */
class PrivateMsg(val id: Int, val title: String, val context: String, val createAt: Long, val type: Int = 10, val order: String? = null) {
    var read = false
}

class Order(
    val sn: String, val userId: String, val product: Product, val payWay: String, val amount: Double,
    val createdAt: Long, val gameId: Int? = null, val serverId: Int? = null,
) {
    @Volatile var paidAt: Long = 0
    val paid: Boolean get() = paidAt > 0
}

class Feedback(val userId: String, val type: String?, val gameName: String?, val phone: String?, val content: String, val img: String?, val at: Long)

class Exclusive(val gameId: Int, val serverId: Int, val until: Long, val boughtAt: Long)

class Gift(val cdkey: String, val name: String, val minutes: Int, val at: Long)

class User(val id: String, var phone: String) {
    val createdAt = now()
    var nick = ""
    var head = ""
    var sex = ""
    var vipUntil = 0L
    var svipUntil = 0L
    var everVip = false
    var realName: String? = null
    var cardNo: String? = null
    var authId: String? = null
    var qqOpenId: String? = null
    var wxOpenId: String? = null
    var translateLeft = 0
    var backMoney = 0.0
    var lotteryChances = 0
    var accelerations = 0
    val lotteryDays = ConcurrentHashMap<Int, String>()      // source_type -> day it was granted
    val bookings: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val readOffice: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val readActivity: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val messages = java.util.concurrent.CopyOnWriteArrayList<PrivateMsg>()
    val exclusives = java.util.concurrent.CopyOnWriteArrayList<Exclusive>()
    val gifts = java.util.concurrent.CopyOnWriteArrayList<Gift>()
    /** game id -> when the user last got node credentials for it */
    val accelStarted = ConcurrentHashMap<Int, Long>()
    @Volatile var token: String? = null

    fun vipMinutes(): Int = minutesLeft(vipUntil)
    fun svipMinutes(): Int = minutesLeft(svipUntil)
    fun isVip(): Boolean = vipMinutes() > 0 || svipMinutes() > 0

    private fun minutesLeft(until: Long): Int {
        val left = until - now()
        return if (left <= 0) 0 else ((left + 59_999) / 60_000).toInt()
    }

    fun addVip(minutes: Int) {
        vipUntil = maxOf(vipUntil, now()) + minutes * 60_000L
        everVip = true
    }

    fun addSvip(minutes: Int) {
        svipUntil = maxOf(svipUntil, now()) + minutes * 60_000L
        everVip = true
    }
}

fun now(): Long = System.currentTimeMillis()
fun fmt(millis: Long): String = if (millis <= 0) "" else SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))
fun today(): String = SimpleDateFormat("yyyy-MM-dd").format(Date())

/** Users, sessions, SMS codes and the other per-user state, in memory. */
class Accounts(private val catalogue: Catalogue) {
    private val random = SecureRandom()
    private val nextUserId = AtomicInteger(100000)
    private val nextMsgId = AtomicInteger(100000)
    val users = ConcurrentHashMap<String, User>()
    private val byPhone = ConcurrentHashMap<String, User>()
    private val sessions = ConcurrentHashMap<String, String>()    // token -> user id
    /** "type:phone" -> the SMS code last sent; what the app must send back. Tests read it here. */
    val smsCodes = ConcurrentHashMap<String, String>()
    val usedCodes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val orders = ConcurrentHashMap<String, Order>()
    val feedback = java.util.concurrent.CopyOnWriteArrayList<Feedback>()
    val applications = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()   // name, package or server
    val reports = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()        // kind, body
    /** Node credentials issued: user id + node id -> password. */
    val nodePasswords = ConcurrentHashMap<String, String>()

    fun hex(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    fun digits(n: Int): String = (1..n).map { random.nextInt(10) }.joinToString("")
    fun randomInt(bound: Int): Int = random.nextInt(bound)
    fun newMsgId(): Int = nextMsgId.incrementAndGet()

    /** Sends (here: keeps and prints) a 6-digit code for this phone and purpose. */
    fun sendCode(type: String, phone: String): String {
        if (!phone.matches(Regex("1\\d{10}"))) throw Refusal(1, "请输入正确的手机号")
        val code = digits(6)
        smsCodes["$type:$phone"] = code
        println("backend stand-in: SMS to $phone ($type): $code")
        return code
    }

    /** Whether code is the one last sent for this phone and purpose; consume drops it. */
    fun checkCode(type: String, phone: String, code: String?, consume: Boolean): Boolean {
        val key = "$type:$phone"
        val ok = code != null && code.isNotEmpty() && smsCodes[key] == code
        if (ok && consume) smsCodes.remove(key)
        return ok
    }

    /** Logs the phone's user in (registering it first if new); the new token replaces any earlier one. */
    fun login(phone: String): Pair<User, Boolean> {
        var created = false
        val user = byPhone.computeIfAbsent(phone) {
            created = true
            User(nextUserId.incrementAndGet().toString(), phone).also {
                if (catalogue.newUserFreeMinutes > 0) it.addVip(catalogue.newUserFreeMinutes)
                users[it.id] = it
            }
        }
        newSession(user)
        return user to created
    }

    /**
     * What QQ, WeChat and the carrier answer when the backend checks a sign-in token the app sends:
     * "qq:<access token>", "wx:<auth code>" or "sy:<carrier token>" -> the QQ or WeChat account id,
     * or the carrier's phone number. Nothing in the stand-in fills it: a test does, standing for a
     * user who signed in on that provider. Each token is good once.
     */
    val signIns = ConcurrentHashMap<String, String>()

    /** The provider's answer for this token, used up; a token it never issued ends in [refusal]. */
    fun checkSignIn(provider: String, token: String?, refusal: String): String =
        token?.let { signIns.remove("$provider:$it") } ?: throw Refusal(1, refusal)

    private fun openId(user: User, provider: String): String? = if (provider == "qq") user.qqOpenId else user.wxOpenId

    /** Logs in the account this QQ or WeChat id is bound to, registering one without a phone if none is. */
    fun loginOpenId(provider: String, id: String): Pair<User, Boolean> = synchronized(this) {
        val found = users.values.firstOrNull { openId(it, provider) == id }
        val user = found ?: User(nextUserId.incrementAndGet().toString(), "").also {
            if (provider == "qq") it.qqOpenId = id else it.wxOpenId = id
            if (catalogue.newUserFreeMinutes > 0) it.addVip(catalogue.newUserFreeMinutes)
            users[it.id] = it
        }
        newSession(user)
        user to (found == null)
    }

    /** Binds a QQ or WeChat id to the user, unless another account holds it. */
    fun bindOpenId(user: User, provider: String, id: String) = synchronized(this) {
        if (users.values.any { it !== user && openId(it, provider) == id }) throw Refusal(1, "该账号已绑定其他用户")
        if (provider == "qq") user.qqOpenId = id else user.wxOpenId = id
    }

    fun newSession(user: User) {
        user.token?.let { sessions.remove(it) }
        val token = hex(16)
        user.token = token
        sessions[token] = user.id
    }

    fun logout(user: User) {
        user.token?.let { sessions.remove(it) }
        user.token = null
    }

    fun delete(user: User) {
        logout(user)
        users.remove(user.id)
        byPhone.remove(user.phone)
    }

    fun rebindPhone(user: User, phone: String) {
        val other = byPhone[phone]
        if (other != null && other !== user) throw Refusal(1, "该手机号已绑定其他账号")
        byPhone.remove(user.phone)
        user.phone = phone
        byPhone[phone] = user
    }

    fun byToken(token: String?): User? = token?.let { sessions[it] }?.let { users[it] }
    fun byId(id: String?): User? = id?.let { users[it] }

    /** The caller by token: 403 when a token is sent that is no longer the user's (logged in elsewhere or expired). */
    fun require(call: Call): User {
        val token = call.header("token") ?: call.q("token") ?: throw Refusal(1, "请先登录")
        return byToken(token) ?: throw Refusal(403, "用户在其他地方登录或登录过期")
    }

    /** The caller by token or, for the calls that send only user_id, by that header; null when anonymous. */
    fun optional(call: Call): User? =
        byToken(call.header("token") ?: call.q("token")) ?: byId(call.header("user_id") ?: call.q("user_id"))

    fun message(user: User, title: String, context: String, type: Int = 10, order: String? = null) {
        user.messages.add(0, PrivateMsg(newMsgId(), title, context, now(), type, order))
    }

    /** The login answer (LoginResultData; its user_info also fits HeartBeatResult). */
    fun loginResult(user: User, freeTime: Int = 0): Map<String, Any?> = obj(
        "token" to user.token,
        "user_info" to userInfo(user),
        "free_time" to freeTime,
        "now_time" to fmt(now()),
    )

    fun userInfo(user: User): Map<String, Any?> = obj(
        "nick_name" to user.nick,
        "user_account" to user.phone,
        "user_id" to user.id,
        "user_status" to 1,
        "head_image_url" to user.head,
        "total_minutes" to user.vipMinutes() + user.svipMinutes(),
        "vpn_special_time" to user.vipMinutes(),
        "pc_vip" to user.svipMinutes(),
        "start_mobile_time" to fmt(if (user.vipMinutes() > 0) user.createdAt else 0),
        "expired_mobile_time" to fmt(if (user.vipMinutes() > 0) user.vipUntil else 0),
        "event_ctl" to obj("State" to 0),
    )
}

/**
 * The billing stand-in's side of the backend: an order becomes paid only through [confirmPaid],
 * which stands for the payment provider's notice. Nothing in the stand-in calls it; the payment
 * SDK stand-ins never pay, so orders stay unpaid unless a test says otherwise.
 */
class Billing(private val accounts: Accounts) {
    fun create(user: User, product: Product, payWay: String, useBackMoney: Double = 0.0, gameId: Int? = null, serverId: Int? = null): Order {
        val rebate = useBackMoney.coerceIn(0.0, minOf(user.backMoney, product.product_price))
        val sn = "GV" + fmt(now()).filter { it.isDigit() } + accounts.digits(6)
        return Order(sn, user.id, product, payWay, product.product_price - rebate, now(), gameId, serverId).also { accounts.orders[sn] = it }
    }

    /** The payment provider confirms the order: what was bought is granted once. */
    fun confirmPaid(sn: String): Boolean {
        val order = accounts.orders[sn] ?: return false
        val user = accounts.byId(order.userId) ?: return false
        synchronized(order) {
            if (order.paid) return true
            order.paidAt = now()
        }
        val p = order.product
        when (p.kind) {
            "vip" -> user.addVip(p.minutes)
            "svip" -> user.addSvip(p.minutes)
            "translate" -> user.translateLeft += p.times
            "ip" -> user.exclusives.add(Exclusive(order.gameId ?: 0, order.serverId ?: 0, now() + p.minutes * 60_000L, now()))
            "pubg" -> user.lotteryChances += p.lottery_cnt
        }
        user.backMoney -= (p.product_price - order.amount)
        accounts.message(user, "支付成功", "订单 ${order.sn}（${p.product_name}）已支付。", 20, order.sn)
        return true
    }

    /** The order string the Alipay SDK would be handed. */
    fun alipayOrderInfo(order: Order): String =
        "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=${order.sn}&subject=${order.product.product_name}" +
            "&total_amount=${"%.2f".format(order.amount)}&timestamp=${fmt(order.createdAt)}"
}
