/*
 * Turns a downloaded XAPK zip archive into installable APK files and OBB data, and keeps the
 * game's stored download state in step with each stage. Both entry points first resolve the
 * archive path and a per-game extraction folder. If the state is already 66 and that folder holds
 * APKs, they reuse those files. Otherwise they save state 55, unpack the APK entries, and unpack
 * the Android/obb entries into shared storage. They then save 66 and then 88 and clear
 * InstallActivity's result-received flag. Any extraction failure saves 33 and stops. The
 * name-mapper helpers decide which zip entries are written and where.
 */
package com.talnono.gamevpn.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.talnono.gamevpn.MainActivity;
import com.talnono.gamevpn.db.DownGameInfoDao;
import com.talnono.gamevpn.db.DownLoadGameInfo;
import com.talnono.gamevpn.util.ExtKt;

import app.download.DownloadGameUtil;
import app.download.MultiApkInstaller;
import app.download.SingleApkXapkInstaller;
import app.download.XapkExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.zeroturnaround.zip.ZipException;
import org.zeroturnaround.zip.ZipUtil;


public final class XapkInstallerFactory {
    public static final String installOpenApkTag = "install_open_apk_tag";

    /**
     * Gets the per-game extraction folder from the download util and creates it if missing.
     * Returns null when the folder neither exists nor can be created; both entry points then stop
     * without touching the stored state.
     */
    public static final String getUnzipDir(Integer gameId) {
        String unzipDir = DownloadGameUtil.instance.getGameDownloadDir(gameId);
        if (!FileUtils.createOrExistsDir(unzipDir)) {
            return null;
        }
        return unzipDir;
    }

    /**
     * Returns an installer over the extracted APKs, or null when the archive path is empty, the
     * folder can't be made, or either unpack step fails. A null record is tolerated: ids pass as
     * null, no state is saved, and the installer's id string becomes "null".
     */
    public static final XapkExtractor prepareInstaller(DownLoadGameInfo downLoadGameInfo) {
        // buildFilePath gets the game id and URL; a null or empty result means no archive location
        // is known, so nothing is changed.
        String buildFilePath = DownloadGameUtil.instance.buildFilePath(downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null, downLoadGameInfo != null ? downLoadGameInfo.getUrl() : null);
        if (buildFilePath == null || buildFilePath.length() == 0) {
            return null;
        }
        File xapkFile = new File(buildFilePath);
        String unzipDir = getUnzipDir(downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null);
        if (unzipDir == null || unzipDir.length() == 0) {
            return null;
        }
        File unzipOutputDir = new File(unzipDir);
        // Already unzipped before: reuse the extracted APKs if there are any
        if (downLoadGameInfo != null && downLoadGameInfo.getDownLoadState() == 66) {
            File existingDir = new File(unzipDir);
            // listFiles returns null when the folder can't be listed, and that is counted as zero
            // APKs.
            File[] existingFiles = existingDir.listFiles();
            int existingApkCount = 0;
            if (existingFiles != null) {
                for (File existingFile : existingFiles) {
                    if (existingFile.isFile() && existingFile.getName().endsWith(".apk")) {
                        existingApkCount++;
                    }
                }
            }
            // With zero APKs the earlier extraction is ignored, and the code falls through to a
            // fresh unpack below.
            if (existingApkCount != 0) {
                downLoadGameInfo.setDownLoadState(88);
                DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
                if (dao != null) {
                    dao.update(downLoadGameInfo);
                }
                // The result-received flag is cleared on both the reuse path and the fresh path,
                // just before an installer is returned.
                InstallActivity.Companion.setActivityResultReceived(false);
                if (existingApkCount > 1) {
                    return new MultiApkInstaller(buildFilePath, existingDir, String.valueOf(downLoadGameInfo.getId()));
                }
                return new SingleApkXapkInstaller(buildFilePath, existingDir, String.valueOf(downLoadGameInfo.getId()));
            }
        }
        // State 55 is saved before unpacking, so if extraction is interrupted the record is not 66
        // and the reuse shortcut above is skipped on the next call.
        if (downLoadGameInfo != null) {
            downLoadGameInfo.setDownLoadState(55);
            DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
            if (dao != null) {
                dao.update(downLoadGameInfo);
            }
        }
        try {
            // zt-zip calls filterApkEntry for each entry name. A null return skips the entry, and
            // a non-null return is the path written under unzipOutputDir. Only APK entries are
            // written here; OBB data is unpacked in a separate pass below.
            ZipUtil.unpack(xapkFile, unzipOutputDir, XapkInstallerFactory::filterApkEntry);
        } catch (Exception e) {
            ExtKt.reportEvent("install_result", ExtKt.toJsonString(MapsKt.mapOf(
                    TuplesKt.to("isSuccess", Boolean.FALSE), TuplesKt.to("error", "解压失败:" + e.getMessage()),
                    TuplesKt.to("game_name", downLoadGameInfo != null ? downLoadGameInfo.getGameName() : null),
                    TuplesKt.to("package_name", String.valueOf(downLoadGameInfo != null ? downLoadGameInfo.getPackageName() : null)),
                    TuplesKt.to("package_size", ConvertUtils.byte2FitMemorySize(downLoadGameInfo != null ? downLoadGameInfo.getTotalSize() : 0L, 2))
            )));
            if (downLoadGameInfo != null) {
                downLoadGameInfo.setDownLoadState(33);
                DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
                if (dao != null) {
                    dao.update(downLoadGameInfo);
                }
            }
            e.printStackTrace();
            return null;
        }
        // Only direct children of the folder are counted, so an APK stored in a subfolder of the
        // archive is extracted but not counted. APKs left in the folder by an earlier run are
        // counted too, since the folder is not emptied first.
        File[] unzippedFiles = unzipOutputDir.listFiles();
        int apkCount = 0;
        if (unzippedFiles != null) {
            for (File unzippedFile : unzippedFiles) {
                if (unzippedFile.isFile() && unzippedFile.getName().endsWith(".apk")) {
                    apkCount++;
                }
            }
        }
        if (unzippedFiles != null) {
            for (File unzippedFile : unzippedFiles) {
                ExtKt.log("zip filename :" + unzippedFile.getName());
            }
        }
        ExtKt.log("apk解压成功 " + apkCount);
        ExtKt.log("data?.id " + (downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null));
        ExtKt.log("data?.packageName " + (downLoadGameInfo != null ? downLoadGameInfo.getPackageName() : null));
        // OBB data goes to the shared Android/obb root. On failure the state becomes 33 and null
        // is returned, though the APKs stay on disk; the next call unpacks them again because the
        // state is not 66.
        if (!unzipObb(xapkFile, new File(getObbDir(downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null, downLoadGameInfo != null ? downLoadGameInfo.getPackageName() : null)), downLoadGameInfo != null ? downLoadGameInfo.getPackageName() : null)) {
            if (downLoadGameInfo != null) {
                downLoadGameInfo.setDownLoadState(33);
                DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
                if (dao != null) {
                    dao.update(downLoadGameInfo);
                }
            }
            return null;
        }
        if (downLoadGameInfo != null) {
            downLoadGameInfo.setDownLoadState(66);
            DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
            if (dao != null) {
                dao.update(downLoadGameInfo);
            }
        }
        if (downLoadGameInfo != null) {
            downLoadGameInfo.setDownLoadState(88);
            DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
            if (dao != null) {
                dao.update(downLoadGameInfo);
            }
        }
        InstallActivity.Companion.setActivityResultReceived(false);
        // Example: base.apk plus one split APK gives apkCount 2 and a MultiApkInstaller. A lone
        // base.apk, or no APK at all, gives a SingleApkXapkInstaller.
        if (apkCount > 1) {
            return new MultiApkInstaller(buildFilePath, unzipOutputDir, String.valueOf(downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null));
        }
        return new SingleApkXapkInstaller(buildFilePath, unzipOutputDir, String.valueOf(downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null));
    }

    /**
     * Runs the same pipeline as prepareInstaller, but instead of returning an installer it starts
     * the install activity with the extracted APK paths and the record id (-1 when the record is
     * null). Failures end after saving state 33, with no value telling the caller which step
     * stopped.
     */
    public static final void installGame(DownLoadGameInfo downLoadGameInfo) {
        String buildFilePath = DownloadGameUtil.instance.buildFilePath(downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null, downLoadGameInfo != null ? downLoadGameInfo.getUrl() : null);
        if (buildFilePath == null || buildFilePath.length() == 0) {
            return;
        }
        File xapkFile = new File(buildFilePath);
        String unzipDir = getUnzipDir(downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null);
        if (unzipDir == null || unzipDir.length() == 0) {
            return;
        }
        File unzipOutputDir = new File(unzipDir);
        // Already unzipped before: install the extracted APKs if there are any
        if (downLoadGameInfo != null && downLoadGameInfo.getDownLoadState() == 66) {
            File existingDir = new File(unzipDir);
            File[] existingFiles = existingDir.listFiles();
            int existingApkCount = 0;
            if (existingFiles != null) {
                for (File existingFile : existingFiles) {
                    if (existingFile.isFile() && existingFile.getName().endsWith(".apk")) {
                        existingApkCount++;
                    }
                }
            }
            if (existingApkCount != 0) {
                downLoadGameInfo.setDownLoadState(88);
                DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
                if (dao != null) {
                    dao.update(downLoadGameInfo);
                }
                InstallActivity.Companion.setActivityResultReceived(false);
                // requireNonNull throws NullPointerException when MainActivity has no context, and
                // by then the state has already been saved as 88.
                Context context = MainActivity.Companion.getContext();
                Objects.requireNonNull(context);
                startXiaomiInstall(context, buildFilePath, existingDir, downLoadGameInfo.getId());
                return;
            }
        }
        if (downLoadGameInfo != null) {
            downLoadGameInfo.setDownLoadState(55);
            DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
            if (dao != null) {
                dao.update(downLoadGameInfo);
            }
        }
        try {
            // filterSecondApkEntry accepts exactly the same names as filterApkEntry.
            ZipUtil.unpack(xapkFile, unzipOutputDir, XapkInstallerFactory::filterSecondApkEntry);
        } catch (Exception e) {
            ExtKt.reportEvent("install_result", ExtKt.toJsonString(MapsKt.mapOf(
                    TuplesKt.to("isSuccess", Boolean.FALSE), TuplesKt.to("error", "解压失败:" + e.getMessage()),
                    TuplesKt.to("game_name", downLoadGameInfo != null ? downLoadGameInfo.getGameName() : null),
                    TuplesKt.to("package_name", String.valueOf(downLoadGameInfo != null ? downLoadGameInfo.getPackageName() : null)),
                    TuplesKt.to("package_size", ConvertUtils.byte2FitMemorySize(downLoadGameInfo != null ? downLoadGameInfo.getTotalSize() : 0L, 2))
            )));
            if (downLoadGameInfo != null) {
                downLoadGameInfo.setDownLoadState(33);
                DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
                if (dao != null) {
                    dao.update(downLoadGameInfo);
                }
            }
            e.printStackTrace();
            return;
        }
        File[] unzippedFiles = unzipOutputDir.listFiles();
        int apkCount = 0;
        if (unzippedFiles != null) {
            for (File unzippedFile : unzippedFiles) {
                if (unzippedFile.isFile() && unzippedFile.getName().endsWith(".apk")) {
                    apkCount++;
                }
            }
        }
        if (unzippedFiles != null) {
            for (File unzippedFile : unzippedFiles) {
                ExtKt.log("zip filename :" + unzippedFile.getName());
            }
        }
        ExtKt.log("apk解压成功 " + apkCount);
        ExtKt.log("data?.id " + (downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null));
        ExtKt.log("data?.packageName " + (downLoadGameInfo != null ? downLoadGameInfo.getPackageName() : null));
        File obbDir = new File(getObbDir(downLoadGameInfo != null ? Integer.valueOf(downLoadGameInfo.getId()) : null, downLoadGameInfo != null ? downLoadGameInfo.getPackageName() : null));
        String packageName;
        // A missing record or package name becomes an empty string here; unzipObb uses the name
        // only in its failure event.
        if (downLoadGameInfo == null || (packageName = downLoadGameInfo.getPackageName()) == null) {
            packageName = "";
        }
        if (!unzipObb(xapkFile, obbDir, packageName)) {
            if (downLoadGameInfo != null) {
                downLoadGameInfo.setDownLoadState(33);
                DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
                if (dao != null) {
                    dao.update(downLoadGameInfo);
                }
            }
            return;
        }
        if (downLoadGameInfo != null) {
            downLoadGameInfo.setDownLoadState(66);
            DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
            if (dao != null) {
                dao.update(downLoadGameInfo);
            }
        }
        if (downLoadGameInfo != null) {
            downLoadGameInfo.setDownLoadState(88);
            DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
            if (dao != null) {
                dao.update(downLoadGameInfo);
            }
        }
        InstallActivity.Companion.setActivityResultReceived(false);
        Context context = MainActivity.Companion.getContext();
        Objects.requireNonNull(context);
        // Unlike prepareInstaller, this path ignores the APK count; the activity receives every
        // top-level APK path.
        startXiaomiInstall(context, buildFilePath, unzipOutputDir, downLoadGameInfo != null ? downLoadGameInfo.getId() : -1);
    }

    /**
     * Collects the absolute paths of top-level .apk files and starts the install activity with the
     * archive path ("xapk_path"), the game id ("game_id") and the path list ("apk_path"). Nothing
     * starts when the folder is empty or can't be listed. A folder holding files but no APK still
     * starts the activity, with an empty list.
     */
    public static final void startXiaomiInstall(Context context, String xapkPath, File xapkUnzipOutputDir, int gameId) {
        try {
            File[] listFiles = xapkUnzipOutputDir.listFiles();
            if (listFiles == null || listFiles.length < 1) {
                return;
            }
            ArrayList<String> apkPaths = new ArrayList<>();
            for (File apkFile : listFiles) {
                if (apkFile != null && apkFile.isFile()) {
                    if (apkFile.getName().endsWith(".apk")) {
                        apkPaths.add(apkFile.getAbsolutePath());
                    }
                }
            }
            Intent intent = new Intent(context, InstallXiaomiActivity.class);
            intent.putExtra("xapk_path", xapkPath);
            intent.putExtra("game_id", gameId);
            intent.putStringArrayListExtra("apk_path", apkPaths);
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared OBB root under external storage, creating the directory if absent.
     */
    public static final String getObbDir(Integer gameId, String packageName) {
        String obbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb";
        FileUtils.createOrExistsDir(obbDir);
        ExtKt.log("getMobileAndroidObbDir:" + obbDir);
        return obbDir;
    }

    /**
     * Unpacks the archive a second time, writing only entries under Android/obb, relative to
     * outputDir. On ZipException it shows a toast, reports a failed install_result with the
     * package name, and returns false. Other exception types propagate to the caller.
     */
    public static final boolean unzipObb(File xapkFile, File outputDir, String packageName) {
        try {
            ExtKt.log("xapkfile : " + xapkFile.getName());
            ExtKt.log("unzipOutputDir : " + outputDir);
            // Only entries under Android/obb are extracted, relative to that folder
            ZipUtil.unpack(xapkFile, outputDir, name -> stripPrefix("Android/obb", name));
            ExtKt.log("unzip obb to Android/obb succeed");
            return true;
        } catch (ZipException e) {
            ExtKt.log("ZipException:" + e);
            ExtKt.showToast("安装失败，请重启应用再试", true);
            e.printStackTrace();
            ExtKt.reportEvent("install_result", ExtKt.toJsonString(MapsKt.mapOf(
                    TuplesKt.to("isSuccess", Boolean.FALSE), TuplesKt.to("error", "解压失败:" + e.getMessage()),
                    TuplesKt.to("package_name", packageName == null ? null : packageName)
            )));
            return false;
        }
    }

    /**
     * Keeps any entry ending in .apk, at any depth, unless it has a ".." segment. For example,
     * "base.apk" is kept and "splits/config.apk" is kept under a subfolder, while "../x.apk" and
     * "icon.png" are skipped. The suffix test is case-sensitive, so ".APK" is skipped.
     */
    public static final String filterApkEntry(String name) {
        if (name.endsWith(".apk") && !hasParentSegment(name)) {
            return name;
        }
        return null;
    }

    public static final String filterSecondApkEntry(String name) {
        if (name.endsWith(".apk") && !hasParentSegment(name)) {
            return name;
        }
        return null;
    }

    /**
     * Android reports "mounted", the value of Environment.MEDIA_MOUNTED, when shared storage can
     * be read and written.
     */
    public static final boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Returns the part of name after prefix. Returns null when name doesn't start with prefix or
     * has a ".." segment, and zt-zip skips entries mapped to null.
     */
    public static final String stripPrefix(String prefix, String name) {
        if (!name.startsWith(prefix) || hasParentSegment(name)) {
            return null;
        }
        return name.substring(prefix.length());
    }

    /**
     * Converts backslashes to slashes, splits on "/", and returns true if any segment is exactly
     * "..". So "a/../b.apk" and "a\..\b" give true, and "a..b.apk" gives false. A null name gives
     * false. Used by all three mappers, so an entry that would climb above the output folder is
     * never written.
     */
    private static boolean hasParentSegment(String name) {
        if (name == null) {
            return false;
        }
        for (String part : name.replace('\\', '/').split("/")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }
}
