// Part of the backend stand-in (BackendServer.kt): the endpoints the app calls.
package backend

import com.google.gson.JsonObject

/**
 * The endpoints. Paths are matched without host and without a trailing slash; where two API
 * families use one path with different shapes, [Call.family] (from the host the app named) picks
 * the shape. A handler returns the envelope's data, or throws [Refusal].
 */
class Routes(private val catalogue: Catalogue, private val accounts: Accounts, private val billing: Billing,
             private val pictures: PictureTranslation) {
    private val routes = HashMap<String, (Call) -> Any?>()
    private val rawRoutes = HashMap<String, (Call) -> Reply>()

    private fun on(vararg paths: String, handler: (Call) -> Any?) = paths.forEach { routes[it] = handler }
    private fun raw(vararg paths: String, handler: (Call) -> Reply) = paths.forEach { rawRoutes[it] = handler }

    fun answer(call: Call): Reply? {
        rawRoutes[call.path]?.let { return it(call) }
        if (call.path.startsWith("/files/")) return file(call)
        val handler = routes[call.path] ?: prefixRoute(call) ?: return null
        return try {
            Reply.json(Envelope.ok(handler(call)))
        } catch (r: Refusal) {
            Reply.json(Envelope.fail(r.code, r.message))
        }
    }

    private fun prefixRoute(call: Call): ((Call) -> Any?)? {
        // [C] PUT .../msg/office_notice/{id} and .../msg/private_notice/{id}: mark one message read
        val m = Regex("/api/v2/mobile_app/msg/(office|private)_notice/(\\d+)").matchEntire(call.path) ?: return null
        return { c ->
            val user = accounts.require(c)
            val id = m.groupValues[2].toInt()
            if (m.groupValues[1] == "office") {
                if (catalogue.list("office_messages").none { it.get("id").asInt == id }) throw Refusal(1, "消息不存在")
                user.readOffice.add(id)
            } else {
                (user.messages.firstOrNull { it.id == id } ?: throw Refusal(1, "消息不存在")).read = true
            }
            null
        }
    }

    /** /files/<name>: the small files named in answers (game packages, updates, patches, uploads), with Range. */
    private fun file(call: Call): Reply {
        val name = call.path.removePrefix("/files/")
        val bytes = uploads[name] ?: Files.bytes(name).takeIf { name in served }
            ?: return Reply(404, "text/plain; charset=utf-8", "no such file: $name".toByteArray())
        // Only one range of the form bytes=first-last (last optional) is honoured here; a suffix
        // range such as bytes=-500, or several ranges, does not match, so the whole file comes
        // back with 200. HTTP servers that follow the Range standard answer a suffix range with
        // 206 and the file's last bytes.
        val range = call.header("Range")?.let { Regex("bytes=(\\d+)-(\\d*)").matchEntire(it) }
        // Game packages come at the data's package_rate (bytes a second; 0: at once), as from a CDN.
        val rate = if (catalogue.games.any { it.apkName == name }) catalogue.int("package_rate", 0) else 0
        if (range == null) return Reply(200, "application/octet-stream", bytes, mapOf("Accept-Ranges" to "bytes"), rate)
        val from = range.groupValues[1].toInt()
        val to = range.groupValues[2].toIntOrNull()?.coerceAtMost(bytes.size - 1) ?: (bytes.size - 1)
        if (from >= bytes.size) return Reply(416, "application/octet-stream", ByteArray(0), mapOf("Content-Range" to "bytes */${bytes.size}"))
        return Reply(206, "application/octet-stream", bytes.copyOfRange(from, to + 1),
            mapOf("Content-Range" to "bytes $from-$to/${bytes.size}", "Accept-Ranges" to "bytes"), rate)
    }

    private val uploads = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /** The file names the data names: game packages, the update, the helper apk, the patches. */
    private val served: Set<String> = catalogue.games.map { it.apkName }.toSet() + catalogue.update.file +
        listOfNotNull(catalogue.get("google_helper")?.asJsonObject?.get("apk")?.asString) +
        catalogue.list("cn_patches").flatMap { listOf(it.get("origin_file_url").asString, it.get("patch_file_url").asString) }

    private fun <T> List<T>.page(page: Int?, size: Int?): List<T> {
        val s = (size ?: 20).coerceAtLeast(1)
        return drop(((page ?: 1) - 1).coerceAtLeast(0) * s).take(s)
    }

    private fun <T> List<T>.offset(offset: Int?, size: Int?): List<T> = drop((offset ?: 0).coerceAtLeast(0)).take((size ?: 20).coerceAtLeast(1))

    // ---------------------------------------------------------------- shapes

    /** One area server as ServerData.Server. */
    private fun serverJson(g: Game, s: AreaServer, user: User?): Map<String, Any?> {
        val own = user?.exclusives?.any { it.serverId == s.id && it.until > now() } == true
        return obj("en_name" to s.en_name, "id" to s.id, "is_vip" to s.is_vip, "remark" to s.remark, "speed_ip" to s.speed_ip,
            "speed_ips" to s.speed_ips, "zh_name" to s.zh_name, "is_independent" to own, "is_own" to own, "isSelected" to false)
    }

    /** A game as ServerData ([A]/[B] lists, details, area servers). */
    private fun serverData(g: Game, call: Call, user: User?): Map<String, Any?> = obj(
        "game_id" to g.id, "game_name" to g.name, "game_package" to g.`package`, "game_icon" to g.icon, "game_url" to "",
        "is_appointment" to (user?.bookings?.contains(g.id) == true), "game_type" to 2,
        "servers" to g.servers.map { serverJson(g, it, user) },
        "game_version" to obj("download_url" to Files.url(call.base, g.apkName), "file_md5" to Files.md5(g.apkName),
            "file_size" to Files.bytes(g.apkName).size, "version_name" to g.version, "update_time" to "", "id" to g.id,
            "version_number" to g.version_number, "download_mode" to g.download_mode),
        "home_type" to g.home_type, "game_status" to g.status, "domain_confuse" to 10, "up_stream" to 600, "down_stream" to 600,
        "cn2_down_stream" to 2000, "udp_size" to 1500, "node_priority" to 0, "is_need_google_servers" to 0, "is_speed_gp" to 1,
        "is_free" to g.is_free, "is_speed" to if (g.servers.any { s -> user?.exclusives?.any { it.serverId == s.id && it.until > now() } == true }) 2 else 0,
        "game_cover_url" to g.cover,
    )

    /** A game as the View version's HomeGameData ([C]). */
    private fun homeGame(g: Game, call: Call, user: User?): Map<String, Any?> = obj(
        "id" to g.id.toString(), "app_name" to g.`package`, "appointment" to (user?.bookings?.contains(g.id) == true),
        "carousel_url" to g.cover, "en_name" to g.en_name, "game_status" to g.status, "home_type" to g.home_type,
        "is_carousel" to 0, "is_free" to g.is_free, "is_hot" to if (g.hot > 0) 1 else 0, "is_new" to if (g.new > 0) 1 else 0,
        "is_speed" to 0, "ad_title" to "", "ad_link" to "", "game_url" to "", "turbo_mode" to "socks", "is_recommend" to 0,
        "logo" to g.icon, "version" to g.version, "zh_name" to g.name, "game_cover_url" to g.cover, "has_game_detail" to true,
        "servers" to g.servers.map { s ->
            obj("id" to s.id, "en_name" to s.en_name, "remark" to s.remark, "speed_ip" to s.speed_ip, "zh_name" to s.zh_name, "isSelect" to false,
                "nodes" to s.nodes.map { n -> obj("ip" to n.ip, "name" to n.name, "id" to n.id, "host_name" to n.host_name, "node_type" to n.node_type, "delay" to n.delay, "packet" to n.packet) })
        },
        "tags" to g.tags.map { t -> obj("name" to t, "remark" to "", "tag_logo" to tagLogo(t)) },
        "game_version" to obj("download_url" to Files.url(call.base, g.apkName), "version_name" to g.version,
            "version_number" to g.version_number, "file_md5" to Files.md5(g.apkName), "file_size" to Files.bytes(g.apkName).size),
        "products" to emptyList<Any>(), "domain_confuse" to 10, "udp_size" to 1500, "up_stream" to 600, "down_stream" to 600,
    )

    private fun tagLogo(name: String): String = catalogue.list("tags").firstOrNull { it.get("name")?.asString == name }?.get("tag_logo")?.asString ?: ""

    private fun gameDetails(g: Game) = obj(
        "game_desc" to g.desc, "version" to g.version, "operator" to g.operator, "developers" to g.developers,
        "company_name" to g.company, "qq_group" to g.qq_group, "qq_group_key" to g.qq_group_key,
        "cover_type" to 1, "cover_url" to g.cover, "pics" to g.pics,
    )

    private fun tools(gameId: Int): List<JsonObject> = catalogue.list("tools").filter { it.get("game_id")?.asInt == gameId }

    /** ToolData (first tool list) from a tool of the data file. */
    private fun toolV1(t: JsonObject) = obj(
        "id" to t.get("id")?.asInt, "tool_type" to t.get("tool_type")?.asInt, "tool_title" to t.get("tool_name")?.asString,
        "icon_url" to t.get("icon_url")?.asString, "context" to t.get("context")?.asString, "color" to t.get("color")?.asString,
        "title" to t.get("title")?.asString, "url" to t.get("url")?.asString, "pos" to t.get("pos")?.asInt,
    )

    private fun column(c: Column, call: Call, user: User?, page: Int?, size: Int?) = obj(
        "id" to c.id, "title" to c.title, "show_type" to c.show_type,
        "games" to c.games.mapNotNull { catalogue.game(it) }.page(page, size).map { serverData(it, call, user) },
    )

    private fun hotGames() = catalogue.games.filter { it.hot > 0 }.sortedBy { it.hot }
    private fun newGames() = catalogue.games.filter { it.new > 0 }.sortedBy { it.new }

    private fun search(query: String?): List<Game> {
        val q = query?.trim()?.lowercase() ?: ""
        if (q.isEmpty()) return emptyList()
        return catalogue.games.filter { g -> listOf(g.name, g.en_name, g.`package`).any { it.lowercase().contains(q) } || g.tags.any { it.lowercase() == q } }
    }

    private fun game(id: Int?): Game = catalogue.game(id) ?: throw Refusal(1, "游戏不存在")

    private fun games(ids: List<Int>): List<Game> = ids.mapNotNull { catalogue.game(it) }

    private fun products(clientType: Int?): List<Product> = catalogue.products.filter { it.client_type == clientType }

    private fun activities(type: Int?): Map<String, Any?> =
        obj("list" to catalogue.list("activities").filter { type == null || it.get("type")?.asInt == type })

    private fun update(call: Call): Map<String, Any?> {
        val u = catalogue.update
        val build = call.header("build_num")?.toIntOrNull() ?: 0
        val newer = u.build_num > build
        val url = Files.url(call.base, u.file)
        return obj("id" to u.id, "version_name" to u.version_name, "build_num" to u.build_num, "version_type" to u.version_type,
            "update_logic" to u.update_logic, "download_url" to url, "file_url" to url, "file_md5" to Files.md5(u.file),
            "update_desc" to u.update_desc, "update_msg" to u.update_msg, "is_upgrade" to newer,
            "need_update" to if (newer) 20 else 10, "create_time" to u.create_time)
    }

    private fun officeMessages(): List<JsonObject> = catalogue.list("office_messages")

    private fun lotteryTimes(user: User) = obj(
        "lottery_cnt" to user.lotteryChances, "is_share" to (user.lotteryDays[1] == today()),
        "is_sign_in" to (user.lotteryDays[0] == today()), "is_speed" to (user.lotteryDays[3] == today()),
    )

    /** Adds a lottery chance: 0 daily sign-in, 1 share, 3 after accelerating the event game long enough; each once a day. */
    private fun addLottery(user: User, source: Int?) {
        val day = today()
        when (source) {
            0, 1 -> {}
            3 -> {
                val started = user.accelStarted[catalogue.int("pubg_game_id", 1)]
                    ?: throw Refusal(1, "未完成加速任务")
                if (now() - started < catalogue.int("pubg_speed_minutes", 30) * 60_000L) throw Refusal(1, "加速时长不足")
            }
            else -> throw Refusal(1, "未知的任务类型")
        }
        if (user.lotteryDays[source] == day) throw Refusal(1, "今日已领取")
        user.lotteryDays[source] = day
        user.lotteryChances++
    }

    /** One draw: takes a chance, picks an item by weight and grants it. */
    private fun draw(user: User): LotteryItem {
        synchronized(user) {
            if (user.lotteryChances <= 0) throw Refusal(1, "抽奖次数不足")
            user.lotteryChances--
        }
        val items = catalogue.lotteryItems
        if (items.isEmpty()) throw Refusal(1, "活动未开始")
        var roll = accounts.randomInt(items.sumOf { it.weight.coerceAtLeast(0) }.coerceAtLeast(1))
        val item = items.firstOrNull { roll -= it.weight.coerceAtLeast(0); roll < 0 } ?: items.last()
        when (item.kind) {
            "vip" -> user.addVip(item.minutes)
            "translate" -> user.translateLeft += item.times
            "gift" -> user.gifts.add(Gift("UC-" + accounts.hex(6).uppercase(), item.name, item.minutes, now()))
        }
        return item
    }

    /** Applies an exchange code once; answers the minutes (or uses) it gave. */
    private fun exchange(user: User, code: String?): Pair<ExchangeCode, String> {
        val c = catalogue.exchangeCodes.firstOrNull { it.code.equals(code?.trim(), ignoreCase = true) } ?: throw Refusal(1, "兑换码无效")
        if (!accounts.usedCodes.add(c.code)) throw Refusal(1, "兑换码已被使用")
        val info = when (c.kind) {
            "svip" -> { user.addSvip(c.minutes); "兑换成功，获得双端会员${c.minutes / 1440}天" }
            "translate" -> { user.translateLeft += c.times; "兑换成功，获得翻译球${c.times}次" }
            else -> { user.addVip(c.minutes); "兑换成功，获得手机会员${c.minutes / 1440}天" }
        }
        accounts.message(user, "兑换成功", info)
        return c to info
    }

    private fun realNameOk(cardNo: String, name: String): Boolean {
        if (!Regex("[\\u4e00-\\u9fa5·]{2,20}").matches(name)) return false
        if (!Regex("\\d{17}[\\dXx]").matches(cardNo)) return false
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = (0 until 17).sumOf { (cardNo[it] - '0') * weights[it] }
        return "10X98765432"[sum % 11] == cardNo[17].uppercaseChar()
    }

    private fun nameAuthResult(user: User) = obj(
        // code 0: verified (every reader in the app takes 0 so; 1001 would be a minor), 1: not yet.
        "timestamp" to now() / 1000, "code" to if (user.authId != null) 0 else 1, "speed_time" to user.accelerations,
        "auth_id" to user.authId,
    )

    private fun order(call: Call, user: User, productId: Int?, payWay: String?, useBackMoney: Double = 0.0, gameId: Int? = null, serverId: Int? = null): Map<String, Any?> {
        val product = catalogue.product(productId) ?: throw Refusal(1, "商品不存在")
        val o = billing.create(user, product, payWay ?: "alipay", useBackMoney, gameId, serverId)
        return if (o.payWay.contains("wechat", true) || o.payWay.contains("wx", true)) {
            // The WeChat fields are filler: appId is fixed and sign is random hex, not a signature
            // of the other fields. WeChat Pay would refuse such a request, whereas a real backend
            // signs these fields with its merchant key.
            obj("sn" to o.sn, "appId" to "stand-in", "nonceStr" to accounts.hex(8), "package" to "Sign=WXPay",
                "prepayId" to "prepay-" + o.sn, "sign" to accounts.hex(16), "timeStamp" to (o.createdAt / 1000).toString())
        } else {
            obj("sn" to o.sn, "ret" to billing.alipayOrderInfo(o))
        }
    }

    /** PayGameResultData: the Alipay order string and the WeChat request fields of an order. */
    private fun payParams(o: Order) = obj("params" to billing.alipayOrderInfo(o), "sn" to o.sn, "appId" to "stand-in", "nonceStr" to accounts.hex(8),
        "package" to "Sign=WXPay", "prepayId" to "prepay-" + o.sn, "sign" to accounts.hex(16), "timeStamp" to (o.createdAt / 1000).toString())

    private fun paidOrders(user: User) = accounts.orders.values.filter { it.userId == user.id && it.paid }.sortedByDescending { it.paidAt }

    /**
     * Node credentials: a verify request of any family ([A]/[B] snake_case fields, [C] camelCase);
     * answered {code, message, username, password} with both reversed, as the app undoes them.
     */
    private fun verify(call: Call): Reply {
        fun answer(code: Int, message: String, user: String = "", pass: String = "") =
            Reply.json(linkedMapOf("code" to code, "message" to message, "username" to user.reversed(), "password" to pass.reversed()))
        val userId = call.str("user_id") ?: call.str("userId")
        val nodeId = call.int("node_id") ?: call.int("nodeId")
        val nodeIp = call.str("node_ip") ?: call.str("nodeIp")
        val gameId = call.int("game_id") ?: call.int("gameId")
        val user = accounts.byToken(call.str("token"))
        if (user == null || user.id != userId) return answer(403, "用户在其他地方登录或登录过期")
        val (g, s) = catalogue.server(call.int("server_id") ?: call.int("gameAreaId")) ?: return answer(1, "区服不存在")
        if (gameId != null && gameId != g.id) return answer(1, "区服不属于该游戏")
        val node = s.nodes.firstOrNull { it.id == nodeId || (nodeId == null && it.ip == nodeIp) } ?: return answer(1, "节点不存在")
        if (g.status != 1) return answer(1, "游戏暂未开放加速")
        val exclusive = user.exclusives.any { it.serverId == s.id && it.until > now() }
        if ((g.is_free != 1 || s.is_vip == 1) && !user.isVip() && !exclusive) return answer(1, "会员已到期，请充值后加速")
        val socks = (call.int("protocol") ?: call.int("mode")) == 1
        if (node.mode != "all" && node.mode.startsWith("socks") != socks) return answer(1, "节点不支持该加速模式")
        val password = accounts.nodePasswords.getOrPut("${user.id}:${node.id}") { accounts.hex(8) }
        user.accelStarted.compute(g.id) { _, started -> if (started != null && fmt(started).startsWith(today())) started else now() }
        user.accelerations++
        return answer(0, "success", "u${user.id}n${node.id}", password)
    }

    init {
        // ------------------------------------------------------------ sign-in and account
        on("/api/v1/yb_login/gw/login_send") { c ->
            val type = c.q("type") ?: "android_phone_login"
            val phone = c.q("phone") ?: throw Refusal(1, "请输入手机号")
            if (type == "delete_account" && accounts.users.values.none { it.phone == phone }) throw Refusal(1, "该手机号未注册")
            accounts.sendCode(type, phone)
            null
        }
        on("/api/v2/new_mobile_app/user/send_logout_code") { c ->
            val phone = c.str("phone") ?: throw Refusal(1, "请输入手机号")
            if (accounts.users.values.none { it.phone == phone }) throw Refusal(1, "该手机号未注册")
            accounts.sendCode("delete_account", phone)
            null
        }
        on("/api/v1/yb_login/gw/login_phone") { c ->
            val phone = c.q("phone") ?: throw Refusal(1, "请输入手机号")
            if (!accounts.checkCode(c.q("type") ?: "android_phone_login", phone, c.q("code"), consume = true)) throw Refusal(1, "验证码错误或已过期")
            val (user, created) = accounts.login(phone)
            accounts.loginResult(user, if (created) catalogue.newUserFreeMinutes else 0)
        }
        // Third-party and carrier sign-ins: each token is checked with its provider ([Accounts.signIns]); Alipay's is not here.
        on("/api/v1/yb_login/mobile/login_qq") { c ->
            val (user, created) = accounts.loginOpenId("qq", accounts.checkSignIn("qq", c.q("access_token"), "QQ授权校验失败"))
            accounts.loginResult(user, if (created) catalogue.newUserFreeMinutes else 0)
        }
        on("/api/v1/yb_login/mobile/login_wx") { c ->
            val (user, created) = accounts.loginOpenId("wx", accounts.checkSignIn("wx", c.q("code"), "微信授权校验失败"))
            accounts.loginResult(user, if (created) catalogue.newUserFreeMinutes else 0)
        }
        on("/api/v1/yb_login/mobile/login_ali", "/api/v1/yb_login/mobile/login_ali_sign") { throw Refusal(1, "支付宝授权不可用") }
        on("/api/v1/yb_login/mobile/login_sy") { c ->
            val (user, created) = accounts.login(accounts.checkSignIn("sy", c.str("token"), "一键登录校验失败，请使用验证码登录"))
            accounts.loginResult(user, if (created) catalogue.newUserFreeMinutes else 0)
        }
        on("/api/v1/yb_login/mobile/bind_qq") { c ->
            accounts.bindOpenId(accounts.require(c), "qq", accounts.checkSignIn("qq", c.q("access_token"), "QQ授权校验失败")); null
        }
        on("/api/v1/yb_login/mobile/bind_wx") { c ->
            accounts.bindOpenId(accounts.require(c), "wx", accounts.checkSignIn("wx", c.q("code"), "微信授权校验失败")); null
        }
        on("/api/v1/yb_login/mobile/update_qq") { c ->
            val user = accounts.optional(c) ?: accounts.byId(c.str("user_id")) ?: throw Refusal(1, "请先登录")
            c.str("nick_name")?.let { user.nick = it }
            c.str("head_image_url")?.let { user.head = it }
            c.str("sex")?.let { user.sex = it }
            accounts.loginResult(user)
        }
        on("/api/v1/yb_login/mobile/unbinding") { c ->
            val user = accounts.require(c)
            when (c.str("unionType")?.lowercase()) {
                "qq" -> user.qqOpenId = null
                "wx", "wechat", "weixin" -> user.wxOpenId = null
                else -> throw Refusal(1, "未知的绑定类型")
            }
            null
        }
        on("/api/v1/mobile/bind_phone") { c ->
            val user = accounts.require(c)
            val phone = c.q("phone") ?: throw Refusal(1, "请输入手机号")
            if (!accounts.checkCode(c.q("type") ?: "bind_phone", phone, c.q("code"), consume = true)) throw Refusal(1, "验证码错误或已过期")
            accounts.rebindPhone(user, phone)
            obj("token" to user.token, "user_info" to obj("pc_vip" to user.svipMinutes(), "user_id" to user.id, "vpn_special_time" to user.vipMinutes()))
        }
        on("/api/v1/mobile/heart_beat") { c -> accounts.loginResult(accounts.require(c)) }
        on("/api/v1/mobile/flush") { c -> obj("token" to accounts.require(c).token) }
        on("/api/v2/new_mobile_app/user/logout") { c -> accounts.optional(c)?.let { accounts.logout(it) }; null }
        on("/api/v1/yb_login/gw/login_out") { c -> accounts.require(c).let { accounts.logout(it) }; null }
        on("/api/v2/new_mobile_app/user/check_logout_code") { c ->
            val phone = c.str("phone") ?: ""
            if (!accounts.checkCode("delete_account", phone, c.str("code"), consume = false)) throw Refusal(1, "验证码错误")
            // The answer is the token the destroy call sends in place of the login token: a new session of that account.
            val user = accounts.users.values.firstOrNull { it.phone == phone } ?: throw Refusal(1, "该手机号未注册")
            accounts.newSession(user)
            user.token
        }
        on("/api/v1/yb_login/mobile/delete_account") { c ->
            val user = accounts.require(c)
            if (!accounts.checkCode("delete_account", user.phone, c.str("code"), consume = true)) throw Refusal(1, "验证码错误")
            accounts.delete(user)
            null
        }
        on("/api/v1/user/gw/userinfo") { c ->
            val user = accounts.require(c)
            // The app reads union_id as the WeChat binding and open_id as the QQ one.
            obj("union_id" to (user.wxOpenId ?: ""), "open_id" to (user.qqOpenId ?: ""))
        }
        on("/api/v2/new_mobile_app/user/real_name_auth", "/api/v2/mobile_app/tools/real_name_auth") { c ->
            val user = accounts.require(c)
            if (user.authId != null) throw Refusal(1, "已完成实名认证")
            val card = c.str("card_no")?.trim() ?: ""
            val name = c.str("real_name")?.trim() ?: ""
            if (!realNameOk(card, name)) throw Refusal(1, "姓名或身份证号不正确")
            user.realName = name
            user.cardNo = card
            user.authId = accounts.hex(8)
            null
        }
        on("/api/v2/new_mobile_app/user/real_name_auth/check", "/api/v2/mobile_app/tools/real_name_auth/check") { c -> nameAuthResult(accounts.require(c)) }
        on("/api/v2/mobile_app/user/vip/info") { c ->
            val user = accounts.optional(c)
            // vip_state is the title the Mine tab shows over the charge button.
            when {
                user == null -> obj("vip_state" to "开通会员，畅享极速加速", "button_text" to "开通会员")
                user.isVip() -> obj("vip_state" to "会员有效期至 " + fmt(maxOf(user.vipUntil, user.svipUntil)).take(10), "button_text" to "续费会员")
                user.everVip -> obj("vip_state" to "会员已过期", "button_text" to "立即续费")
                else -> obj("vip_state" to "开通会员，畅享极速加速", "button_text" to "开通会员")
            }
        }

        // ------------------------------------------------------------ catalogue
        on("/api/v2/new_mobile_app/game/columns/list") { c ->
            val user = accounts.optional(c)
            catalogue.columns.map { column(it, c, user, 1, 20) }
        }
        on("/api/v2/new_mobile_app/game/game_by_column/v2/list") { c ->
            val user = accounts.optional(c)
            val name = c.str("column_name")
            val picked = catalogue.columns.filter { it.column_name == name }.ifEmpty { catalogue.columns }
            picked.map { column(it, c, user, c.int("page"), c.int("page_size") ?: 50) }
        }
        on("/api/v2/new_mobile_app/game/game_by_column/list") { c ->
            val col = catalogue.columns.firstOrNull { it.id == c.int("id") } ?: throw Refusal(1, "栏目不存在")
            listOf(column(col, c, accounts.optional(c), c.int("page"), 20))
        }
        on("/api/v2/new_mobile_app/game/list_hot") { c -> hotGames().map { serverData(it, c, accounts.optional(c)) } }
        on("/api/v2/new_mobile_app/game/category_list") { c ->
            val user = accounts.optional(c)
            catalogue.games.filter { c.int("home_type") == null || it.home_type == c.int("home_type") }
                .page(c.int("page"), c.int("page_size") ?: 50).map { serverData(it, c, user) }
        }
        on("/api/v2/new_mobile_app/game/search") { c -> search(c.str("queryStr")).map { serverData(it, c, accounts.optional(c)) } }
        on("/api/v2/new_mobile_app/game/details") { c ->
            val g = game(c.int("id"))
            val tools = tools(g.id)
            obj("game_info" to serverData(g, c, accounts.optional(c)), "game_detail" to gameDetails(g),
                "activityList" to tools.filter { it.get("tool_type")?.asInt == 50 }, "toolData" to tools, "toolNum" to tools.size)
        }
        on("/api/v1/game/intro") { c ->
            val g = game(c.q("game_id")?.toIntOrNull())
            obj("game_id" to g.id, "game_desc" to g.desc, "screenshot" to g.pics)
        }
        on("/api/v2/new_mobile_app/game/support/list", "/api/v2/mobile_app/game/support/list") {
            catalogue.games.filter { it.status == 1 }.map { obj("id" to it.id, "app_name" to it.`package`) }
        }
        on("/api/v2/new_mobile_app/game/get_area_server") { c ->
            val user = accounts.optional(c) ?: accounts.byId(c.str("user_id"))
            games(c.ints("ids")).map { serverData(it, c, user) }
        }
        on("/api/v2_1/save") { c ->
            val user = accounts.optional(c)
            if (c.family == Family.C) games(c.ints("ids")).map { homeGame(it, c, user) } else games(c.ints("ids")).map { serverData(it, c, user) }
        }
        on("/api/v2/new_mobile_app/game/get_nodes/v3") { c ->
            // [A] sends the area server in ids, [B] in nodeTypes (and the game id in limit)
            val serverId = c.ints("ids").firstOrNull() ?: c.ints("nodeTypes").firstOrNull()
            val (g, s) = catalogue.server(serverId) ?: throw Refusal(1, "区服不存在")
            c.str("limit")?.toIntOrNull()?.let { if (it != 0 && it != g.id) throw Refusal(1, "区服不属于该游戏") }
            val nodes = s.nodes.filter { c.int("node_id") == null || c.int("node_id") == 0 || it.id == c.int("node_id") }
            if (c.family == Family.A) {
                obj("area_server_id" to s.id, "nodes" to nodes.map { n -> obj("id" to n.id, "name" to n.name, "host_name" to n.host_name, "ip" to n.ip, "node_type" to n.node_type, "delay" to n.delay, "packet" to n.packet) })
            } else {
                listOf(obj("area_server_id" to s.id, "nodes" to nodes.map { n -> obj("id" to n.id, "name" to n.name, "host_name" to n.host_name, "ip" to n.ip, "node_type" to n.node_type, "delay" to n.delay, "packet" to n.packet, "mobile_accel_mode" to n.mode) }))
            }
        }
        on("/api/v2/new_mobile_app/game/server/visit/ctl") { c ->
            val vc = catalogue.list("visit_control").firstOrNull { it.get("game_id")?.asInt == c.int("game_id") && it.get("server_id")?.asInt == c.int("server_id") }
            obj("is_open" to (vc?.get("is_open")?.asBoolean ?: false), "items" to (vc?.get("items") ?: emptyList<Any>()))
        }
        on("/api/v1/game/mobile_visit_control") { c ->
            val vc = catalogue.list("visit_control").firstOrNull { it.get("game_id")?.asInt == c.q("game_id")?.toIntOrNull() && it.get("server_id")?.asInt == c.q("server_id")?.toIntOrNull() }
            obj("file_url" to "", "extra" to "", "is_open" to (vc?.get("is_open")?.asBoolean ?: false), "fec" to false,
                "items" to (vc?.get("items") ?: emptyList<Any>()), "md5" to "")
        }
        on("/api/v2/mobile_app/game/visit_control/get") { c ->
            val vc = catalogue.list("visit_control").firstOrNull { it.get("server_id")?.asInt == c.int("id") }
            obj("id" to (c.int("id") ?: 0), "items" to (vc?.get("items") ?: emptyList<Any>()))
        }
        on("/api/user/speed/get/game/ip") { c ->
            val ips = catalogue.get("exclusive_ips")?.asJsonObject?.get(c.int("game_id").toString())
            obj("ip" to (ips ?: emptyList<Any>()))
        }
        on("/api/v2/new_mobile_app/game/appointment") { c ->
            val user = accounts.optional(c)
            catalogue.games.filter { it.bookable }.page(c.int("page"), c.int("page_size") ?: 50).map { serverData(it, c, user) }
        }
        on("/api/v1/mobile/add_game") { c ->
            val user = accounts.require(c)
            val g = game(c.int("game_id"))
            if (c.int("status") == 1) user.bookings.remove(g.id) else {
                if (!g.bookable) throw Refusal(1, "该游戏已上线，无需预约")
                user.bookings.add(g.id)
            }
            null
        }
        on("/api/v2/new_mobile_app/game/download/cdn/url") { c ->
            val g = catalogue.gameByPackage(c.str("pkg_name")) ?: throw Refusal(1, "暂不支持下载")
            obj("download_url" to Files.url(c.base, g.apkName), "h_key" to "X-Cdn-Token", "h_value" to accounts.hex(8), "suffix" to ".${g.package_type}")
        }
        on("/api/v2/mobile_app/support/download") { obj("is_support" to 1) }
        on("/api/v1/game/tool_list_v2") { c ->
            c.ints("game_id").map { id -> obj("game_id" to id, "list" to tools(id)) }
        }
        on("/api/v2/mobile_app/game_tool/list", "/api/v2/mobile_app/game/tool/list") { c ->
            c.ints("ids").map { id -> obj("id" to id, "items" to tools(id).map { toolV1(it) }) }
        }
        on("/api/v1/game/accelerator/guide") { c ->
            c.ints("game_id").map { id -> obj("game_id" to id, "item_data" to catalogue.list("acc_guides").filter { it.get("game_id")?.asInt == id }) }
        }
        on("/api/v2/mobile_app/support/cn_patch") { c ->
            obj("list" to catalogue.list("cn_patches").filter { p -> c.ints("ids").isEmpty() || p.get("game_id").asString.toIntOrNull() in c.ints("ids") }.map { p ->
                p.deepCopy().apply {
                    addProperty("origin_file_url", Files.url(c.base, get("origin_file_url").asString))
                    addProperty("patch_file_url", Files.url(c.base, get("patch_file_url").asString))
                }
            })
        }
        on("/api/v2/mobile_app/user/eey_list") { catalogue.list("duck_configs") }
        on("/api/v2/mobile_app/user/get_google_item") { c ->
            val h = catalogue.get("google_helper")?.asJsonObject ?: throw Refusal(1, "暂无")
            obj("id" to h.get("id")?.asInt, "icon" to h.get("icon")?.asString, "apk" to Files.url(c.base, h.get("apk").asString),
                "name" to h.get("name")?.asString, "apk_size" to Files.bytes(h.get("apk").asString).size)
        }
        on("/api/v2/mobile_app/user/ns_game_list") { c ->
            val q = c.str("search_text")?.trim()?.lowercase() ?: ""
            catalogue.list("ns_games").filter { q.isEmpty() || it.get("zh_name").asString.lowercase().contains(q) || it.get("en_name").asString.lowercase().contains(q) }
                .page(c.int("page"), c.int("page_size") ?: 50)
        }
        on("/api/v2/mobile_app/user/apply_for_blacklist") {
            (catalogue.get("apply_blacklist")?.asJsonArray?.map { it.asString } ?: emptyList()).plus(catalogue.games.map { it.`package` })
                .plus(accounts.applications.map { it.second }).distinct().map { obj("game_pkg" to it) }
        }
        on("/api/v2/mobile_app/user/apply_for") { c ->
            val games = c.array("games").map { it.asJsonObject }
            if (games.isEmpty()) throw Refusal(1, "请选择游戏")
            games.forEach { accounts.applications.add((it.get("name")?.asString ?: "") to (it.get("pkg")?.asString ?: "")) }
            null
        }
        on("/api/v2/mobile_app/accelerate/game_apply_for") { c ->
            val games = c.array("games").map { it.asJsonObject }
            if (games.isEmpty()) throw Refusal(1, "请选择游戏")
            games.forEach { accounts.applications.add((it.get("game_name")?.asString ?: "") to (it.get("game_pkg_name")?.asString ?: "")) }
            null
        }
        on("/api/v2/mobile_app/user/report/game/server") { c ->
            val name = c.str("game_name") ?: throw Refusal(1, "请选择游戏")
            accounts.applications.add(name to (c.str("game_server") ?: ""))
            null
        }

        // ------------------------------------------------------------ translate ball
        // [D] the picture-translation service's token and its answer to a screenshot
        raw("/api/user/translation_package/access_token") { pictures.token() }
        raw("/file/2.0/mt/pictrans/v1") { c -> pictures.translate(c) }
        on("/api/v2/mobile_app/support/all_game_lang_conf") {
            catalogue.games.filter { it.lang != null }.map { obj("game_id" to it.id, "game_name" to it.name, "game_icon" to it.icon, "package_name" to it.`package`) }
        }
        on("/api/v2/mobile_app/support/get_game_lang_conf") { c ->
            val g = game(c.int("game_id"))
            val lang = g.lang ?: throw Refusal(1, "该游戏暂不支持翻译")
            obj("game_id" to g.id, "is_gray" to lang.is_gray, "init_language" to lang.init_language, "target_language" to lang.target_language,
                "lastRemindCount" to (accounts.optional(c)?.translateLeft ?: 0))
        }
        on("/api/v2/mobile_app/support/get_translation_package") { c ->
            val user = accounts.optional(c) ?: accounts.byId(c.str("user_id"))
            obj("list" to catalogue.products.filter { it.kind == "translate" }.map { p -> p.toJson() + obj("times" to p.times, "name" to p.product_name) },
                "remind_count" to (user?.translateLeft ?: 0))
        }
        on("/api/user/translation_package/use") { c ->
            val user = accounts.optional(c) ?: throw Refusal(1, "请先登录")
            synchronized(user) {
                if (user.translateLeft <= 0) throw Refusal(1, "翻译次数不足")
                user.translateLeft--
            }
            obj("remind_count" to user.translateLeft)
        }

        // ------------------------------------------------------------ products, orders, codes
        on("/api/v2/new_mobile_app/game/product/list") { c -> products(c.int("client_type")).map { it.toJson() } }
        // The View version's store asks by its own codes: 1 the phone (vip) plans, 0 the two-device (svip) plans.
        on("/api/v1/product/product_list") { c -> obj("list" to catalogue.products.filter { it.kind == when (c.int("client_type")) { 1 -> "vip"; 0 -> "svip"; else -> null } }.map { it.toJson() }) }
        on("/api/v2/mobile_app/active/lottery/product") { c ->
            products(c.q("pro_type")?.toIntOrNull() ?: 63).map { p ->
                obj("id" to p.id, "product_name" to p.product_name, "product_price" to p.product_price.toInt(), "origin_price" to p.origin_price.toInt(),
                    "expire_time" to p.day, "lottery_cnt" to p.lottery_cnt, "unit_price" to p.unit_price)
            }
        }
        on("/api/v2/mobile_app/pay/sub_commit") { c ->
            val user = accounts.require(c)
            order(c, user, c.int("product_id"), c.str("pay_way"), c.str("use_back_money")?.toDoubleOrNull() ?: 0.0)
        }
        on("/api/v2/mobile_app/pay/independent_ip/sub_commit") { c ->
            val user = accounts.require(c)
            val (g, s) = catalogue.server(c.int("server_id")) ?: throw Refusal(1, "请选择区服")
            if (c.int("game_id") != g.id) throw Refusal(1, "区服不属于该游戏")
            if (catalogue.product(c.int("product_id"))?.kind != "ip") throw Refusal(1, "商品不存在")
            order(c, user, c.int("product_id"), c.str("pay_way"), 0.0, g.id, s.id)
        }
        on("/api/v1/order/mobile_submit") { c ->
            val user = accounts.require(c)
            val product = catalogue.product(c.str("product_id")?.toIntOrNull()) ?: throw Refusal(1, "商品不存在")
            val o = billing.create(user, product, c.str("pay_way") ?: "alipay")
            obj("data" to obj("amount" to product.product_price, "coupon_discount" to 0.0, "out_order_sn" to o.sn, "pay_amount" to o.amount,
                "pay_type" to o.payWay, "title" to product.product_name, "url" to "", "user_type" to if (user.everVip) "old" else "new"))
        }
        on("/api/v1/order/mobile_pay") { c ->
            val user = accounts.require(c)
            val o = accounts.orders[c.str("out_order_sn")]?.takeIf { it.userId == user.id } ?: throw Refusal(1, "订单不存在")
            if (o.paid) throw Refusal(1, "订单已支付")
            obj("params" to payParams(o))
        }
        on("/api/v2/mobile_app/order/detail") { c ->
            val user = accounts.require(c)
            val o = accounts.orders[c.str("order_sn")]?.takeIf { it.userId == user.id } ?: throw Refusal(1, "订单不存在")
            obj("account_email" to "", "account_name" to "", "account_secret" to "", "create_time" to fmt(o.createdAt), "deadline_time" to "",
                "pay_time" to fmt(o.paidAt), "pay_way" to if (o.payWay.contains("wx", true) || o.payWay.contains("wechat", true)) 2 else 1,
                "price" to Math.round(o.amount * 100), "product_img_url" to "", "product_model_title" to o.product.product_name,
                "product_title" to o.product.product_name, "sn" to o.sn, "state" to if (o.paid) 1 else 0, "user_id" to user.id)
        }
        // The web page's game products: pay_way 10 Alipay, 20 WeChat; the order stays unpaid.
        on("/api/v2/mobile_app/product/pay") { c ->
            val user = accounts.require(c)
            val product = catalogue.product(c.int("product_id")) ?: throw Refusal(1, "商品不存在")
            payParams(billing.create(user, product, if (c.int("pay_way") == 10) "ali_mobile" else "wx_mobile"))
        }
        on("/api/v2/mobile_app/product/price_show_layout/get") { obj("id" to 1, "show_layout" to 1) }
        on("/api/v1/mobile/order_list") { c ->
            val user = accounts.require(c)
            val all = paidOrders(user)
            obj("list" to all.page(c.int("page"), c.int("page_size") ?: 50).map { obj("product_name" to it.product.product_name, "order_number" to it.sn, "created_at" to fmt(it.paidAt)) },
                "total_count" to all.size)
        }
        on("/api/v2/mobile_app/pay/back_money") { c ->
            val user = accounts.byId(c.q("user_id")) ?: accounts.optional(c)
            obj("back_money" to (user?.backMoney ?: 0.0))
        }
        on("/api/v1/anchor/card_exchange", "/api/v1/user/gw/code/exchange") { c ->
            val user = accounts.require(c)
            val (code, info) = exchange(user, c.str("card_code") ?: c.str("code"))
            obj("info" to info, "minutes" to code.minutes)
        }
        on("/api/v2/mobile_app/user/independent_ip_package") { c ->
            val user = accounts.optional(c)
            obj("games" to catalogue.games.filter { it.servers.isNotEmpty() && it.status == 1 }.map { g ->
                obj("game_id" to g.id, "game_name" to g.name, "logo_url" to g.icon, "game_servers" to g.servers.map { s ->
                    obj("game_id" to g.id, "id" to s.id, "zh_name" to s.zh_name, "is_own" to (user?.exclusives?.any { it.serverId == s.id && it.until > now() } == true))
                })
            }, "packages" to catalogue.products.filter { it.kind == "ip" }.map { it.toJson() })
        }
        on("/api/v2/mobile_app/user/independent_ip_buy_log") { c ->
            val user = accounts.optional(c) ?: throw Refusal(1, "请先登录")
            user.exclusives.map { e ->
                obj("game_name" to catalogue.game(e.gameId)?.name, "server_name" to catalogue.server(e.serverId)?.second?.zh_name, "os" to "android", "expires_time" to fmt(e.until))
            }
        }
        on("/api/v2/new_mobile_app/game/user/exclusive") { c ->
            val user = accounts.optional(c) ?: return@on emptyList<Any>()
            user.exclusives.filter { it.until > now() }.map { e ->
                val g = catalogue.game(e.gameId)
                obj("game_name" to (g?.name ?: ""), "game_icon" to (g?.icon ?: ""), "server_name" to (catalogue.server(e.serverId)?.second?.zh_name ?: ""), "expire_time" to fmt(e.until))
            }
        }
        on("/api/v2/mobile_app/activities_v2/new_user_package") { c ->
            val user = accounts.optional(c)
            val list = if (user?.everVip == true) emptyList() else products(73)
            obj("count" to list.size, "list" to list.map { obj("id" to it.id, "product_name" to it.product_name, "product_price" to it.product_price.toInt(), "origin_price" to it.origin_price, "day" to it.day) })
        }
        on("/api/v2/mobile_app/filling/old_user_package") { c ->
            val list = products(73)
            obj("count" to list.size, "list" to list.map { obj("id" to it.id, "product_name" to it.product_name, "product_price" to it.product_price.toInt(), "origin_price" to it.origin_price, "day" to it.day) })
        }
        on("/api/v2/mobile_app/activities_v2/is_paid") { c ->
            val user = accounts.require(c)
            obj("is_paid_user" to if (accounts.orders.values.any { it.userId == user.id && it.paid }) 1 else 0)
        }

        // ------------------------------------------------------------ lottery (event page)
        on("/api/v2/mobile_app/active/get/lottery/item") { c -> lotteryTimes(accounts.require(c)) }
        on("/api/v2/mobile_app/active/user/create/lottery") { c -> addLottery(accounts.require(c), c.int("source_type")); null }
        on("/api/v2/mobile_app/active/user/lottery") { c -> obj("pos" to draw(accounts.require(c)).pos) }
        on("/api/v2/mobile_app/activities_v2/check_draw") { c ->
            val user = accounts.require(c)
            obj("order_status" to if (accounts.orders.values.any { it.userId == user.id && it.paid }) "paid" else "unpaid", "nums" to user.lotteryChances)
        }
        on("/api/v2/mobile_app/activities_v2/start_draw") { c ->
            val item = draw(accounts.require(c))
            obj("prize_id" to item.pos, "prize_name" to item.name)
        }
        on("/api/v2/mobile_app/active/user/item") { c ->
            val user = accounts.require(c)
            obj("list" to user.gifts.page(c.int("page"), c.int("page_size") ?: 50).map { obj("cdkey" to it.cdkey, "time_value" to it.minutes, "item_name" to it.name, "create_time" to fmt(it.at)) })
        }

        // ------------------------------------------------------------ messages, activities, notices
        on("/api/v2/new_mobile_app/msg/office_notice") { c ->
            val user = accounts.optional(c)
            val all = user?.messages?.map { obj("id" to it.id, "title" to it.title, "context" to it.context, "isRead" to if (it.read) 1 else 0, "createAt" to fmt(it.createAt)) }.orEmpty() +
                officeMessages().map { m ->
                    val id = m.get("id").asInt
                    obj("id" to id, "title" to m.get("title").asString, "context" to m.get("context").asString,
                        "isRead" to if (user?.readOffice?.contains(id) == true) 1 else 0, "createAt" to m.get("create_at").asString)
                }
            obj("list" to all.page(c.int("page"), 20), "total" to all.size)
        }
        on("/api/v2/new_mobile_app/msg/update_read") { c ->
            val user = accounts.optional(c) ?: throw Refusal(1, "请先登录")
            val id = c.int("id") ?: throw Refusal(1, "缺少消息id")
            if (c.int("msg_type") == 1) {
                val ids = catalogue.list("activity_messages").map { it.get("id").asInt }
                if (id == -1) user.readActivity.addAll(ids) else if (id in ids) user.readActivity.add(id) else throw Refusal(1, "消息不存在")
            } else {
                val ids = officeMessages().map { it.get("id").asInt }
                if (id == -1) {
                    user.readOffice.addAll(ids); user.messages.forEach { it.read = true }
                } else if (id in ids) user.readOffice.add(id)
                else (user.messages.firstOrNull { it.id == id } ?: throw Refusal(1, "消息不存在")).read = true
            }
            null
        }
        on("/api/v2/new_mobile_app/msg/all_notice_status") { c ->
            val user = accounts.optional(c)
            obj("activity_num" to catalogue.list("activity_messages").count { user?.readActivity?.contains(it.get("id").asInt) != true },
                "office_num" to officeMessages().count { user?.readOffice?.contains(it.get("id").asInt) != true } + (user?.messages?.count { !it.read } ?: 0))
        }
        on("/api/v2/new_mobile_app/msg/activity") { c ->
            val user = accounts.optional(c)
            catalogue.list("activity_messages").page(c.int("page"), c.int("count") ?: 50).map { m ->
                m.deepCopy().apply { addProperty("is_read", if (user?.readActivity?.contains(get("id").asInt) == true) 1 else 0) }
            }
        }
        on("/api/v2/mobile_app/msg/all_notice_status") { c ->
            val user = accounts.require(c)
            obj("list" to obj("private_num" to user.messages.count { !it.read }, "office_num" to officeMessages().count { it.get("id").asInt !in user.readOffice }))
        }
        on("/api/v2/mobile_app/msg/office_notice") { c ->
            val user = accounts.require(c)
            val size = c.int("page_size") ?: 40
            val all = officeMessages()
            obj("list" to all.page(c.int("page"), size).map { m ->
                val id = m.get("id").asInt
                obj("context" to m.get("context").asString, "create_at" to m.get("create_at").asString, "id" to id,
                    "isRead" to if (id in user.readOffice) 1 else 0, "type" to 10, "title" to m.get("title").asString)
            }, "sumPage" to (all.size + size - 1) / size)
        }
        on("/api/v2/mobile_app/msg/private_notice") { c ->
            val user = accounts.require(c)
            val size = c.int("page_size") ?: 40
            obj("list" to user.messages.page(c.int("page"), size).map { m ->
                obj("context" to (m.order ?: m.context), "create_at" to fmt(m.createAt), "id" to m.id, "isRead" to if (m.read) 1 else 0, "type" to m.type, "title" to m.title)
            }, "sumPage" to (user.messages.size + size - 1) / size)
        }
        on("/api/v1/mobile/activity") { c -> activities(c.q("type")?.toIntOrNull()) }
        on("/api/v2/mobile_app/user/activity/get") { obj("list" to catalogue.list("activity_center")) }
        on("/api/v2/mobile_app/notice/msg") {
            val n = catalogue.get("notice")?.asJsonObject ?: throw Refusal(1, "暂无公告")
            obj("context" to n.get("context").asString, "show_times" to (n.get("show_times")?.asInt ?: 0))
        }
        on("/api/v1/mobile/qq_info") { obj("qq" to catalogue.get("qq")) }
        on("/api/common/app/config/get", "/api/v2/mobile_app/config/get", "/api/v2/mobile_app/config/start/get") { c ->
            val keys = (c.q("keys")?.split(',') ?: c.array("keys").map { it.asString }).map { it.trim() }.filter { it.isNotEmpty() }
            catalogue.list("app_config").filter { keys.isEmpty() || it.get("key").asString in keys }
        }
        on("/api/v2/new_mobile_app/game/update/check_new", "/api/v2/mobile_app/update/check") { c -> update(c) }
        on("/api/v1/mobile/check_android") { c ->
            val u = update(c)
            obj("version_number" to catalogue.update.build_num, "is_must" to if (u["need_update"] == 20 && catalogue.update.update_logic == 10) 1 else 0, "file_url" to u["file_url"], "context" to catalogue.update.update_desc)
        }

        // ------------------------------------------------------------ help, feedback
        on("/api/v2/mobile_app/faq/get_faq_list") { c ->
            val list = catalogue.list("faq").filter { c.int("id") == null || it.get("type")?.asInt == c.int("id") }
            obj("count" to list.size, "list" to list.page(c.int("page"), c.int("page_size") ?: 40).map { obj("id" to it.get("id").asInt, "title" to it.get("title").asString, "article" to it.get("article").asString) })
        }
        on("/api/v2/mobile_app/faq/get_faq_columns") { c ->
            val list = catalogue.list("faq_columns").filter { c.int("device") == null || it.get("device")?.asInt == c.int("device") }
            obj("count" to list.size, "list" to list.page(c.int("page"), c.int("page_size") ?: 40))
        }
        on("/api/v2/mobile_app/faq/get_hot_question") { c ->
            val list = catalogue.list("hot_questions")
            obj("count" to list.size, "list" to list.page(c.int("page"), c.int("page_size") ?: 4))
        }
        on("/api/v1/mobile/freed_back") { c ->
            val user = accounts.require(c)
            val content = c.str("content")?.trim()
            if (content.isNullOrEmpty()) throw Refusal(1, "请填写反馈内容")
            accounts.feedback.add(Feedback(user.id, c.str("type"), c.str("game_name"), c.str("phone"), content, c.str("img"), now()))
            accounts.message(user, "反馈已收到", "我们已收到您的反馈，会尽快处理。")
            null
        }
        on("/api/v1/client/issue/check") { c ->
            val user = accounts.require(c)
            obj("new_reply" to false, "err_msg" to if (accounts.feedback.any { it.userId == user.id }) "反馈处理中" else "")
        }
        // [C] common upload answers its own shape, not the envelope
        raw("/api/v1/game/common_upload") { c ->
            if (c.rawBody.isEmpty()) return@raw Reply.json(obj("code" to 1, "info" to "文件为空", "success" to false))
            val name = "uploads/" + accounts.hex(8)
            uploads[name] = c.rawBody
            Reply.json(obj("code" to 0, "info" to "success", "result" to Files.url(c.base, name), "success" to true))
        }

        // ------------------------------------------------------------ reports the app sends (kept)
        on("/api/user/speed/report/speed", "/api/v2/mobile_app/speed/report", "/api/v1/mobile_data",
            "/api/user_behavior/user_action/reported", "/api/v2/mobile_app/behavior/user_action/reported",
            "/api/user/speed/client/event/callback", "/api/user/speed/report/game/ip", "/api/v2/user_action_reported/accelerate",
            "/api/v2/mobile_app/score/commit_score", "/api/v2/game/qq_enter_apply_for", "/api/v2/mobile_app/ad_join/toutiao_ad/user_action_reported") { c ->
            accounts.reports.add(c.path to String(c.rawBody, Charsets.UTF_8))
            if (c.path == "/api/v1/mobile_data") emptyList<String>() else null
        }
        on("/api/v2/new_mobile_app/speed/speed_test", "/api/v2/mobile_app/speed/speed_test") { c ->
            val node = catalogue.games.flatMap { it.servers }.flatMap { it.nodes }.firstOrNull { it.ip == c.str("ip") } ?: throw Refusal(1, "节点不存在")
            obj("delay" to node.delay)
        }

        // ------------------------------------------------------------ the View version's lists ([C])
        on("/api/v2/hot") { c -> hotGames().offset(c.q("offset")?.toIntOrNull(), c.q("size")?.toIntOrNull()).map { homeGame(it, c, accounts.optional(c)) } }
        on("/api/v2/new") { c -> newGames().offset(c.q("offset")?.toIntOrNull(), c.q("size")?.toIntOrNull()).map { homeGame(it, c, accounts.optional(c)) } }
        on("/api/v2/search") { c -> search(c.q("keyword")).offset(c.q("offset")?.toIntOrNull(), c.q("size")?.toIntOrNull()).map { homeGame(it, c, accounts.optional(c)) } }
        on("/api/v2/tag_game") { c ->
            val tag = c.q("Tag")
            val homeType = c.q("home_type")?.toIntOrNull()
            // "热门", the category the View version's CN and foreign pages open on, is the hot list; home_type 1 CN, 2 foreign
            (if (tag == "热门") hotGames() else catalogue.games.filter { tag == null || tag in it.tags })
                .filter { homeType == null || it.home_type == homeType }.offset(c.q("offset")?.toIntOrNull(), c.q("size")?.toIntOrNull()).map { homeGame(it, c, accounts.optional(c)) }
        }
        on("/api/v2/tag") { c -> catalogue.list("tags").offset(c.q("offset")?.toIntOrNull(), c.q("size")?.toIntOrNull()) }
        on("/api/v2/appointment") { c -> catalogue.games.filter { it.bookable }.offset(c.q("offset")?.toIntOrNull(), c.q("size")?.toIntOrNull()).map { homeGame(it, c, accounts.optional(c)) } }
        on("/api/v2/mobile_app/game/user/appointment/list") { c ->
            val user = accounts.require(c)
            user.bookings.mapNotNull { catalogue.game(it) }.map { homeGame(it, c, user) }
        }
        on("/api/v2/game/detail") { c ->
            val g = game(c.q("id")?.toIntOrNull())
            homeGame(g, c, accounts.optional(c)) + obj("game_detail" to obj("company_name" to g.company, "cover_type" to 1, "cover_url" to g.cover,
                "game_desc" to g.desc, "qq_group" to g.qq_group, "qq_group_key" to g.qq_group_key))
        }
        on("/api/v2/mobile_app/columns/list") { c ->
            val user = accounts.optional(c)
            catalogue.columns.page(c.int("page"), c.int("page_size")).map { col ->
                obj("id" to col.id, "title" to col.title, "show_type" to col.show_type, "game_count" to col.games.size,
                    "games" to col.games.mapNotNull { catalogue.game(it) }.take(10).map { homeGame(it, c, user) })
            }
        }
        on("/api/v2/mobile_app/columns/game_by_column/list") { c ->
            val col = catalogue.columns.firstOrNull { it.id == c.int("column_id") } ?: throw Refusal(1, "栏目不存在")
            col.games.mapNotNull { catalogue.game(it) }.page(c.int("page"), c.int("page_size")).map { homeGame(it, c, accounts.optional(c)) }
        }
        on("/api/v2/mobile_app/ad/list") { catalogue.list("reward_ads") }
        on("/api/v2/mobile_app/ad_join/list") { c -> catalogue.list("ad_joins").filter { it.get("type")?.asInt == c.int("type") } }
        on("/api/v2/mobile_app/ad/view_times") { c ->
            accounts.require(c)
            val ad = catalogue.list("reward_ads").firstOrNull { it.get("type")?.asInt == c.int("type") }
            obj("total_count" to (ad?.get("total_count")?.asInt ?: 0), "view" to 0)
        }
        on("/api/v2/mobile_app/ad/shared_click") { c -> accounts.byId(c.q("user_id")) ?: throw Refusal(1, "请先登录"); null }
        on("/api/v2/mobile_app/share_activity/share_code/create") { c ->
            val user = accounts.require(c)
            obj("share_code" to (user.id + "-" + (c.int("activity_id") ?: 0)))
        }

        // ------------------------------------------------------------ raw answers
        raw("/api/verify/mobile", "/api/v1/client/num") { c -> verify(c) }
        raw("/hostlist.txt") { c ->
            // every API host name of [A] and [B] resolved to this machine, one "host address" a line
            val self = c.base.removePrefix("http://").substringBefore(':')
            val hosts = listOf("api-login", "gn", "new-mobile", "api-mobile", "mobile-app", "api-admin-js", "api-common-client", "mobile-api",
                "data-api", "weal-api", "auth", "auth-mobile", "api-common-ds", "mobile-dbserver")
                .flatMap { h -> listOf("$h.boostapp.example", "$h.speedapp.example") }
            Reply.text(hosts.joinToString("") { "$it $self\n" })
        }
    }
}
