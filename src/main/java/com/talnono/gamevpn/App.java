/*
 * Boots the application process. The constructor publishes this instance and its context through
 * static fields, and attachBaseContext passes the attached context to a startup initializer.
 * onCreate then runs init(), either at once or, on a first open, only after initGMAD turns true.
 * init() starts the VPN and SDK clients, resolves the channel, gives WebView a separate data
 * directory in secondary processes and registers a package-change receiver. In the main process an
 * OAID request follows and stores its result in oaid. The context sits behind a not-null delegate,
 * which throws if it is read before the constructor sets it.
 */
package com.talnono.gamevpn;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.download.AppInstallReceiver;
import app.download2.AppSettings;

import channel.ChannelReader;

import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.talnono.gamevpn.util.ExtKt;
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModelKt;
import com.quatator.sockslibrary.Client;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import com.quatator.openlibrary.openvpn.OpenVpnClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sdk.SdkInitializer;

import startup.BaseContextInitializer;

@Keep
@StabilityInferred(parameters = 0)
@SourceDebugExtension({"SMAP\nApp.kt\nKotlin\n*S Kotlin\n*F\n+ 1 App.kt\ncom/talnono/gamevpn/App\n+ 2 Strings.kt\nkotlin/text/StringsKt__StringsKt\n*L\n1#1,188:1\n108#2:189\n80#2,22:190\n*S KotlinDebug\n*F\n+ 1 App.kt\ncom/talnono/gamevpn/App\n*L\n171#1:189\n171#1:190,22\n*E\n"})
public final class App extends Application {

    // Set in the constructor, so it is null only before this App exists or after
    // setApplication(null).
    @Nullable
    public static Application application;

    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    // Holds the context behind Kotlin's notNull delegate: reading it through Companion.getContext
    // before setContext has run throws IllegalStateException.
    @NotNull
    private static final ReadWriteProperty<Object, Context> contextDelegate = Delegates.INSTANCE.notNull();

    // Kotlin callers read the context under these names; setContext keeps them equal to the
    // delegate's value.
    public static Context CONTEXT;
    public static Context context;
    public static Context appContext;
    public static App instance;

    // Default channel. init() replaces it with what ChannelReader returns, and uses the same
    // literal when that returns null.
    @NotNull
    public static String channel = "PV00075";

    // Empty until an OAID callback delivers a non-null result; the error callback leaves it
    // unchanged.
    @NotNull
    public static String oaid = "";

    // Starts false, so a first open does nothing until something posts true.
    @NotNull
    public static MutableLiveData<Boolean> initGMAD = new MutableLiveData<>(Boolean.FALSE);
    public static boolean PHONE_INFO_STATE;

    // The View version's screens: LaunchActivity sets APP_STATUS to APP_STATUS_NORMAL; a screen
    // restored in a new process sees it still at its default.
    public static final int APP_STATUS_NORMAL = 1;
    public static int APP_STATUS = -1;
    public static boolean IS_LIGHT_MODE = true;

    private AppInstallReceiver appInstallReceiver;

    // Runs before attachBaseContext and onCreate, so from here on the static fields and the
    // context delegate refer to this object.
    public App() {
        application = this;
        instance = this;
        Companion.setContext(this);
    }

    // From API 28 WebView will not share one data directory between processes of the same app.
    // Each non-main process therefore gets a suffix equal to its process name, while the main
    // process, whose name equals the package name, keeps the default directory. This must happen
    // before any WebView is created in the process.
    private final void configWebViewCacheDirWithAndroidP() {
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!Intrinsics.areEqual(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    // Runs in every process that reaches it, not only the main one. The channel is resolved before
    // UMConfigure.preInit because preInit receives it, and the static field is updated so later
    // getChannel calls return the same value.
    private final void init() {
        Client.INSTANCE.init(this);
        OpenVpnClient.INSTANCE.init(this);
        Tencent.setIsPermissionGranted(true);
        SdkInitializer.INSTANCE.init(this);
        String channelName = ChannelReader.getChannel(this);
        if (channelName == null) {
            channelName = "PV00075";
        }
        channel = channelName;
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channelName);
        configWebViewCacheDirWithAndroidP();
        // These broadcasts carry package: data URIs, so the filter needs the package scheme;
        // without it none of them would match.
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme("package");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_INSTALL");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("android.intent.action.INSTALL_PACKAGE");
        filter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
        appInstallReceiver = new AppInstallReceiver();
        // Registered on the application itself, so the receiver gets package events for as long as
        // the process lives.
        registerReceiver(appInstallReceiver, filter);
    }

    @Override
    public void attachBaseContext(@Nullable Context context) {
        super.attachBaseContext(context);
        // Runs after super so the initializer sees a fully attached base context.
        BaseContextInitializer.INSTANCE.attach(this);
    }

    // Reads the first line of /proc/<pid>/cmdline and trims it. It returns null if the file cannot
    // be opened. It also returns null if the file is empty: readLine then yields null, the
    // not-null check throws, and the catch-all handler closes the reader and returns null.
    @Nullable
    public final String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String readLine = reader.readLine();
            Intrinsics.checkNotNullExpressionValue(readLine, "readLine(...)");
            if (!TextUtils.isEmpty(readLine)) {
                // trims characters up to and including the space from both ends
                int start = 0;
                int end = readLine.length() - 1;
                boolean startFound = false;
                while (start <= end) {
                    // Any char at or below code 32 counts, which includes the NUL bytes that
                    // cmdline uses to end arguments. For "pkg:svc\0", start stays 0 and end steps
                    // back past the NUL, so "pkg:svc" is returned.
                    boolean isWhitespace = Intrinsics.compare(readLine.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isWhitespace) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isWhitespace) {
                        break;
                    } else {
                        end--;
                    }
                }
                // A line made only of spaces lets start run past end, for two spaces start 2 and
                // end 1, so subSequence(2, 2) returns an empty string.
                readLine = readLine.subSequence(start, end + 1).toString();
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return readLine;
        } catch (Throwable error) {
            try {
                error.printStackTrace();
                return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Computed once before the branch; the first-open path reads the name again inside its
        // observer.
        String processName = getProcessName(Process.myPid());
        // When isFirstOpen2 is false, init runs at once; otherwise all work waits for a true on
        // initGMAD.
        if (!AppSettings.instance.isFirstOpen2()) {
            init();
            // Only the process named after the package requests an OAID; a null process name never
            // matches, so no request is made then.
            if (Intrinsics.areEqual(processName, application != null ? application.getPackageName() : null)) {
                try {
                    // The result arrives through the callback, possibly later, and only a non-null
                    // result replaces oaid. An exception thrown by the call itself is swallowed
                    // below and leaves oaid as it was.
                    DeviceID.getOAID(Companion.getContext(), new IGetter() {

                        @Override
                        public void onOAIDGetComplete(String result) {
                            ExtKt.log("oaid : " + result);
                            if (result != null) {
                                Companion.setOaid(result);
                            }
                        }

                        @Override
                        public void onOAIDGetError(Exception error) {
                            ExtKt.log("oaid error : " + error);
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        } else {
            // Captures the current LiveData, so a later setInitGMAD does not move this observer to
            // the new instance.
            LiveData liveData = initGMAD;
            // LiveData hands over the current false on registration, which does nothing. init()
            // and the OAID request run on each true delivered, and this path also reports
            // the activation once an OAID arrives.
            Function1<Boolean, Unit> function = initialized -> {
                if (initialized) {
                    init();
                    String currentProcessName = getProcessName(Process.myPid());
                    ExtKt.log("currentProcessName : " + currentProcessName);
                    if (Intrinsics.areEqual(currentProcessName, application != null ? application.getPackageName() : null)) {
                        try {
                            DeviceID.getOAID(Companion.getContext(), new IGetter() {

                                @Override
                                public void onOAIDGetComplete(String result) {
                                    ExtKt.log("oaid : " + result);
                                    if (result != null) {
                                        Companion.setOaid(result);
                                        // Reports the activation (event type 1), which carries the OAID header.
                                        TalnonoMainViewModelKt.oppoUpLoad(1);
                                    }
                                }

                                @Override
                                public void onOAIDGetError(Exception error) {
                                    ExtKt.log("oaid error : " + error);
                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }
                }
                return Unit.INSTANCE;
            };
            // observeForever has no lifecycle owner, so the observer is never removed on its own
            // and stays for the life of the process. onCreate runs on the main thread, which
            // observeForever requires.
            liveData.observeForever(new FunctionObserver(function));
        }
    }

    @NotNull
    public static Context getContext() {
        return Companion.getContext();
    }

    @NotNull
    public static Context getAppContext() {
        return Companion.getContext();
    }

    @NotNull
    public static String getChannel() {
        return channel;
    }

    // The first-open consent dialog posts true here once the user agrees; onCreate then runs init().
    @NotNull
    public static MutableLiveData<Boolean> userDealAgreed() {
        return initGMAD;
    }

    // Holds the accessors for App's static state. The setters only write the fields, so
    // setChannel, for example, does not reach UMConfigure.
    public static final class Companion {
        /**
         * Property reference handed to the notNull delegate, whose error message names CONTEXT if
         * the context is read before it is set.
         */
        public static final KProperty<?>[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Companion.class, "CONTEXT", "getCONTEXT()Landroid/content/Context;", 0))};

        public Companion() {
        }

        /**
         * Called with a null marker by App's static initializer; it only forwards to the
         * no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Nullable
        public final Application getApplication() {
            return App.application;
        }

        @NotNull
        public final Context getContext() {
            return (Context) App.contextDelegate.getValue(this, delegatedProperties[0]);
        }

        @NotNull
        public final Context getAppContext() {
            return getContext();
        }

        @Nullable
        public final App getInstance() {
            return App.instance;
        }

        @NotNull
        public final String getChannel() {
            return App.channel;
        }

        @NotNull
        public final MutableLiveData<Boolean> getInitGMAD() {
            return App.initGMAD;
        }

        @NotNull
        public final String getOaid() {
            return App.oaid;
        }

        public final boolean isPhoneInfoState() {
            return App.PHONE_INFO_STATE;
        }

        public final void setApplication(@Nullable Application application) {
            App.application = application;
        }

        /**
         * The null check runs before any write, so a null argument throws and leaves the delegate
         * and all three fields at their old value.
         */
        public final void setContext(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            App.contextDelegate.setValue(this, delegatedProperties[0], context);
            App.CONTEXT = context;
            App.context = context;
            App.appContext = context;
        }

        public final void setChannel(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            App.channel = value;
        }

        public final void setInitGMAD(@NotNull MutableLiveData<Boolean> liveData) {
            Intrinsics.checkNotNullParameter(liveData, "<set-?>");
            App.initGMAD = liveData;
        }

        public final void setOaid(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            App.oaid = value;
        }

        public final void setPhoneInfoState(boolean state) {
            App.PHONE_INFO_STATE = state;
        }
    }
}
