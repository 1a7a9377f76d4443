/*
 * Installs one or more APK files as a single package through the platform PackageInstaller session
 * API. onCreate reads the APK paths and a game id from the launching intent and hands the work to
 * a single-thread executor, which opens a session, streams each file into it and commits it. The
 * installer reports the result back to this same activity as a new intent, which either opens the
 * user confirmation screen or finishes with a message. The session field is shared by the worker,
 * the result handler and cancelInstall. It is cleared on success, so the cancelInstall call that
 * onDestroy makes on every exit only acts while a session is still held.
 */
package com.talnono.gamevpn.download;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.io.CloseableKt;

import com.blankj.utilcode.util.FileUtils;
import com.talnono.gamevpn.R;
import com.talnono.gamevpn.db.DownGameInfoDao;
import com.talnono.gamevpn.db.DownLoadGameInfo;
import com.talnono.gamevpn.util.ExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import ui.dialog.DialogKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
@SourceDebugExtension({
        "SMAP\nInstallXiaomiActivity.kt\nKotlin\n*S Kotlin\n*F\n"
                + "+ 1 InstallXiaomiActivity.kt\ncom/talnono/gamevpn/download/InstallXiaomiActivity\n"
                + "+ 2 fake.kt\n"
                + "kotlin/jvm/internal/FakeKt\n"
                + "*L\n"
                + "1#1,223:1\n"
                + "1#2:224\n"
                + "*E\n"
})
public final class InstallXiaomiActivity extends AppCompatActivity {
    // Action set on the commit callback intent; onNewIntent acts only on intents that carry it.
    @NotNull
    public static final String ACTION_XAPK_PACKAGE_INSTALLED = "android.intent.action.XAPK_PACKAGE_INSTALLED";
    // Extra key for a string array list of APK paths, all written into the same session so they
    // install together.
    @NotNull
    public static final String EXTRA_APK_PATH = "apk_path";
    // Extra key for the id of the game record whose download state cancelInstall rewrites.
    @NotNull
    public static final String EXTRA_GAME_ID = "game_id";
    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int MAX_SESSION_COUNT = 8;
    @NotNull
    public static final String TAG;
    @NotNull
    public static final String EXTRA_XAPK_PATH = "xapk_path";
    @Nullable
    public String xapkPath;
    // Null when the extra is missing; the worker's not-null check then throws after the session is
    // opened, and the catch abandons that session through cancelInstall.
    @Nullable
    public List<String> apkPaths;
    // Written on the worker thread and read by onNewIntent and cancelInstall; onNewIntent sets it
    // to null when the install succeeds.
    @Nullable
    public PackageInstaller.Session session;
    // Kept so onDestroy can shut it down.
    @Nullable
    public ExecutorService executor;
    // Defaults to -1 when the launching intent has no game id.
    public int gameId;

    static {
        // The simple class name is used as the log tag for failure messages.
        String simpleName = InstallXiaomiActivity.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    // Worker body. It opens the session, writes every APK in list order and then commits. Any
    // exception, whether from I/O or from a missing path list, goes to cancelInstall, which
    // abandons the session if one was opened.
    public static final void onCreate$lambda$0(InstallXiaomiActivity installXiaomiActivity) {
        Intrinsics.checkNotNullParameter(installXiaomiActivity, "this$0");
        try {
            installXiaomiActivity.session = installXiaomiActivity.openInstallSession();
            List<String> list = installXiaomiActivity.apkPaths;
            Intrinsics.checkNotNull(list);
            for (String apkPath : list) {
                installXiaomiActivity.writeApkToSession(apkPath, installXiaomiActivity.session);
            }
            installXiaomiActivity.commitSession(installXiaomiActivity.session);
        } catch (Exception e) {
            e.printStackTrace();
            installXiaomiActivity.cancelInstall();
        }
    }

    @TargetApi(21)
    public final void commitSession(PackageInstaller.Session session) {
        // The callback targets this activity class, so the installer's result arrives through
        // onNewIntent and no new activity is created.
        Intent intent = new Intent(this, InstallXiaomiActivity.class);
        intent.setAction(ACTION_XAPK_PACKAGE_INSTALLED);
        // The install result is delivered back to this activity through onNewIntent. The installer
        // fills in the status extras, so the intent must stay mutable.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        IntentSender intentSender = activity.getIntentSender();
        Intrinsics.checkNotNullExpressionValue(intentSender, "getIntentSender(...)");
        Intrinsics.checkNotNull(session);
        // commit returns at once; the result arrives later through the IntentSender.
        session.commit(intentSender);
    }

    @TargetApi(21)
    public final PackageInstaller.Session openInstallSession() throws IOException {
        PackageManager packageManager = getPackageManager();
        PackageInstaller packageInstaller = packageManager.getPackageInstaller();
        Intrinsics.checkNotNullExpressionValue(packageInstaller, "getPackageInstaller(...)");
        // SessionParams(1) is MODE_FULL_INSTALL, so the written APKs must make up a complete app.
        // createSession returns an id, and openSession turns that id into a writable session.
        return packageInstaller.openSession(packageInstaller.createSession(new PackageInstaller.SessionParams(1)));
    }

    @TargetApi(21)
    public final void writeApkToSession(String apkPath, PackageInstaller.Session session) throws IOException {
        Intrinsics.checkNotNull(session);
        // Each APK becomes one session entry named after its file name, with the file length
        // declared up front as its size.
        OutputStream openWrite = session.openWrite(FileUtils.getFileName(apkPath), 0, new File(apkPath).length());
        try {
            OutputStream outputStream = openWrite;
            InputStream inputStream = new BufferedInputStream(new FileInputStream(apkPath));
            try {
                InputStream inputStream2 = inputStream;
                OutputStream outputStream2 = outputStream;
                // The file is copied in 16 KiB chunks until read returns -1. A read that returns 0
                // writes nothing and the loop reads again.
                byte[] buffer = new byte[16384];
                while (true) {
                    int read = inputStream2.read(buffer);
                    if (read >= 0) {
                        outputStream2.write(buffer, 0, read);
                    } else {
                        break;
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable inputError) {
                // When copying fails, closeFinally closes the input and attaches any close error
                // as suppressed, so the original error is the one rethrown.
                CloseableKt.closeFinally(inputStream, inputError);
                throw inputError;
            }
            CloseableKt.closeFinally(inputStream, (Throwable) null);
        } catch (Throwable outputError) {
            CloseableKt.closeFinally(openWrite, outputError);
            throw outputError;
        }
        // The streams close innermost first: the file input, then the session entry, as
        // try-with-resources would do.
        CloseableKt.closeFinally(openWrite, (Throwable) null);
    }

    // Abandons the open install session and moves the game's download state back accordingly.
    public final void cancelInstall() {
        // When no session is held, nothing happens and the activity is not finished here.
        if (this.session != null) {
            PackageInstaller.Session session3 = this.session;
            Intrinsics.checkNotNull(session3);
            // abandon discards the data written so far; close then releases this handle.
            session3.abandon();
            PackageInstaller.Session session4 = this.session;
            Intrinsics.checkNotNull(session4);
            session4.close();
            DownGameInfoDao downGameInfoDao = ExtKt.getDownGameInfoDao();
            DownLoadGameInfo gameById = downGameInfoDao != null ? downGameInfoDao.getGameById(this.gameId) : null;
            // Three fixed state remaps are checked in turn: 22 becomes 77, 55 becomes 33 and 88
            // becomes 66. None of the targets is one of the three sources, so at most one remap
            // applies per call.
            if (gameById != null && gameById.getDownLoadState() == 22) {
                gameById.setDownLoadState(77);
                DownGameInfoDao downGameInfoDao2 = ExtKt.getDownGameInfoDao();
                if (downGameInfoDao2 != null) {
                    downGameInfoDao2.update(gameById);
                }
            }
            if (gameById != null && gameById.getDownLoadState() == 55) {
                gameById.setDownLoadState(33);
                DownGameInfoDao downGameInfoDao3 = ExtKt.getDownGameInfoDao();
                if (downGameInfoDao3 != null) {
                    downGameInfoDao3.update(gameById);
                }
            }
            if (gameById != null && gameById.getDownLoadState() == 88) {
                gameById.setDownLoadState(66);
                DownGameInfoDao downGameInfoDao4 = ExtKt.getDownGameInfoDao();
                if (downGameInfoDao4 != null) {
                    downGameInfoDao4.update(gameById);
                }
            }
            // The record is saved again whenever it exists, even when no remap matched.
            if (gameById != null) {
                DownGameInfoDao downGameInfoDao5 = ExtKt.getDownGameInfoDao();
                if (downGameInfoDao5 != null) {
                    downGameInfoDao5.update(gameById);
                }
            }
            // finish is reached only on the path where a session was open.
            finish();
        }
    }

    public final void startInstall() {
        // A fresh single-thread executor is created on each call, so installs started by one
        // activity run one after another.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        this.executor = newSingleThreadExecutor;
        if (newSingleThreadExecutor != null) {
            newSingleThreadExecutor.execute(() -> onCreate$lambda$0(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a);
        this.xapkPath = getIntent().getStringExtra(EXTRA_XAPK_PATH);
        this.apkPaths = getIntent().getStringArrayListExtra(EXTRA_APK_PATH);
        // -1 when the extra is missing.
        this.gameId = getIntent().getIntExtra(EXTRA_GAME_ID, -1);
        // Installation starts straight away; the layout does not have to be drawn first.
        startInstall();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            Intrinsics.checkNotNull(executorService);
            // shutdown lets a task that is already running finish instead of interrupting it.
            if (!executorService.isShutdown()) {
                ExecutorService executorService2 = this.executor;
                Intrinsics.checkNotNull(executorService2);
                executorService2.shutdown();
            }
        }
        // Runs on every destroy. After success, session is already null, so nothing is abandoned
        // or remapped.
        cancelInstall();
    }

    @Override
    @TargetApi(21)
    public void onNewIntent(@NotNull Intent intent) {
        int status;
        String statusMessage;
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // Intents with any other action are ignored.
        if (Intrinsics.areEqual(ACTION_XAPK_PACKAGE_INSTALLED, intent.getAction())) {
            if (extras != null) {
                status = extras.getInt(PackageInstaller.EXTRA_STATUS);
                statusMessage = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            } else {
                // Without extras, the status matches no case and falls to the default branch.
                status = -100;
                statusMessage = "";
            }
            Log.d("wgz", "install status : " + status);
            // Codes follow PackageInstaller: -1 is pending user action, 0 is success, and 1 to 7
            // are the failure kinds.
            switch (status) {
                case -1:
                    // The installer needs the user to confirm; launch its confirmation screen.
                    Intrinsics.checkNotNull(extras);
                    // The activity is not finished here, so the final status can still arrive as
                    // another intent.
                    Object obj = extras.get(Intent.EXTRA_INTENT);
                    startActivity((Intent) obj);
                    return;
                case 0:
                    // The committed session is the installer's now: onDestroy must not abandon it.
                    this.session = null;
                    finish();
                    return;
                case 1:
                    // Failure branches leave session set, so the onDestroy that follows finish
                    // still goes through cancelInstall and its state remap.
                    Toast.makeText(this, "安装失败,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    Log.d(TAG, "Install failed! " + status + ", " + statusMessage);
                    return;
                case 2:
                    Toast.makeText(this, "安装失败,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    Log.d(TAG, "Install failed! " + status + ", " + statusMessage);
                    return;
                // Status 3 is the aborted result. It raises the install-failed dialog flag instead
                // of showing a toast.
                case 3:
                    DialogKt.getShowInstallFailed().setValue(true);
                    finish();
                    Log.d(TAG, "Install failed! " + status + ", " + statusMessage);
                    return;
                case 4:
                    Toast.makeText(this, "安装失败,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    Log.d(TAG, "Install failed! " + status + ", " + statusMessage);
                    return;
                case 5:
                    Toast.makeText(this, "安装失败,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    Log.d(TAG, "Install failed! " + status + ", " + statusMessage);
                    return;
                case 6:
                    Toast.makeText(this, "安装失败,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    Log.d(TAG, "Install failed! " + status + ", " + statusMessage);
                    return;
                case 7:
                    Toast.makeText(this, "安装失败,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    Log.d(TAG, "Install failed! " + status + ", " + statusMessage);
                    return;
                // Any other code, including the no-extras fallback, shows a longer toast and
                // writes no log line.
                default:
                    Toast.makeText(this, "安装失败,解压文件可能已丢失或损坏，请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
            }
        }
    }

    // Carries no state. The overload that takes a DefaultConstructorMarker only delegates to the
    // no-argument constructor.
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
