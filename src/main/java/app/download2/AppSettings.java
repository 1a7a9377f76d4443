/*
 * Keeps a single app-wide object whose typed getters and setters read and write persisted
 * settings, with one PrefDelegate per setting. A static initializer runs in a fixed order: first
 * an array of 53 Kotlin property references, then the shared instance, then each delegate with its
 * storage key and starting value. Every accessor hands the delegate the object and the property
 * reference at its own index, so each accessor's index must name the same property as its
 * delegate. Getters cast the delegate's Object result to Boolean, String or Number. Static helpers
 * and suffixed aliases at the end only forward to these accessors.
 */
package app.download2;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * App-wide persisted settings; each property is backed by a {@link PrefDelegate}
 * stored under the given preference key.
 */
@StabilityInferred(parameters = 0)
public final class AppSettings {
    /**
     * Kotlin property references indexed by position. Index k must describe the same property
     * whose accessors use propertyRefs[k]; for example, index 32 is realNameAuthLater both in the
     * array and in getRealNameAuthLater and setRealNameAuthLater. Adding a setting means enlarging
     * the array built in the static block and giving the new reference an unused index.
     */
    public static final KProperty<Object>[] propertyRefs;
    /**
     * Shared object that the static helpers at the end call into. It is assigned after
     * propertyRefs is filled and before any delegate field is assigned.
     */
    @NotNull
    public static final AppSettings instance;
    /**
     * The same object as instance, under the name Java callers of the companion use.
     */
    @NotNull
    public static final AppSettings Companion;
    /**
     * The delegate fields are static, so every AppSettings object, not only instance, reads and
     * writes through the same 53 delegates.
     */
    @NotNull
    public static final PrefDelegate isLogin;
    @NotNull
    public static final PrefDelegate token;
    @NotNull
    public static final PrefDelegate hasUpdateLocalGame;
    @NotNull
    public static final PrefDelegate agreeReadLocalApp;
    @NotNull
    public static final PrefDelegate phone;
    @NotNull
    public static final PrefDelegate userPic;
    @NotNull
    public static final PrefDelegate userNick;
    @NotNull
    public static final PrefDelegate userStatus;
    /**
     * Stored under the key uuid, not a key named after the field; getUserId, getUserId2 and
     * getLoginNum all end up reading this delegate.
     */
    @NotNull
    public static final PrefDelegate userId;
    @NotNull
    public static final PrefDelegate accMode;
    @NotNull
    public static final PrefDelegate lastMainAdTime;
    @NotNull
    public static final PrefDelegate mainAdShowTypeClose;
    @NotNull
    public static final PrefDelegate mainAdShowTypeClick;
    @NotNull
    public static final PrefDelegate mainAdShowTime;
    @NotNull
    public static final PrefDelegate showGoQQTips;
    @NotNull
    public static final PrefDelegate isNationalRealName;
    @NotNull
    public static final PrefDelegate realNameShowDay;
    @NotNull
    public static final PrefDelegate isForeignRealName;
    @NotNull
    public static final PrefDelegate isChargeNeedRealName;
    @NotNull
    public static final PrefDelegate speedNumRealName;
    @NotNull
    public static final PrefDelegate speedNumRealNameLocal;
    @NotNull
    public static final PrefDelegate lastShowRealNameDialogTime;
    @NotNull
    public static final PrefDelegate noTipChangeServer;
    @NotNull
    public static final PrefDelegate visitCtrlFileUrl;
    /**
     * Backed by the key start_time and holds a long; its accessors use index 24.
     */
    @NotNull
    public static final PrefDelegate nowStartTime;
    @NotNull
    public static final PrefDelegate pcTime;
    @NotNull
    public static final PrefDelegate phoneTime;
    @NotNull
    public static final PrefDelegate isVip;
    @NotNull
    public static final PrefDelegate isSVip;
    /**
     * The only int setting whose starting value is -1 rather than the shared zero.
     */
    @NotNull
    public static final PrefDelegate version;
    /**
     * Backed by the key host_ip, so the stored entry carries a different name from nodeIp.
     */
    @NotNull
    public static final PrefDelegate nodeIp;
    @NotNull
    public static final PrefDelegate userRealNameAuth;
    @NotNull
    public static final PrefDelegate realNameAuthLater;
    @NotNull
    public static final PrefDelegate isFirstOpen;
    @NotNull
    public static final PrefDelegate hasShowAccTips;
    @NotNull
    public static final PrefDelegate doNotShowAccTips;
    @NotNull
    public static final PrefDelegate startGameImmediately;
    @NotNull
    public static final PrefDelegate gexinghua;
    /**
     * Backed by the key last_support_acc_list and read back as a long through index 38.
     */
    @NotNull
    public static final PrefDelegate lastUpdateSupportListTime;
    @NotNull
    public static final PrefDelegate testSpeedString;
    @NotNull
    public static final PrefDelegate ipAndDomain;
    /**
     * Backed by the key 24_hour_later; the value kept there is a long read by getLastGongGaoTime.
     */
    @NotNull
    public static final PrefDelegate lastGongGaoTime;
    @NotNull
    public static final PrefDelegate gonggaoShowTime;
    @NotNull
    public static final PrefDelegate firstTimeReqInstall;
    /**
     * Backed by the key SPLASH_IS_24_HOUR_LATER and, like lastGongGaoTime, holds a long.
     */
    @NotNull
    public static final PrefDelegate lastSplashTime;
    @NotNull
    public static final PrefDelegate splashShowTime;
    @NotNull
    public static final PrefDelegate hasShowPushTips;
    @NotNull
    public static final PrefDelegate hasShowGoogleHelper;
    @NotNull
    public static final PrefDelegate updateRed1PointShow;
    @NotNull
    public static final PrefDelegate updateRed2PointShow;
    @NotNull
    public static final PrefDelegate updateRed3PointShow;
    @NotNull
    public static final PrefDelegate updateRedHasUse;
    @NotNull
    public static final PrefDelegate lastApiUpdateVersion;
    public static final int $stable;

    static {
        // The size of 53 matches the 53 delegate fields. An accessor index above 52 would throw
        // ArrayIndexOutOfBoundsException on first use.
        KProperty[] properties = new KProperty[53];
        // A single boxed Integer shared as the starting value of every int setting except version.
        // Because it is an Integer, the int getters read it back through Number.intValue().
        Integer zero = 0;
        properties[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isLogin", "isLogin()Z", 0));
        properties[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "token", "getToken()Ljava/lang/String;", 0));
        properties[2] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "hasUpdateLocalGame", "getHasUpdateLocalGame()Z", 0));
        properties[3] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "agreeReadLocalApp", "getAgreeReadLocalApp()Z", 0));
        properties[4] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "phone", "getPhone()Ljava/lang/String;", 0));
        properties[5] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "userPic", "getUserPic()Ljava/lang/String;", 0));
        properties[6] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "userNick", "getUserNick()Ljava/lang/String;", 0));
        properties[7] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "userStatus", "getUserStatus()I", 0));
        properties[8] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "userId", "getUserId()Ljava/lang/String;", 0));
        properties[9] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "accMode", "getAccMode()I", 0));
        properties[10] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "lastMainAdTime", "getLastMainAdTime()J", 0));
        properties[11] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "mainAdShowTypeClose", "getMainAdShowTypeClose()Z", 0));
        properties[12] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "mainAdShowTypeClick", "getMainAdShowTypeClick()Z", 0));
        properties[13] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "mainAdShowTime", "getMainAdShowTime()I", 0));
        properties[14] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "showGoQQTips", "getShowGoQQTips()Z", 0));
        properties[15] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isNationalRealName", "isNationalRealName()Z", 0));
        properties[16] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "realNameShowDay", "getRealNameShowDay()I", 0));
        properties[17] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isForeignRealName", "isForeignRealName()Z", 0));
        properties[18] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isChargeNeedRealName", "isChargeNeedRealName()Z", 0));
        properties[19] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "speedNumRealName", "getSpeedNumRealName()I", 0));
        properties[20] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "speedNumRealNameLocal", "getSpeedNumRealNameLocal()I", 0));
        properties[21] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "lastShowRealNameDialogTime", "getLastShowRealNameDialogTime()J", 0));
        properties[22] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "noTipChangeServer", "getNoTipChangeServer()Z", 0));
        properties[23] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "visitCtrlFileUrl", "getVisitCtrlFileUrl()Ljava/lang/String;", 0));
        properties[24] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "nowStartTime", "getNowStartTime()J", 0));
        properties[25] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "pcTime", "getPcTime()I", 0));
        properties[26] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "phoneTime", "getPhoneTime()I", 0));
        properties[27] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isVip", "isVip()Z", 0));
        properties[28] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isSVip", "isSVip()Z", 0));
        properties[29] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "version", "getVersion()I", 0));
        properties[30] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "nodeIp", "getNodeIp()Ljava/lang/String;", 0));
        properties[31] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "userRealNameAuth", "getUserRealNameAuth()Z", 0));
        properties[32] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "realNameAuthLater", "getRealNameAuthLater()Z", 0));
        properties[33] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isFirstOpen", "isFirstOpen()Z", 0));
        properties[34] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "hasShowAccTips", "getHasShowAccTips()Z", 0));
        properties[35] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "doNotShowAccTips", "getDoNotShowAccTips()Z", 0));
        properties[36] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "startGameImmediately", "getStartGameImmediately()Z", 0));
        properties[37] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "gexinghua", "getGexinghua()Z", 0));
        properties[38] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "lastUpdateSupportListTime", "getLastUpdateSupportListTime()J", 0));
        properties[39] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "testSpeedString", "getTestSpeedString()Ljava/lang/String;", 0));
        properties[40] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "ipAndDomain", "getIpAndDomain()Ljava/lang/String;", 0));
        properties[41] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "lastGongGaoTime", "getLastGongGaoTime()J", 0));
        properties[42] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "gonggaoShowTime", "getGonggaoShowTime()I", 0));
        properties[43] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "firstTimeReqInstall", "getFirstTimeReqInstall()Z", 0));
        properties[44] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "lastSplashTime", "getLastSplashTime()J", 0));
        properties[45] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "splashShowTime", "getSplashShowTime()I", 0));
        properties[46] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "hasShowPushTips", "getHasShowPushTips()Z", 0));
        properties[47] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "hasShowGoogleHelper", "getHasShowGoogleHelper()Z", 0));
        properties[48] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "updateRed1PointShow", "getUpdateRed1PointShow()Z", 0));
        properties[49] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "updateRed2PointShow", "getUpdateRed2PointShow()Z", 0));
        properties[50] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "updateRed3PointShow", "getUpdateRed3PointShow()Z", 0));
        properties[51] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "updateRedHasUse", "getUpdateRedHasUse()Z", 0));
        properties[52] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "lastApiUpdateVersion", "getLastApiUpdateVersion()I", 0));
        // The array is published before instance and the delegates exist, so it is already
        // complete by the time any accessor can run after class initialization.
        propertyRefs = properties;
        // Created before the delegate fields are assigned. The implicit constructor reads none of
        // them, so no accessor runs during this step.
        instance = new AppSettings();
        Companion = instance;
        // Shared Boolean.FALSE starting value. Boolean delegates must yield Boolean objects,
        // because the boolean getters cast and then unbox the result.
        Boolean falseValue = Boolean.FALSE;
        // The key string, not the field name, is what is persisted. Changing a key makes the
        // delegate look up a different stored entry, so values saved under the old key are no
        // longer read; keys such as is_login, uuid, host_ip and start_time already differ from
        // their field names.
        isLogin = new PrefDelegate<>("is_login", falseValue);
        // String settings start from the empty string rather than null. This matches the @NotNull
        // getters, which cast straight to String without a check.
        token = new PrefDelegate<>("token", "");
        hasUpdateLocalGame = new PrefDelegate<>("hasUpdateLocalGame", falseValue);
        agreeReadLocalApp = new PrefDelegate<>("agreeReadLocalApp", falseValue);
        phone = new PrefDelegate<>("phone", "");
        userPic = new PrefDelegate<>("user_pic", "");
        userNick = new PrefDelegate<>("user_nick", "");
        userStatus = new PrefDelegate<>("user_status", zero);
        // The key uuid pairs with the field userId; its accessors use index 8.
        userId = new PrefDelegate<>("uuid", "");
        accMode = new PrefDelegate<>("acc_mode", zero);
        // A boxed Long zero shared by the long settings. The long getters read through
        // Number.longValue(), so any numeric boxed value is accepted; an Integer 5 would read back
        // as 5L.
        Long zeroLong = 0L;
        lastMainAdTime = new PrefDelegate<>("lastMainAdTime", zeroLong);
        mainAdShowTypeClose = new PrefDelegate<>("mainAdShowTypeClose", falseValue);
        mainAdShowTypeClick = new PrefDelegate<>("mainAdShowTypeClick", falseValue);
        mainAdShowTime = new PrefDelegate<>("mainAdShowTime", zero);
        // Only showGoQQTips, isFirstOpen and firstTimeReqInstall start from TRUE; every other
        // boolean setting here starts from FALSE.
        Boolean trueValue = Boolean.TRUE;
        showGoQQTips = new PrefDelegate<>("showGoQQTips", trueValue);
        isNationalRealName = new PrefDelegate<>("isNationalRealName", falseValue);
        realNameShowDay = new PrefDelegate<>("realNameShowDay", zero);
        isForeignRealName = new PrefDelegate<>("isForeignRealName", falseValue);
        isChargeNeedRealName = new PrefDelegate<>("isChargeNeedRealName", falseValue);
        // speedNumRealName and speedNumRealNameLocal are separate settings under separate keys, at
        // adjacent indices 19 and 20, so swapping those indices in an accessor would pair a
        // delegate with the other property's reference.
        speedNumRealName = new PrefDelegate<>("speedNumRealName", zero);
        speedNumRealNameLocal = new PrefDelegate<>("speedNumRealNameLocal", zero);
        lastShowRealNameDialogTime = new PrefDelegate<>("lastShowRealNameDialogTime", zeroLong);
        noTipChangeServer = new PrefDelegate<>("noTipChangeServer", falseValue);
        visitCtrlFileUrl = new PrefDelegate<>("visitCtrlFileUrl", "");
        nowStartTime = new PrefDelegate<>("start_time", zeroLong);
        pcTime = new PrefDelegate<>("pc_time", zero);
        phoneTime = new PrefDelegate<>("phone_time", zero);
        isVip = new PrefDelegate<>("is_vip", falseValue);
        isSVip = new PrefDelegate<>("is_svip", falseValue);
        // Boxed -1, used only for version, where every other int setting starts from the shared
        // zero.
        Integer minusOne = -1;
        version = new PrefDelegate<>("version", minusOne);
        nodeIp = new PrefDelegate<>("host_ip", "");
        // The key useNameAuth backs userRealNameAuth, and the next line's nameAuthLater backs
        // realNameAuthLater; neither key repeats its field name.
        userRealNameAuth = new PrefDelegate<>("useNameAuth", falseValue);
        realNameAuthLater = new PrefDelegate<>("nameAuthLater", falseValue);
        isFirstOpen = new PrefDelegate<>("is_first_open", trueValue);
        hasShowAccTips = new PrefDelegate<>("has_show_acc_tips", falseValue);
        doNotShowAccTips = new PrefDelegate<>("donot_show_acc_tips", falseValue);
        startGameImmediately = new PrefDelegate<>("startGameImmediately", falseValue);
        gexinghua = new PrefDelegate<>("gexinghua", falseValue);
        lastUpdateSupportListTime = new PrefDelegate<>("last_support_acc_list", zeroLong);
        // The key testSpeedStr is shorter than the field name testSpeedString.
        testSpeedString = new PrefDelegate<>("testSpeedStr", "");
        ipAndDomain = new PrefDelegate<>("ipAndDomain", "");
        lastGongGaoTime = new PrefDelegate<>("24_hour_later", zeroLong);
        gonggaoShowTime = new PrefDelegate<>("gonggao_show_time", zero);
        // The key firstTimeReqInstallPermission backs firstTimeReqInstall, one of the three
        // settings that start from TRUE.
        firstTimeReqInstall = new PrefDelegate<>("firstTimeReqInstallPermission", trueValue);
        lastSplashTime = new PrefDelegate<>("SPLASH_IS_24_HOUR_LATER", zeroLong);
        splashShowTime = new PrefDelegate<>("SPLASH_ONE_DAY_SHOW_TIME", zero);
        hasShowPushTips = new PrefDelegate<>("HAS_SHOW_PUSH_TIPS", falseValue);
        hasShowGoogleHelper = new PrefDelegate<>("HAS_SHOWN_GOOGLE_HELPER", falseValue);
        updateRed1PointShow = new PrefDelegate<>("updateRed1PointShow", falseValue);
        updateRed2PointShow = new PrefDelegate<>("updateRed2PointShow", falseValue);
        updateRed3PointShow = new PrefDelegate<>("updateRed3PointShow", falseValue);
        updateRedHasUse = new PrefDelegate<>("updateRedHasUse", falseValue);
        lastApiUpdateVersion = new PrefDelegate<>("lastApiUpdateVersion", zero);
        $stable = 8;
    }

    /**
     * Each getter passes the object and the property reference at the matching index, here 32, to
     * the delegate, then casts the Object result. The (Boolean) cast plus unboxing require
     * getValue to return a non-null Boolean; anything else throws ClassCastException or
     * NullPointerException.
     */
    public final boolean getRealNameAuthLater() {
        return (Boolean) realNameAuthLater.getValue(this, propertyRefs[32]);
    }

    /**
     * Boolean, int and long setters autobox the primitive before handing it to setValue, using the
     * same index, 22, that getNoTipChangeServer reads with.
     */
    public final void setNoTipChangeServer(boolean value) {
        noTipChangeServer.setValue(this, propertyRefs[22], value);
    }

    /**
     * Int getters go through Number.intValue(), so any boxed number works. A stored Long outside
     * the int range would be cut to its low 32 bits; for example, 4294967297L reads as 1.
     */
    public final int getRealNameShowDay() {
        return ((Number) realNameShowDay.getValue(this, propertyRefs[16])).intValue();
    }

    /**
     * checkNotNullParameter throws on a null value before setValue is reached, so these String
     * setters never pass null to a delegate. The parameter name reported in that exception is
     * <set-?>.
     */
    public final void setNodeIp(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        nodeIp.setValue(this, propertyRefs[30], value);
    }

    public final boolean getShowGoQQTips() {
        return (Boolean) showGoQQTips.getValue(this, propertyRefs[14]);
    }

    public final void setNowStartTime(long value) {
        nowStartTime.setValue(this, propertyRefs[24], value);
    }

    /**
     * Reads index 19. The similarly named getSpeedNumRealNameLocal reads index 20 and a different
     * key.
     */
    public final int getSpeedNumRealName() {
        return ((Number) speedNumRealName.getValue(this, propertyRefs[19])).intValue();
    }

    public final void setPcTime(int value) {
        pcTime.setValue(this, propertyRefs[25], value);
    }

    public final int getSpeedNumRealNameLocal() {
        return ((Number) speedNumRealNameLocal.getValue(this, propertyRefs[20])).intValue();
    }

    public final void setPhone(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        phone.setValue(this, propertyRefs[4], value);
    }

    /**
     * Reads the int kept under SPLASH_ONE_DAY_SHOW_TIME through index 45.
     */
    public final int getSplashShowTime() {
        return ((Number) splashShowTime.getValue(this, propertyRefs[45])).intValue();
    }

    public final void setPhoneTime(int value) {
        phoneTime.setValue(this, propertyRefs[26], value);
    }

    public final boolean getStartGameImmediately() {
        return (Boolean) startGameImmediately.getValue(this, propertyRefs[36]);
    }

    public final void setRealNameAuthLater(boolean value) {
        realNameAuthLater.setValue(this, propertyRefs[32], value);
    }

    @NotNull
    public final String getTestSpeedString() {
        return (String) testSpeedString.getValue(this, propertyRefs[39]);
    }

    public final void setRealNameShowDay(int value) {
        realNameShowDay.setValue(this, propertyRefs[16], value);
    }

    @NotNull
    public final String getToken() {
        return (String) token.getValue(this, propertyRefs[1]);
    }

    /**
     * Kotlin names the setter of an isX property setX, so setSVip writes the isSVip delegate at
     * index 28, the same index isSVip() reads.
     */
    public final void setSVip(boolean value) {
        isSVip.setValue(this, propertyRefs[28], value);
    }

    public final boolean getUpdateRed1PointShow() {
        return (Boolean) updateRed1PointShow.getValue(this, propertyRefs[48]);
    }

    public final void setShowGoQQTips(boolean value) {
        showGoQQTips.setValue(this, propertyRefs[14], value);
    }

    public final boolean getUpdateRed2PointShow() {
        return (Boolean) updateRed2PointShow.getValue(this, propertyRefs[49]);
    }

    /**
     * Writes index 19; using 20 here would send the value through the speedNumRealNameLocal
     * delegate instead.
     */
    public final void setSpeedNumRealName(int value) {
        speedNumRealName.setValue(this, propertyRefs[19], value);
    }

    public final boolean getUpdateRed3PointShow() {
        return (Boolean) updateRed3PointShow.getValue(this, propertyRefs[50]);
    }

    public final void setSpeedNumRealNameLocal(int value) {
        speedNumRealNameLocal.setValue(this, propertyRefs[20], value);
    }

    public final boolean getUpdateRedHasUse() {
        return (Boolean) updateRedHasUse.getValue(this, propertyRefs[51]);
    }

    public final void setSplashShowTime(int value) {
        splashShowTime.setValue(this, propertyRefs[45], value);
    }

    @NotNull
    public final String getUserId() {
        return (String) userId.getValue(this, propertyRefs[8]);
    }

    public final void setStartGameImmediately(boolean value) {
        startGameImmediately.setValue(this, propertyRefs[36], value);
    }

    @NotNull
    public final String getUserNick() {
        return (String) userNick.getValue(this, propertyRefs[6]);
    }

    public final void setTestSpeedString(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        testSpeedString.setValue(this, propertyRefs[39], value);
    }

    @NotNull
    public final String getUserPic() {
        return (String) userPic.getValue(this, propertyRefs[5]);
    }

    /**
     * The token is checked for null first; an empty string passes the check and is written like
     * any other value.
     */
    public final void setToken(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        token.setValue(this, propertyRefs[1], value);
    }

    public final boolean getUserRealNameAuth() {
        return (Boolean) userRealNameAuth.getValue(this, propertyRefs[31]);
    }

    public final void setUpdateRed1PointShow(boolean value) {
        updateRed1PointShow.setValue(this, propertyRefs[48], value);
    }

    public final int getUserStatus() {
        return ((Number) userStatus.getValue(this, propertyRefs[7])).intValue();
    }

    public final void setUpdateRed2PointShow(boolean value) {
        updateRed2PointShow.setValue(this, propertyRefs[49], value);
    }

    /**
     * Reads index 29, the setting whose starting value is -1.
     */
    public final int getVersion() {
        return ((Number) version.getValue(this, propertyRefs[29])).intValue();
    }

    public final void setUpdateRed3PointShow(boolean value) {
        updateRed3PointShow.setValue(this, propertyRefs[50], value);
    }

    @NotNull
    public final String getVisitCtrlFileUrl() {
        return (String) visitCtrlFileUrl.getValue(this, propertyRefs[23]);
    }

    public final void setUpdateRedHasUse(boolean value) {
        updateRedHasUse.setValue(this, propertyRefs[51], value);
    }

    /**
     * The getter keeps the Kotlin isX name, while its setter further down is
     * setChargeNeedRealName; both use index 18.
     */
    public final boolean isChargeNeedRealName() {
        return (Boolean) isChargeNeedRealName.getValue(this, propertyRefs[18]);
    }

    public final void setUserId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        userId.setValue(this, propertyRefs[8], value);
    }

    public final boolean isFirstOpen() {
        return (Boolean) isFirstOpen.getValue(this, propertyRefs[33]);
    }

    public final void setUserNick(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        userNick.setValue(this, propertyRefs[6], value);
    }

    public final boolean isForeignRealName() {
        return (Boolean) isForeignRealName.getValue(this, propertyRefs[17]);
    }

    public final void setUserPic(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        userPic.setValue(this, propertyRefs[5], value);
    }

    /**
     * Both the instance method and the static isLoggedIn read through this getter at index 0.
     */
    public final boolean isLogin() {
        return (Boolean) isLogin.getValue(this, propertyRefs[0]);
    }

    public final void setUserRealNameAuth(boolean value) {
        userRealNameAuth.setValue(this, propertyRefs[31], value);
    }

    public final boolean isNationalRealName() {
        return (Boolean) isNationalRealName.getValue(this, propertyRefs[15]);
    }

    public final void setUserStatus(int value) {
        userStatus.setValue(this, propertyRefs[7], value);
    }

    public final boolean isSVip() {
        return (Boolean) isSVip.getValue(this, propertyRefs[28]);
    }

    public final void setVersion(int value) {
        version.setValue(this, propertyRefs[29], value);
    }

    /**
     * Reads index 9 under the key acc_mode; any numeric value is narrowed with intValue().
     */
    public final int getAccMode() {
        return ((Number) accMode.getValue(this, propertyRefs[9])).intValue();
    }

    public final boolean isVip() {
        return (Boolean) isVip.getValue(this, propertyRefs[27]);
    }

    /**
     * Writes the isVip delegate at index 27, the index isVip() and isVip2() read.
     */
    public final void setVip(boolean value) {
        isVip.setValue(this, propertyRefs[27], value);
    }

    public final boolean getAgreeReadLocalApp() {
        return (Boolean) agreeReadLocalApp.getValue(this, propertyRefs[3]);
    }

    public final void setAccMode(int value) {
        accMode.setValue(this, propertyRefs[9], value);
    }

    public final void setVisitCtrlFileUrl(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        visitCtrlFileUrl.setValue(this, propertyRefs[23], value);
    }

    public final boolean getDoNotShowAccTips() {
        return (Boolean) doNotShowAccTips.getValue(this, propertyRefs[35]);
    }

    public final void setAgreeReadLocalApp(boolean value) {
        agreeReadLocalApp.setValue(this, propertyRefs[3], value);
    }

    public final boolean getFirstTimeReqInstall() {
        return (Boolean) firstTimeReqInstall.getValue(this, propertyRefs[43]);
    }

    /**
     * Writes the isChargeNeedRealName delegate; the setter name drops the is prefix, following the
     * Kotlin rule for isX properties.
     */
    public final void setChargeNeedRealName(boolean value) {
        isChargeNeedRealName.setValue(this, propertyRefs[18], value);
    }

    public final boolean getGexinghua() {
        return (Boolean) gexinghua.getValue(this, propertyRefs[37]);
    }

    public final void setDoNotShowAccTips(boolean value) {
        doNotShowAccTips.setValue(this, propertyRefs[35], value);
    }

    public final int getGonggaoShowTime() {
        return ((Number) gonggaoShowTime.getValue(this, propertyRefs[42])).intValue();
    }

    /**
     * Writes the isFirstOpen delegate at index 33. That setting starts from TRUE, so a write of
     * false changes what isFirstOpen() and isFirstOpen2() return.
     */
    public final void setFirstOpen(boolean value) {
        isFirstOpen.setValue(this, propertyRefs[33], value);
    }

    public final boolean getHasShowAccTips() {
        return (Boolean) hasShowAccTips.getValue(this, propertyRefs[34]);
    }

    public final void setFirstTimeReqInstall(boolean value) {
        firstTimeReqInstall.setValue(this, propertyRefs[43], value);
    }

    public final boolean getHasShowGoogleHelper() {
        return (Boolean) hasShowGoogleHelper.getValue(this, propertyRefs[47]);
    }

    public final void setForeignRealName(boolean value) {
        isForeignRealName.setValue(this, propertyRefs[17], value);
    }

    public final boolean getHasShowPushTips() {
        return (Boolean) hasShowPushTips.getValue(this, propertyRefs[46]);
    }

    public final void setGexinghua(boolean value) {
        gexinghua.setValue(this, propertyRefs[37], value);
    }

    public final boolean getHasUpdateLocalGame() {
        return (Boolean) hasUpdateLocalGame.getValue(this, propertyRefs[2]);
    }

    public final void setGonggaoShowTime(int value) {
        gonggaoShowTime.setValue(this, propertyRefs[42], value);
    }

    @NotNull
    public final String getIpAndDomain() {
        return (String) ipAndDomain.getValue(this, propertyRefs[40]);
    }

    public final void setHasShowAccTips(boolean value) {
        hasShowAccTips.setValue(this, propertyRefs[34], value);
    }

    /**
     * Reads index 52, the last slot in propertyRefs.
     */
    public final int getLastApiUpdateVersion() {
        return ((Number) lastApiUpdateVersion.getValue(this, propertyRefs[52])).intValue();
    }

    public final void setHasShowGoogleHelper(boolean value) {
        hasShowGoogleHelper.setValue(this, propertyRefs[47], value);
    }

    /**
     * Long getters go through Number.longValue(), so a value stored as an Integer still reads
     * correctly; 7 comes back as 7L.
     */
    public final long getLastGongGaoTime() {
        return ((Number) lastGongGaoTime.getValue(this, propertyRefs[41])).longValue();
    }

    public final void setHasShowPushTips(boolean value) {
        hasShowPushTips.setValue(this, propertyRefs[46], value);
    }

    public final long getLastMainAdTime() {
        return ((Number) lastMainAdTime.getValue(this, propertyRefs[10])).longValue();
    }

    public final void setHasUpdateLocalGame(boolean value) {
        hasUpdateLocalGame.setValue(this, propertyRefs[2], value);
    }

    public final long getLastShowRealNameDialogTime() {
        return ((Number) lastShowRealNameDialogTime.getValue(this, propertyRefs[21])).longValue();
    }

    public final void setIpAndDomain(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        ipAndDomain.setValue(this, propertyRefs[40], value);
    }

    public final long getLastSplashTime() {
        return ((Number) lastSplashTime.getValue(this, propertyRefs[44])).longValue();
    }

    public final void setLastApiUpdateVersion(int value) {
        lastApiUpdateVersion.setValue(this, propertyRefs[52], value);
    }

    /**
     * Reads index 38 under the key last_support_acc_list; getLastUpdateSupportListTime2 returns
     * the same value.
     */
    public final long getLastUpdateSupportListTime() {
        return ((Number) lastUpdateSupportListTime.getValue(this, propertyRefs[38])).longValue();
    }

    public final void setLastGongGaoTime(long value) {
        lastGongGaoTime.setValue(this, propertyRefs[41], value);
    }

    public final int getMainAdShowTime() {
        return ((Number) mainAdShowTime.getValue(this, propertyRefs[13])).intValue();
    }

    public final void setLastMainAdTime(long value) {
        lastMainAdTime.setValue(this, propertyRefs[10], value);
    }

    public final boolean getMainAdShowTypeClick() {
        return (Boolean) mainAdShowTypeClick.getValue(this, propertyRefs[12]);
    }

    public final void setLastShowRealNameDialogTime(long value) {
        lastShowRealNameDialogTime.setValue(this, propertyRefs[21], value);
    }

    public final boolean getMainAdShowTypeClose() {
        return (Boolean) mainAdShowTypeClose.getValue(this, propertyRefs[11]);
    }

    public final void setLastSplashTime(long value) {
        lastSplashTime.setValue(this, propertyRefs[44], value);
    }

    public final boolean getNoTipChangeServer() {
        return (Boolean) noTipChangeServer.getValue(this, propertyRefs[22]);
    }

    public final void setLastUpdateSupportListTime(long value) {
        lastUpdateSupportListTime.setValue(this, propertyRefs[38], value);
    }

    @NotNull
    public final String getNodeIp() {
        return (String) nodeIp.getValue(this, propertyRefs[30]);
    }

    /**
     * Writes index 0, the setting read by isLogin(), isLogin2() and the static isLoggedIn().
     */
    public final void setLogin(boolean value) {
        isLogin.setValue(this, propertyRefs[0], value);
    }

    public final long getNowStartTime() {
        return ((Number) nowStartTime.getValue(this, propertyRefs[24])).longValue();
    }

    public final void setMainAdShowTime(int value) {
        mainAdShowTime.setValue(this, propertyRefs[13], value);
    }

    public final int getPcTime() {
        return ((Number) pcTime.getValue(this, propertyRefs[25])).intValue();
    }

    public final void setMainAdShowTypeClick(boolean value) {
        mainAdShowTypeClick.setValue(this, propertyRefs[12], value);
    }

    @NotNull
    public final String getPhone() {
        return (String) phone.getValue(this, propertyRefs[4]);
    }

    public final void setMainAdShowTypeClose(boolean value) {
        mainAdShowTypeClose.setValue(this, propertyRefs[11], value);
    }

    public final int getPhoneTime() {
        return ((Number) phoneTime.getValue(this, propertyRefs[26])).intValue();
    }

    /**
     * Writes the isNationalRealName delegate at index 15, the index isNationalRealName() reads.
     */
    public final void setNationalRealName(boolean value) {
        isNationalRealName.setValue(this, propertyRefs[15], value);
    }

    /*
     * The "2" accessors are the names the other edition's callers use for the same settings; each
     * reads the setting of the same name without the suffix.
     */

    public final boolean isLogin2() {
        // Forwards with no stored copy, so every call reads the delegate again through isLogin().
        return isLogin();
    }

    @NotNull
    public final String getToken2() {
        // Returns exactly what getToken() returns, including its empty starting value.
        return getToken();
    }

    @NotNull
    public final String getUserId2() {
        return getUserId();
    }

    public final boolean isVip2() {
        // Same result as isVip(), read through index 27.
        return isVip();
    }

    @NotNull
    public final String getUserNick2() {
        return getUserNick();
    }

    @NotNull
    public final String getTestSpeedString2() {
        return getTestSpeedString();
    }

    public final boolean isFirstOpen2() {
        return isFirstOpen();
    }

    @NotNull
    public final String getPhone2() {
        return getPhone();
    }

    public final boolean isSVip2() {
        return isSVip();
    }

    /**
     * Forwards to getPhoneTime(), which narrows the stored number with intValue().
     */
    public final int getPhoneTime2() {
        return getPhoneTime();
    }

    public final int getPcTime2() {
        return getPcTime();
    }

    @NotNull
    public final String getNodeIp2() {
        return getNodeIp();
    }

    public final boolean getUpdateRed3PointShow2() {
        return getUpdateRed3PointShow();
    }

    public final boolean getHasShowPushTips2() {
        return getHasShowPushTips();
    }

    public final int getMainAdShowTime2() {
        return getMainAdShowTime();
    }

    /**
     * Forwards to getLastMainAdTime(), reading index 10 as a long.
     */
    public final long getLastMainAdTime2() {
        return getLastMainAdTime();
    }

    public final boolean getMainAdShowTypeClose2() {
        return getMainAdShowTypeClose();
    }

    public final boolean getMainAdShowTypeClick2() {
        return getMainAdShowTypeClick();
    }

    public final boolean getHasUpdateLocalGame2() {
        return getHasUpdateLocalGame();
    }

    /**
     * Forwards to getLastUpdateSupportListTime(), reading index 38.
     */
    public final long getLastUpdateSupportListTime2() {
        return getLastUpdateSupportListTime();
    }

    public static boolean isLoggedIn() {
        // A static entry point, so callers need no reference to the object; the result is whatever
        // instance.isLogin() reads at index 0.
        return instance.isLogin();
    }

    /**
     * The account number reported with login events: the user id.
     */
    @NotNull
    public static String getLoginNum() {
        // Reads through instance.getUserId(), the uuid-keyed setting, so it always matches
        // getUserId2() on the same object.
        return instance.getUserId();
    }
}
