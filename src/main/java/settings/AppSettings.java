/*
 * Exposes app settings as typed getters and setters over static Preference fields. Each accessor
 * calls getValue or setValue on its Preference with the instance it runs on and the KProperty at a
 * fixed index of $$delegatedProperties, then casts the untyped result: Number.intValue() for ints,
 * Boolean for flags, String for text. Since the Preference fields are static, every instance,
 * INSTANCE included, works on the same values. A getter and its setter must pass the same index,
 * and that slot must belong to the same property.
 */
package settings;

import com.talnono.gamevpn.game.utils.Preference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class AppSettings {

    /**
     * Shared instance for callers; the class still has a public default constructor, but any extra
     * instance reaches the same static Preference objects.
     */
    @NotNull
    public final static AppSettings INSTANCE = new AppSettings();

    /**
     * Preference fields use the raw type, so getValue returns Object and every getter casts. Each
     * is built from a name string and an initial value of its type argument, 10 here.
     */
    @NotNull
    public final static Preference domainConfuse = new Preference<Integer>("domain_confuse", 10);

    @NotNull
    public final static Preference useDoubleChannel = new Preference<Boolean>("useDoubleChannel", false);

    @NotNull
    public final static Preference useFec = new Preference<Boolean>("useFec", false);

    @NotNull
    public final static Preference disAllowApp = new Preference<String>("disAllowApp", "");

    /**
     * Its name string is "ipListSting", as is the property name in slot 4; the field name itself
     * is never passed to Preference.
     */
    @NotNull
    public final static Preference ipListString = new Preference<String>("ipListSting", "");

    @NotNull
    public final static Preference childNodeJsonStr = new Preference<String>("childNodeJsonStr", "");

    @NotNull
    public final static Preference visitControlStr = new Preference<String>("visitControl", "");


    /**
     * Initial value is a single space, not an empty string.
     */
    @NotNull
    public final static Preference appName = new Preference<String>("app_name", " ");

    @NotNull
    public final static Preference isForeign = new Preference<Integer>("isForeign", 2);
    @NotNull
    public final static Preference isCod = new Preference<Integer>("iscod", 2);

    @NotNull
    public final static Preference udpVersion = new Preference<Integer>("udp_version", 1);

    @NotNull
    public final static Preference udp443Local = new Preference<Integer>("udp_443_local", 1);

    @NotNull
    public final static Preference logLevel = new Preference<Integer>("logLevel", 3);

    @NotNull
    public final static Preference cn2Download = new Preference<Integer>("CN2_DOWNLOAD", 600);


    @NotNull
    public final static Preference maxDownload = new Preference<Integer>("max_download", 600);

    @NotNull
    public final static Preference maxUpload = new Preference<Integer>("max_upload", 600);

    @NotNull
    public final static Preference udpSize = new Preference<Integer>("udpSize", 1500);

    /**
     * Int setters box value to Integer for setValue with no null or range check, so 0 or a
     * negative number reaches Preference unchanged.
     */
    public final void setMaxDownload(int value) {
        // Index 14 is shared with getMaxDownload; 15 and 16 pair the same way with getMaxUpload
        // and getUdpSize.
        maxDownload.setValue(this, $$delegatedProperties[14], value);
    }

    public final void setMaxUpload(int value) {
        maxUpload.setValue(this, $$delegatedProperties[15], value);
    }

    public final void setUdpSize(int value) {
        udpSize.setValue(this, $$delegatedProperties[16], value);
    }

    public final void setUdpVersion(int value) {
        udpVersion.setValue(this, $$delegatedProperties[10], value);
    }

    public final void setUdp443Local(int value) {
        udp443Local.setValue(this, $$delegatedProperties[11], value);
    }

    public final void setUseDoubleChannel(boolean value) {
        useDoubleChannel.setValue(this, $$delegatedProperties[1], value);
    }

    public final void setUseFec(boolean value) {
        useFec.setValue(this, $$delegatedProperties[2], value);
    }

    public final void setVisitControlStr(@NotNull String str) {
        // Throws on null before setValue runs, so no String setter hands null to its Preference.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        visitControlStr.setValue(this, $$delegatedProperties[6], str);
    }

    @NotNull
    public final String getAppName() {
        // The cast throws ClassCastException if Preference returns something other than a String
        // for slot 7.
        return  (String)appName.getValue( this, $$delegatedProperties[7]);
    }

    @NotNull
    public final String getChildNodeJsonStr() {
        return (String)childNodeJsonStr.getValue(this, $$delegatedProperties[5]);
    }

    public final int getCn2Download() {
        // Casting to Number rather than Integer accepts any numeric object and narrows it with
        // intValue, so a Long 600 becomes 600; a null result throws NullPointerException.
        return ((Number)cn2Download.getValue(this, $$delegatedProperties[13])).intValue();
    }

    @NotNull
    public final String getDisAllowApp() {
        return  (String)disAllowApp.getValue( this, $$delegatedProperties[3]);

    }

    public final int getDomainConfuse() {
        // Slot 0's reference is named "domain_confuse", the same string as the Preference name
        // rather than the field name.
        return ((Number)domainConfuse.getValue(this, $$delegatedProperties[0])).intValue();
    }

    @NotNull
    public final String getIpListString() {
        return(String)ipListString.getValue(this, $$delegatedProperties[4]);
    }

    public final int getLogLevel() {
        return ((Number)logLevel.getValue(this, $$delegatedProperties[12])).intValue();
    }

    public final int getMaxDownload() {
        return ((Number)maxDownload.getValue(this, $$delegatedProperties[14])).intValue();
    }

    public final int getMaxUpload() {
        // Slot 15's reference is named "maxUpLoad", matching neither the field nor "max_upload";
        // the slot is picked by index, so the name mismatch does not change which property this
        // reads.
        return ((Number)maxUpload.getValue(this, $$delegatedProperties[15])).intValue();
    }

    public final int getUdpSize() {
        return ((Number)udpSize.getValue(this, $$delegatedProperties[16])).intValue();
    }

    public final int getUdpVersion() {
        return ((Number)udpVersion.getValue(this, $$delegatedProperties[10])).intValue();
    }

    public final int getUdp443Local() {
        return ((Number)udp443Local.getValue(this, $$delegatedProperties[11])).intValue();
    }

    public final boolean getUseDoubleChannel() {
        // Unboxes the stored Boolean: a non-Boolean result throws ClassCastException and a null
        // one NullPointerException.
        return ((Boolean) useDoubleChannel.getValue(this, $$delegatedProperties[1])).booleanValue();
    }

    public final boolean getUseFec() {
        return ((Boolean) useFec.getValue(this, $$delegatedProperties[2])).booleanValue();
    }

    @NotNull
    public final String getVisitControlStr() {
       return (String)visitControlStr.getValue(this, $$delegatedProperties[6]);
    }

    public final int getIsCod() {
        return ((Number)isCod.getValue(this, $$delegatedProperties[9])).intValue();
    }

    public final int getIsForeign() {
        // Slot 8's reference gives its getter as "isForeign()I" instead of a get-prefixed name, as
        // slot 9 does for isCod.
        return ((Number)isForeign.getValue(this, $$delegatedProperties[8])).intValue();
    }

    public final void setAppName(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        appName.setValue(this, $$delegatedProperties[7], string);
    }

    public final void setChildNodeJsonStr(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        childNodeJsonStr.setValue(this, $$delegatedProperties[5], string);
    }

    public final void setCn2Download(int value) {
        cn2Download.setValue(this, $$delegatedProperties[13], value);
    }

    public final void setIsCod(int n) {
        isCod.setValue(this, $$delegatedProperties[9], n);
    }

    public final void setDisAllowApp(@NotNull String afterApp) {
        Intrinsics.checkNotNullParameter(afterApp, "<set-?>");
        disAllowApp.setValue(this, $$delegatedProperties[3], afterApp);

    }

    public final void setDomainConfuse(int value) {
        domainConfuse.setValue(this, $$delegatedProperties[0], value);
    }

    public final void setIsForeign(int foreign) {
        isForeign.setValue(this, $$delegatedProperties[8], foreign);
    }

    public final void setIpListString(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        ipListString.setValue(this, $$delegatedProperties[4], string);
    }

    public final void setLogLevel(int value) {
        logLevel.setValue(this, $$delegatedProperties[12], value);

    }

    /**
     * Static fields initialize in source order, so this array is filled only after INSTANCE and
     * every Preference exist; an accessor run during class initialization before this point would
     * see null. Slots in order: 0 domainConfuse, 1 useDoubleChannel, 2 useFec, 3 disAllowApp, 4
     * ipListString, 5 childNodeJsonStr, 6 visitControlStr, 7 appName, 8 isForeign, 9 isCod, 10
     * udpVersion, 11 udp443Local, 12 logLevel, 13 cn2Download, 14 maxDownload, 15 maxUpload, 16
     * udpSize. Inserting an entry shifts every later index, so new ones go at the end.
     */
    public final static KProperty<Object>[] $$delegatedProperties = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "domain_confuse", "getDomain_confuse()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "useDoubleChannel", "getUseDoubleChannel()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "useFec", "getUseFec()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "disAllowApp", "getDisAllowApp()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "ipListSting", "getIpListSting()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "childNodeJsonStr", "getChildNodeJsonStr()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "visitControlStr", "getVisitControlStr()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "appName", "getAppName()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isForeign", "isForeign()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "isCod", "isCod()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "udpVersion", "getUdpVersion()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "udp_443_local", "getUdp_443_local()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "logLevel", "getLogLevel()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "cn2Download", "getCn2Download()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "maxDownload", "getMaxDownload()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "maxUpLoad", "getMaxUpLoad()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppSettings.class, "udpSize", "getUdpSize()I", 0))
    };

}
