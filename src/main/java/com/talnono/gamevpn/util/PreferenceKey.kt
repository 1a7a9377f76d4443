/*
 * Named string constants used as keys for stored settings and state: login and membership flags,
 * acceleration mode and node details, timing marks, ad configuration, guide and red-dot flags,
 * real-name checks and answer data. Only the string values reach storage, so a constant can be
 * renamed freely, but editing a value cuts it off from anything saved under the old string. Each
 * value in the object is distinct, so every constant has its own entry, and a new key should also
 * use an unused string. Values mix snake_case, camelCase and upper case, so search by the literal
 * string rather than by a naming pattern.
 */
package com.talnono.gamevpn.util

object PreferenceKey {
    const val PRE_INDEX = "pre_index"
    const val UUID = "uuid"
    const val VISIT_CONTROL_STR = "visit_control_str"
    /**
     * The constant name and its value differ here, so the data lives under testSpeedStr; find uses
     * by the constant and the stored entry by the string.
     */
    const val TEST_SPEED_JONS_STRING = "testSpeedStr"
    const val VERSION = "version"
    const val IS_VIP = "is_vip"
    const val IS_SVIP = "is_svip"  //有效身份是否为svip
    const val THEME = "theme"
    const val IS_LOGIN = "is_login"
    const val DONOT_SHOW_ACC_TIPS = "donot_show_acc_tips"
    const val HAS_SHOW_ACC_TIPS = "has_show_acc_tips"
    const val IS_FIRST_OPEN = "is_first_open"
    const val LOCAL_CHANNEL = "local_channel"
    const val CURRENT_APP_PACKAGE_NAME = "current_app"

    const val TOKEN = "token"
    const val PHONE = "phone"
    const val USER_STATUS = "user_status"

    const val USE_DOUBLE_CHANNEL = "use_double_channel"

    const val ACC_MODE = "acc_mode"    //加速模式

    const val HOST_IP = "host_ip"
    const val IP_AND_DOMAIN = "ipAndDomain"
    const val UDP_SIZE = "udp_size"
    const val UP_STREAM = "up_stream"
    const val DOWN_STREAM = "down_stream"
    const val SHOW_WX_PAY = "showWxPay"


    const val TIMER_MILLS = "timer_mills"
    const val USER_NICK = "user_nick"
    const val PIC = "user_pic"
    const val PACKAGE_LIST = "packageList"
    const val AC_IP = "ac_ip"
    const val AC_GAME_ID = "ac_game_id"
    const val AC_IS_CONNECTED = "ac_is_connected"
    const val START_GAME_IMMEDIATELY = "startGameImmediately"
    const val START_TIME = "start_time"
    const val AC_STOP_TIME = "ac_stop_time"
    const val APP_STOP_TIME = "app_stop_time"
    const val APP_OPEN_TIME = "app_open_time"
    /**
     * The value is the singular acc_time although the constant is ACC_TIMES, and changing the
     * value to match the name would point reads at a new, empty entry.
     */
    const val ACC_TIMES = "acc_time"
    const val PC_TIME = "pc_time"
    //手机加速 推送提醒
    const val PUSH_ENABLE = "push_enable"
    //手机加速 时间
    const val PHONE_TIME = "phone_time"

    /**
     * String keys are compared case-sensitively, so upper-case values such as this one and
     * lower-case ones like app_guide_mode further down are different entries.
     */
    const val APP_GUIDE_SET_GAME = "APP_GUIDE_SET_GAME"
    const val HAS_SHOW_PUSH_TIPS = "HAS_SHOW_PUSH_TIPS"    //是否 【应用引导】提示过游戏内设置通知
    const val ACTIVITY_HAS_SHOW = "ACTIVITY_HAS_SHOW"
    const val USER_ACC_MODE = "user_acc_mode"
    const val LAST_SUPPORT_GAME_LIST = "last_support_acc_list"
    //选择手机加速二级列表页面的节点策略模式 int
    const val PROFILE_ID = "profile_id"
    /**
     * 游戏详情页面里的VPN是否展开
     */
    const val gameDetailsToolIsExpend = "gameDetailsToolIsExpend"
    /**
     * 用户是否开启实名认证
     */
    const val USE_REAL_NAME_AUTH = "useNameAuth"
    /**
     * 用户是否已经后续开启实名
     */
    const val REAL_NAME_AUTH_LATER = "nameAuthLater"
//===========是否显示【我的】页面的小红点========
    const val SHOW_MINE_UPDATE_RED = "show_mine_update_red"
    //=========是否显示【设置】 页面的小红点========
    const val SHOW_SET_UPDATE_RED = "show_set_update_red"
    const val lastShowRealNameDialogTime = "lastShowRealNameDialogTime"
    //是否第一次启动申请安装未知应用权限
      const val firstTimeReqInstallPermission = "firstTimeReqInstallPermission"


    const val showMIUITips = "showMIUITips"
    //=====免费节点=====
    const val FREE_NODE_SHOW = "free_node_show"

    const val DOMAIN_CONFUDSE = "domain_confuse"
    const val IS_24_HOUR_LATER = "24_hour_later"    //是否展示过24小时之后才显示的对话框
    /**
     * This is a separate entry from IS_24_HOUR_LATER despite the same remark, so the splash flag
     * and the other dialog flag are set and read independently.
     */
    const val SPLASH_IS_24_HOUR_LATER = "SPLASH_IS_24_HOUR_LATER"    //是否展示过24小时之后才显示的对话框
    const val SPLASH_ONE_DAY_SHOW_TIME = "SPLASH_ONE_DAY_SHOW_TIME"
    const val GONG_GAO_ONE_DAY_SHOW_TIMW = "gonggao_show_time"

    //==============广告==================

    const val AD_CONFIG_TT = "AD_CONFIG_TT"
    const val AD_CONFIG_KS = "AD_CONFIG_KS"
    const val AD_CONFIG_GDT = "AD_CONFIG_GDT"

    const val AD_ID_TT = "AD_ID_TT"
    const val AD_ID_KS = "AD_ID_KS"
    const val AD_ID_GDT = "AD_ID_GDT"

    /**
     * 【免费加速：是否已经展示过广告】
     */
    const val FREE_SPEED_SHOW_AD = "FREE_SPEED_SHOW_AD"

    //==============广告==================
    const val HAS_SHOWN_GOOGLE_HELPER = "HAS_SHOWN_GOOGLE_HELPER"

    /**
     * 【应用引导-选游戏】进入过，不出现应用引导页
     */
    const val APP_GUIDE_MODE = "app_guide_mode"

    /**
     * 【游戏引导-UDP小火箭】进入过
     */
    const val GAME_SHOW_GUIDE = "game_show_guide"

    /**
     * 已经显示过表头
     */
    const val SHOW_EDG_TAB = "showedgtab"

    /**
     * 取消息通知
     */
    const val PUSH_SHOW_TIME = "pushEnableShowTime"

    /**
     * 当前游戏库的下载状态
     */
    const val TEMP_GAME_DOWNLOAD_STATE = "tempgame_download"
    /**
     * 当前游戏库的Json
     */
    const val TEMP_GAME_JSON = "tempgame_json"

    /**
     * 游戏的列表中是否有更新
     */
    const val hasUpdateLocalGame = "hasUpdateLocalGame"
    const val speedNumRealName = "speedNumRealName"
    /**
     * The Local suffix keeps this entry apart from speedNumRealName, so writing one of them does
     * not overwrite the other.
     */
    const val speedNumRealNameLocal = "speedNumRealNameLocal"
    //用户是是否是国内注册用户
    const val isNationalRealName = "isNationalRealName"
    //用户是否购买过付费项目
    const val isChargeNeedRealName = "isChargeNeedRealName"
    //是否是海外用户
    const val isForeignRealName = "isForeignRealName"
    const val realNameShowDay = "realNameShowDay"
    /**
     * 控制游戏库内容的展示理，游戏的列表长按功能
     */
    const val LOCAL_GAME_DELETE = "LOCAL_GAME_DELETE"
    const val EDG_ANSWER = "EDG_ANSWER"
    /**
     * The backup answer has its own entry, and a write to EDG_ANSWER leaves it unchanged unless
     * both are written.
     */
    const val EDG_ANSWER_BACKUP = "EDG_ANSWER_backup"
    /**
     * The value is spelled edg_perido, and as with every key here, only this literal reaches
     * storage.
     */
    const val EDG_PERIOD = "edg_perido"
    const val EDG_USER_FINISH_PERIOD = "EDG_USER_FINISH_PERIOD"  //用户已答完的期数
    const val BTN_GE_XING_HUA = "ge_xing_hua"

    const val TYPE_AB = "type_ab"

}
