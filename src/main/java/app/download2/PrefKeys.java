/*
 * Holds the string keys used for preference entries across the app, as a singleton of constants
 * with no behaviour. Stored data is found by the string value, not the constant name. A constant
 * can be renamed freely, but changing its string loses access to entries saved under the old
 * string. When one of these keys is given to PrefDelegate as its name, the entry is stored under
 * ExtUtilsKt.md5 of the string, not under the string itself.
 */
package app.download2;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class PrefKeys {
    /**
     * Every value string in this class is distinct, so no two constants point at the same entry.
     */
    @NotNull
    public static final PrefKeys INSTANCE = new PrefKeys();
    /**
     * Keys carry no type; the type is set by whoever writes them, so each key should be written
     * and read with the same type every time.
     */
    @NotNull
    public static final String IS_FIRST_OPEN = "is_first_open";
    @NotNull
    public static final String GONGGAO_SHOW_TIME = "gonggao_show_time";
    @NotNull
    public static final String APP_OPEN_TIME = "app_open_time";
    @NotNull
    public static final String FREE_NODE_SHOW = "free_node_show";
    @NotNull
    public static final String VERSION = "version";
    /**
     * The stored string is "edg_perido", which differs from the constant name; code that looks the
     * entry up by hand must use this exact spelling.
     */
    @NotNull
    public static final String EDG_PERIOD = "edg_perido";
    @NotNull
    public static final String ACC_MODE = "acc_mode";
    /**
     * Value strings mix snake case, camel case and upper case. Keys are case-sensitive, so
     * "EDG_USER_FINISH_PERIOD" and a lower-case spelling of it would be two different entries.
     */
    @NotNull
    public static final String EDG_USER_FINISH_PERIOD = "EDG_USER_FINISH_PERIOD";
    @NotNull
    public static final String TIMER_MILLS = "timer_mills";
    @NotNull
    public static final String SHOW_EDG_TAB = "showedgtab";
    @NotNull
    public static final String PRE_INDEX = "pre_index";
    @NotNull
    public static final String IP_AND_DOMAIN = "ipAndDomain";
    @NotNull
    public static final String TEMP_GAME_DOWNLOAD = "tempgame_download";
    /**
     * EDG_ANSWER and EDG_ANSWER_BACKUP are separate entries, and the backup string ends in a
     * lower-case "backup".
     */
    @NotNull
    public static final String EDG_ANSWER = "EDG_ANSWER";
    @NotNull
    public static final String TEMP_GAME_JSON = "tempgame_json";
    @NotNull
    public static final String EDG_ANSWER_BACKUP = "EDG_ANSWER_backup";
    @NotNull
    public static final String GAME_SHOW_GUIDE = "game_show_guide";
    /**
     * The stored string is "gameDetailsToolIsExpend", which is not a direct spelling of the
     * constant name; lookups must use the string as written.
     */
    @NotNull
    public static final String GAME_DETAILS_TOOL_EXPANDED = "gameDetailsToolIsExpend";
    @NotNull
    public static final String SHOW_MIUI_TIPS = "showMIUITips";
    @NotNull
    public static final String FIRST_TIME_REQ_INSTALL_PERMISSION = "firstTimeReqInstallPermission";
    @NotNull
    public static final String CURRENT_APP = "current_app";
    /**
     * SPLASH_IS_24_HOUR_LATER and HOUR_24_LATER hold different strings, so they name separate
     * entries.
     */
    @NotNull
    public static final String SPLASH_IS_24_HOUR_LATER = "SPLASH_IS_24_HOUR_LATER";
    @NotNull
    public static final String USE_DOUBLE_CHANNEL = "use_double_channel";
    @NotNull
    public static final String SPLASH_ONE_DAY_SHOW_TIME = "SPLASH_ONE_DAY_SHOW_TIME";
    @NotNull
    public static final String USER_ACC_MODE = "user_acc_mode";
    @NotNull
    public static final String HAS_SHOW_PUSH_TIPS = "HAS_SHOW_PUSH_TIPS";
    /**
     * The AD_CONFIG and AD_ID keys come in sets of three, with the suffixes TT, GDT and KS, and
     * each suffix is its own entry.
     */
    @NotNull
    public static final String AD_CONFIG_TT = "AD_CONFIG_TT";
    /**
     * The three numbered red-point keys and UPDATE_RED_HAS_USE are four separate entries.
     */
    @NotNull
    public static final String UPDATE_RED1_POINT_SHOW = "updateRed1PointShow";
    @NotNull
    public static final String AD_CONFIG_GDT = "AD_CONFIG_GDT";
    @NotNull
    public static final String UPDATE_RED2_POINT_SHOW = "updateRed2PointShow";
    @NotNull
    public static final String AD_CONFIG_KS = "AD_CONFIG_KS";
    @NotNull
    public static final String UPDATE_RED3_POINT_SHOW = "updateRed3PointShow";
    @NotNull
    public static final String AD_ID_TT = "AD_ID_TT";
    @NotNull
    public static final String UPDATE_RED_HAS_USE = "updateRedHasUse";
    @NotNull
    public static final String AD_ID_GDT = "AD_ID_GDT";
    @NotNull
    public static final String LAST_API_UPDATE_VERSION = "lastApiUpdateVersion";
    @NotNull
    public static final String AD_ID_KS = "AD_ID_KS";
    @NotNull
    public static final String THEME = "theme";
    @NotNull
    public static final String ACC_TIME = "acc_time";
    @NotNull
    public static final String HAS_SHOW_ACC_TIPS = "has_show_acc_tips";
    @NotNull
    public static final String DONOT_SHOW_ACC_TIPS = "donot_show_acc_tips";
    @NotNull
    public static final String TYPE_AB = "type_ab";
    @NotNull
    public static final String LOCAL_GAME_DELETE = "LOCAL_GAME_DELETE";
    @NotNull
    public static final String AC_IP = "ac_ip";
    @NotNull
    public static final String AC_STOP_TIME = "ac_stop_time";
    @NotNull
    public static final String PROFILE_ID = "profile_id";
    @NotNull
    public static final String AC_GAME_ID = "ac_game_id";
    @NotNull
    public static final String IS_LOGIN = "is_login";
    @NotNull
    public static final String AC_IS_CONNECTED = "ac_is_connected";
    @NotNull
    public static final String TOKEN = "token";
    @NotNull
    public static final String APP_STOP_TIME = "app_stop_time";
    @NotNull
    public static final String HAS_UPDATE_LOCAL_GAME = "hasUpdateLocalGame";
    @NotNull
    public static final String SHOW_MINE_UPDATE_RED = "show_mine_update_red";
    @NotNull
    public static final String PHONE = "phone";
    @NotNull
    public static final String SHOW_SET_UPDATE_RED = "show_set_update_red";
    @NotNull
    public static final String USER_PIC = "user_pic";
    @NotNull
    public static final String APP_GUIDE_MODE = "app_guide_mode";
    @NotNull
    public static final String USER_NICK = "user_nick";
    @NotNull
    public static final String APP_GUIDE_SET_GAME = "APP_GUIDE_SET_GAME";
    @NotNull
    public static final String USER_STATUS = "user_status";
    @NotNull
    public static final String LOCAL_CHANNEL = "local_channel";
    @NotNull
    public static final String IS_VIP = "is_vip";
    @NotNull
    public static final String ACTIVITY_HAS_SHOW = "ACTIVITY_HAS_SHOW";
    @NotNull
    public static final String IS_SVIP = "is_svip";
    @NotNull
    public static final String LAST_SUPPORT_ACC_LIST = "last_support_acc_list";
    @NotNull
    public static final String START_TIME = "start_time";
    @NotNull
    public static final String HOST_IP = "host_ip";
    @NotNull
    public static final String PC_TIME = "pc_time";
    @NotNull
    public static final String DOMAIN_CONFUSE = "domain_confuse";
    @NotNull
    public static final String PHONE_TIME = "phone_time";
    @NotNull
    public static final String UDP_SIZE = "udp_size";
    @NotNull
    public static final String HAS_SHOWN_GOOGLE_HELPER = "HAS_SHOWN_GOOGLE_HELPER";
    @NotNull
    public static final String UP_STREAM = "up_stream";
    @NotNull
    public static final String FREE_SPEED_SHOW_AD = "FREE_SPEED_SHOW_AD";
    @NotNull
    public static final String DOWN_STREAM = "down_stream";
    @NotNull
    public static final String UUID = "uuid";
    @NotNull
    public static final String PUSH_ENABLE_SHOW_TIME = "pushEnableShowTime";
    @NotNull
    public static final String IS_NATIONAL_REAL_NAME = "isNationalRealName";
    @NotNull
    public static final String START_GAME_IMMEDIATELY = "startGameImmediately";
    @NotNull
    public static final String REAL_NAME_SHOW_DAY = "realNameShowDay";
    /**
     * The constant name SPECIAL_FLAG does not match its string; lookups go by the string.
     */
    @NotNull
    public static final String SPECIAL_FLAG = "ge_xing_hua";
    @NotNull
    public static final String LAST_SHOW_REAL_NAME_DIALOG_TIME = "lastShowRealNameDialogTime";
    @NotNull
    public static final String USE_NAME_AUTH = "useNameAuth";
    @NotNull
    public static final String IS_FOREIGN_REAL_NAME = "isForeignRealName";
    @NotNull
    public static final String NAME_AUTH_LATER = "nameAuthLater";
    @NotNull
    public static final String IS_CHARGE_NEED_REAL_NAME = "isChargeNeedRealName";
    @NotNull
    public static final String SHOW_WX_PAY = "showWxPay";
    /**
     * SPEED_NUM_REAL_NAME and SPEED_NUM_REAL_NAME_LOCAL have distinct strings and so are separate
     * entries.
     */
    @NotNull
    public static final String SPEED_NUM_REAL_NAME = "speedNumRealName";
    @NotNull
    public static final String PACKAGE_LIST = "packageList";
    @NotNull
    public static final String SPEED_NUM_REAL_NAME_LOCAL = "speedNumRealNameLocal";
    @NotNull
    public static final String VISIT_CONTROL_STR = "visit_control_str";
    @NotNull
    public static final String NO_TIP_CHANGE_SERVER = "noTipChangeServer";
    @NotNull
    public static final String TEST_SPEED_STR = "testSpeedStr";
    /**
     * PUSH_ENABLE is stored as "push_enable" while PUSH_ENABLE_SHOW_TIME uses camel case, so in
     * storage the two share no common prefix.
     */
    @NotNull
    public static final String PUSH_ENABLE = "push_enable";
    /**
     * This string begins with a digit, unlike the rest; it is still a valid key, since keys are
     * plain strings.
     */
    @NotNull
    public static final String HOUR_24_LATER = "24_hour_later";
    public static final int STABILITY_FLAG = 0;
}
