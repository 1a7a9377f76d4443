/*
 * Gates a per-game data transfer on access to the shared Android/data folder. hasStoragePermission
 * scans the persisted document-tree grants: for the Android/data tree or the storage root before
 * Android 13, and for the app's own subfolder from Android 13 on. openDataDirPicker either goes on
 * to the runtime read/write permission request or launches the tree picker with request code 6666.
 * startTransfer and restartTransfer read the game's TransData row and, unless its state is 1 or 2,
 * run that flow. Its success callback deletes the game's files under files/trans and writes a new
 * state through the DAO.
 */
package app.download2;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileUtils;
import com.talnono.gamevpn.App;
import com.talnono.gamevpn.MainActivity;
import com.talnono.gamevpn.db.TransDataDao;
import com.talnono.gamevpn.mode.TransData;
import com.talnono.gamevpn.util.ExtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;

@StabilityInferred(
   parameters = 1
)
public final class StorageAccessManager {
   public static final int $stable = 0;
   public static final StorageAccessManager INSTANCE = new StorageAccessManager();

   /**
    * Returns true on the first grant whose URI string matches exactly. Matching uses the
    * percent-encoded form, so app_name must appear as it does in that URI, and a grant for a
    * deeper subfolder does not count. With no grants the loop never runs and the result is false.
    */
   public final boolean hasStoragePermission(Context context, String app_name) {
      ExtKt.log("context.contentResolver.persistedUriPermissions ： " + context.getContentResolver().getPersistedUriPermissions());
      for (UriPermission persistedUriPermission : context.getContentResolver().getPersistedUriPermissions()) {
         ExtKt.log("persistedUriPermission.uri.toString() : " + persistedUriPermission.getUri());
         if (Build.VERSION.SDK_INT >= 33) {
            // From Android 13 on, access is checked per app folder under Android/data
            if (persistedUriPermission.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F" + app_name)) {
               return true;
            }
         } else if (persistedUriPermission.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata") || persistedUriPermission.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3A")) {
            return true;
         }
      }

      return false;
   }

   /**
    * PermissionX asks for the legacy read and write storage permissions. When it offers to explain
    * a denial, only a toast is shown. The final result calls onGranted if all were granted and
    * onDenied otherwise, and either callback may be null.
    */
   public final void requestStoragePermission(FragmentActivity activity, Function0<Unit> onGranted, Function0<Unit> onDenied) {
      PermissionX.init(activity).permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").onExplainRequestReason((scope, deniedList) -> requestStoragePermission$lambda$1(scope, deniedList)).request((allGranted, grantedList, deniedList) -> requestStoragePermission$lambda$2(onGranted, onDenied, allGranted, grantedList, deniedList));
   }

   /**
    * Only when a matching tree grant already exists does it continue to the runtime permission
    * request. Without one it launches the picker and returns, and onGranted is not called from
    * here.
    */
   public final void openDataDirPicker(FragmentActivity activity, String app_name, Function0<Unit> onGranted) {
      if (this.hasStoragePermission(activity, app_name)) {
         this.requestStoragePermission(activity, () -> openDataDirPicker$lambda$3(onGranted), () -> openDataDirPicker$lambda$4());
      } else {
         ExtKt.log("无权限");

         // Ask the user to grant access to Android/data through the document tree picker
         try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 33) {
               // From Android 13 the picker starts at the game's own folder, the same tree
               // hasStoragePermission looks for; earlier versions start at Android/data itself.
               uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2F" + app_name);
            } else {
               uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata");
            }

            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            // INITIAL_URI only positions the picker. A different folder chosen by the user yields
            // a URI that hasStoragePermission does not match.
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
            // The persistable grant lets the granted tree appear in getPersistedUriPermissions.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // Failure to launch, for example when no activity handles OPEN_DOCUMENT_TREE, is only
            // printed, so the caller sees nothing.
            activity.startActivityForResult(intent, 6666);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * A missing DAO or missing row gives null, which passes both state checks and still opens the
    * picker; the callback then does nothing. Example: state 1 or 2 returns at once, while state 0
    * opens the flow for app_name.
    */
   public final void startTransfer(String game_id, String app_name) {
      TransDataDao dao = ExtKt.getTransDataDao();
      TransData transDataById = dao != null ? dao.getTransDataById(game_id) : null;
      boolean current;
      if (transDataById != null && transDataById.getState() == 1) {
         current = true;
      } else {
         current = false;
      }

      if (!current) {
         if (transDataById != null && transDataById.getState() == 2) {
            current = true;
         } else {
            current = false;
         }

         if (!current) {
            FragmentActivity activity = MainActivity.Companion.getActivity();
            // The row object read here is captured, and the callback later mutates and saves that
            // same object.
            this.openDataDirPicker(activity, app_name, () -> startTransfer$lambda$6(transDataById));
         }
      }

   }

   /**
    * Uses the same gating as startTransfer, but on success the row is reset to state 1 with
    * progress 0 instead of set to 2.
    */
   public final void restartTransfer(String game_id, String app_name) {
      TransDataDao dao = ExtKt.getTransDataDao();
      TransData transDataById = dao != null ? dao.getTransDataById(game_id) : null;
      boolean current;
      if (transDataById != null && transDataById.getState() == 1) {
         current = true;
      } else {
         current = false;
      }

      if (!current) {
         if (transDataById != null && transDataById.getState() == 2) {
            current = true;
         } else {
            current = false;
         }

         if (!current) {
            FragmentActivity activity = MainActivity.Companion.getActivity();
            this.openDataDirPicker(activity, app_name, () -> restartTransfer$lambda$10(transDataById));
         }
      }

   }

   /**
    * Default-argument bridge: mask value 2 drops onGranted and value 4 drops onDenied, each passed
    * as null, which the result callback tolerates. Example: mask 6 passes null for both.
    */
   public static void requestStoragePermission$default(StorageAccessManager manager, FragmentActivity activity, Function0 onGranted, Function0 onDenied, int mask, Object marker) {
      manager.requestStoragePermission(activity, (mask & 2) != 0 ? null : onGranted, (mask & 4) != 0 ? null : onDenied);
   }

   /**
    * Mask value 4 marks an omitted onGranted, which is passed on as null.
    */
   public static void openDataDirPicker$default(StorageAccessManager manager, FragmentActivity activity, String app_name, Function0 onGranted, int mask, Object marker) {
      manager.openDataDirPicker(activity, app_name, (mask & 4) != 0 ? null : onGranted);
   }

   /**
    * This never calls showRequestReasonDialog on scope; it only shows a toast.
    */
   public static final void requestStoragePermission$lambda$1(ExplainScope scope, List deniedList) {
      ExtKt.toast("您需要去应用程序设置当中手动开启读写权限", false, false);
   }

   public static final void requestStoragePermission$lambda$2(Function0 $onGranted, Function0 $onDenied, boolean allGranted, List grantedList, List deniedList) {
      if (allGranted) {
         if ($onGranted != null) {
            $onGranted.invoke();
         }
      } else if ($onDenied != null) {
         $onDenied.invoke();
      }

   }

   public static final Unit openDataDirPicker$lambda$3(Function0 $onGranted) {
      if ($onGranted != null) {
         $onGranted.invoke();
      }

      return Unit.INSTANCE;
   }

   public static final Unit openDataDirPicker$lambda$4() {
      ExtKt.toast("存储权限获取失败", true, false);
      return Unit.INSTANCE;
   }

   /**
    * Deletes the game's transfer folder under the app's files dir before setting state 2, so old
    * files do not remain. Without a DAO the new state lives only in this in-memory object.
    */
   public static final Unit startTransfer$lambda$6(TransData $transData) {
      if ($transData != null) {
         FileUtils.delete(App.getContext().getFilesDir().getAbsolutePath() + "/trans/" + $transData.getGame_id());
         $transData.setState(2);
         TransDataDao dao = ExtKt.getTransDataDao();
         if (dao != null) {
            dao.update($transData);
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Works like startTransfer's callback, but also zeroes progress so the restarted transfer
    * counts from the beginning.
    */
   public static final Unit restartTransfer$lambda$10(TransData $transData) {
      if ($transData != null) {
         FileUtils.delete(App.getContext().getFilesDir().getAbsolutePath() + "/trans/" + $transData.getGame_id());
         $transData.setState(1);
         $transData.setProgress(0);
         TransDataDao dao = ExtKt.getTransDataDao();
         if (dao != null) {
            dao.update($transData);
         }
      }

      return Unit.INSTANCE;
   }
}
