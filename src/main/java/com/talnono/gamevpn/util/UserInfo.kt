package com.talnono.gamevpn.util

/**
 * Each property is delegated to UserInfoPreference under the quoted key, with the given default. The key
 * string, not the property name, names the stored value, so renaming a key (e.g. "uuid" for
 * userId, "24_hour_later" for lastGongGaoTime) separates it from what was saved under the old one.
 */
object UserInfo {
    var isLogin by UserInfoPreference("is_login", false)               //是否登陆成功
    var token by UserInfoPreference("token", "")                   //token
    var hasUpdateLocalGame by UserInfoPreference("hasUpdateLocalGame", false)               //是否已经更新过本地游戏列表
    var phone by UserInfoPreference("phone", "")                //电话号
    var userPic by UserInfoPreference("user_pic", "")             //用户头像
    var userNick by UserInfoPreference("user_nick", "")  //用户昵称
    var userStatus by UserInfoPreference("user_status", 0)         //是否被封禁0 不封 1 封
    var userId by UserInfoPreference("uuid", "")                 //id
    var accMode by UserInfoPreference("acc_mode", 0)               //加速模式，无限时间，免费时间，0：不允许，1：允许
    var isNationalRealName by UserInfoPreference("isNationalRealName", false)        //是否国内实名认证 默认：false ,true:是
    var realNameShowDay by UserInfoPreference("realNameShowDay", 0)        //实名认证提醒天数
    var isForeignRealName by UserInfoPreference("isForeignRealName", false)        //是否海外实名认证 默认：false ,true:是
    var isChargeNeedRealName by UserInfoPreference("isChargeNeedRealName", false)        //是否充值需要实名认证 默认：false ,true:是
    var speedNumRealName by UserInfoPreference("speedNumRealName", 0)        //游戏加速次数，达到该数输出需要实名认证
    var speedNumRealNameLocal by UserInfoPreference("speedNumRealNameLocal", 0)        //加速一次 记录一次
    /**
     * The 0L default makes this a Long, like the other time fields. An Int literal would change
     * the property's type.
     */
    var lastShowRealNameDialogTime by UserInfoPreference("lastShowRealNameDialogTime", 0L)        //实名认证在提醒弹窗 开始时间


    var nowStartTime by UserInfoPreference("start_time", 0L)     //开始时间
    var pcTime by UserInfoPreference("pc_time", 0)                 //pc可用时间
    var phoneTime by UserInfoPreference("phone_time", 0)           //移动端可用时间
    var isVip by UserInfoPreference("is_vip", false)                   //是否购买过疯狂套餐
    var isSVip by UserInfoPreference("is_svip", false)                 //是否是超级vip，购买过无限时间
    /**
     * -1 lies outside the 0–3 values listed, so it cannot be mistaken for any user tier.
     */
    var version by UserInfoPreference("version", -1)               //版本值，0:免费用户，1:免费充值，2:vip 3：svip
    var nodeIp by UserInfoPreference("host_ip", "")                 //游戏服务器ip
    var userRealNameAuth by UserInfoPreference("useNameAuth", false)     //是否已经实名认证
    var realNameAuthLater by UserInfoPreference("nameAuthLater", false)     //是否稍后实名认证
    var isFirstOpen by UserInfoPreference("is_first_open", true)       //是否第一次打开app
    var hasShowAccTips by UserInfoPreference("has_show_acc_tips", false)       //是否显示过加速界面的免费时长提示，一次登录一次，退出登录置为false
    var doNotShowAccTips by UserInfoPreference("donot_show_acc_tips", false)       //是否显示免费时间增加提示
    var startGameImmediately by UserInfoPreference("startGameImmediately", false)       //打开游戏的时候是否自动启动游戏
    var lastUpdateSupportListTime by UserInfoPreference("last_support_acc_list", 0L)           //加速游戏列表上次更新时间
    var testSpeedString by UserInfoPreference("testSpeedStr", "")
    var ipAndDomain by UserInfoPreference("ipAndDomain", "")    //保存IP和服务域名
    var lastGongGaoTime by UserInfoPreference("24_hour_later", 0L)   //最后公告时间

    var gonggaoShowTime by UserInfoPreference("gonggao_show_time", 0)

    var firstTimeReqInstall by UserInfoPreference("firstTimeReqInstallPermission", true)   //第一次请求安装权限 true第一次 false 其他

    var lastSplashTime by UserInfoPreference("SPLASH_IS_24_HOUR_LATER", 0L)

    var splashShowTime by UserInfoPreference("SPLASH_ONE_DAY_SHOW_TIME", 0)

    var hasShowPushTips by UserInfoPreference("HAS_SHOW_PUSH_TIPS", false)

    var hasShowGoogleHelper by UserInfoPreference("HAS_SHOWN_GOOGLE_HELPER", false)

    /**
     * The account-destroy check answers with a token; the destroy call that follows sends it in
     * place of the login token.
     */
    fun setDestToken(destToken: String) {
        token = destToken
    }

    /**
     * Forgets the signed-in account: login state (also the one the pages show), token, profile and
     * plan.
     */
    fun clearUserInfo() {
        isLogin = false
        com.talnono.gamevpn.viewmodel.isLogin.value = false
        token = ""
        phone = ""
        userPic = ""
        userNick = ""
        userId = ""
        userStatus = 0
        isVip = false
        isSVip = false
        pcTime = 0
        phoneTime = 0
        version = -1
        userRealNameAuth = false
        realNameAuthLater = false
        hasShowAccTips = false
    }
}
