/*
 * Holds the app's user session and settings as one singleton, with each property delegated to
 * Preference using a storage key and a default value. Reads and writes go through that delegate,
 * so callers simply get or assign the property. The key string, not the property name, identifies
 * each entry.
 */
package com.talnono.gamevpn.game.utils

import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity

object UserInfo {

    /**
     * The key is "profile_id", not the property name, and the default is a Long literal (0L),
     * unlike the Int defaults used elsewhere.
     */
    var mProfileId by Preference("profile_id", 0L)

    var isLogin by Preference("is_login", false)

    var token by Preference("token", "")

    var phone by Preference("phone", "")

    /**用户头像**/
    var userPic by Preference("user_pic", "")

    /**用户昵称**/
    var userNick by Preference("user_nick", "")
    /**用户状态**/
    var userStatus by Preference("user_status", 0)
    /**用户唯一id**/
    var userId by Preference("uuid", "")
    /**
     * The key "start_time" differs from the property name, so renaming the property leaves stored
     * data reachable, but changing the key does not.
     */
    var nowStartTime by Preference("start_time", 0L)
    /**pc会员时间**/
    var pcTime by Preference("pc_time", 0)
    /**phone会员时间**/
    var phoneTime by Preference("phone_time", 0)

    /**是否vip**/
    var isVip by Preference("is_vip", false)
    /**是否超级vip**/
    var isSVip by Preference("is_svip", false)

    /**版本信息**/
    var version by Preference("version", -1)
    /**是否首次打开**/
    var isFirstOpen by Preference("is_first_open", true)

    /**
     * The default is -1L rather than 0L, so before any assignment a read returns a negative value.
     */
    var appOpenTime by Preference("app_open_time", -1L)


    var pushEnable by Preference("push_enable", true)

    var timerMills by Preference("timer_mills", -1L)

    /**
     * Defaults to -1 until a value is assigned.
     */
    var preIndex by Preference("pre_index", -1)

    var tempGameJson by Preference("tempgame_json", "")

    var gameShowGuide by Preference("game_show_guide", true)

    var modeShowGuide by Preference("mode_show_guide", true)
    /**是否使用双通道**/
    var useDoubleChannel by Preference("use_double_channel", true)
    /**选择的模式**/
    var userAccMode by Preference("user_acc_mode", AccelerateActivity.MODE_BASE)
    /**
     * These three Int entries default to 999 until assigned, and their keys use upper case, unlike
     * most keys here.
     */
    var adConfigTT by Preference("AD_CONFIG_TT", 999)
    var adConfigGDT by Preference("AD_CONFIG_GDT", 999)
    var adConfigKS by Preference("AD_CONFIG_KS", 999)
    var adIDTT by Preference("AD_ID_TT", "")
    var adIDGDT by Preference("AD_ID_GDT", "")
    var adIDKS by Preference("AD_ID_KS", "")
    /**
     * The key "theme" does not match the property name, so search by key when tracing this value.
     */
    var isLightTheme by Preference("theme", true)
    var localGameDelete by Preference("LOCAL_GAME_DELETE", "")

    /**
     * These four entries share the "ac_" key prefix, which the property names render as "ac".
     */
    var acQosIp by Preference("ac_ip", "")
    var acQosStopTime by Preference("ac_stop_time", 0L)
    var acGameId by Preference("ac_game_id", "")
    var acIsConnected by Preference("ac_is_connected", false)

    var showMineUpdateRed by Preference("show_mine_update_red", true)
    var showSetUpdateRed by Preference("show_set_update_red", true)

    /**app退到后台的时间**/
    var appStopTime by Preference("app_stop_time", -1L)

    /**引导模式**/
    var guideMode by Preference("app_guide_mode", true)
    /**引导游戏设置**/
    var guideSetGame by Preference("APP_GUIDE_SET_GAME", true)


    var localChannel by Preference("local_channel", "")
    var activityHasShow by Preference("ACTIVITY_HAS_SHOW", "")
    var hostIp by Preference("host_ip", "")
    /**
     * These four Int entries default to 10, 1500, 600 and 600.
     */
    var domain_confuse by Preference("domain_confuse", 10)
    var udp_size by Preference("udp_size", 1500)
    var up_stream by Preference("up_stream", 600)
    var down_stream by Preference("down_stream", 600)

    /**
     * 推送开启提示的间隔
     */
    var pushEnableShowInterval by Preference("pushEnableShowTime", 3)

    /**
     * 是否立即开启游戏，默认不勾选
     */
    var startGameImmediately by Preference("startGameImmediately", false)

    var btnGeXingHua by Preference("ge_xing_hua", false)
    var userRealNameAuth by Preference("useNameAuth", false)

    /**
     * 是否展示微信充值，默认为false
     */
    var showWxPay by Preference("showWxPay", false)

    /**
     * Stored as a single string, with an empty default.
     */
    var packageList by Preference("packageList", "")

    /** 流量策略字段 */
    var visitControlStr by Preference("visit_control_str", "")

    /** 测速文件地址 */
    var testSpeedString by Preference("testSpeedStr", "")

}
