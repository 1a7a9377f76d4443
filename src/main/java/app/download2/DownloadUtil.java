/*
 * Downloads a file over HTTP with Retrofit and streams it to a local path, and asks the user for
 * folder access under Android/data. startDownload enqueues a streaming GET. Its callback runs on a
 * shared thread pool and passes the response to handleResponse. handleResponse checks the body and
 * hands its byte stream to writeStreamToFile, which creates the file, copies it in chunks, reports
 * start, percentage progress, success or error to the DownloadListener, and closes both streams.
 * The two static helpers ending in Default fill in a default argument when a mask bit is set, then
 * forward to the instance method.
 */
package app.download2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;


import com.talnono.gamevpn.MainActivity;
import com.talnono.gamevpn.util.ExtKt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

@StabilityInferred(parameters = 1)
public final class DownloadUtil {
    /**
     * Number of bytes read from the network stream and written to the file on each pass of the
     * copy loop in writeStreamToFile.
     */
    public static final int BUFFER_SIZE = 8192;
    @NotNull
    public static final DownloadUtil INSTANCE = new DownloadUtil();
    public static final int ZERO = 0;
    public static final int FLAG_VALUE = 1231231;
    /**
     * A cached pool starts a thread when none is idle and reuses idle ones, so callbacks for
     * several downloads can run at once without queueing behind each other.
     */
    private static final java.util.concurrent.ExecutorService CALLBACK_EXECUTOR = Executors.newCachedThreadPool();

    public interface DownloadApi {
        @Streaming
        @GET
        @NotNull
        Call<ResponseBody> download(@Url @Nullable String url);

        /**
         * Same GET, with the given value sent as the Range header; for example "bytes=0-" asks for
         * the whole resource starting at its first byte.
         */
        @Streaming
        @GET
        @NotNull
        Call<ResponseBody> downloadRange(@Header("Range") @NotNull String range, @Url @Nullable String url);
    }

    /**
     * Bit 8 of mask means range is to take its default, so range becomes "bytes=0-"; with mask 0
     * the caller's range is passed on unchanged.
     */
    public static void startDownloadDefault(DownloadUtil downloadUtil, String url, String path, DownloadListener downloadListener, String range, int mask, Object marker) {
        if ((mask & 8) != 0) {
            range = "bytes=0-";
        }
        downloadUtil.startDownload(url, path, downloadListener, range);
    }

    public final void handleResponse(String savePath, Response<ResponseBody> response, DownloadListener listener) {
        // Retrofit gives a null body for non-2xx responses. Those responses, and any other null
        // body, are reported to the listener as an error.
        if (response.body() != null) {
            // contentLength is -1 when the length is unknown, for example on a chunked response;
            // writeStreamToFile then skips progress updates, because it only reports progress when
            // the size is above zero.
            String message = "download  totle response.body()!!.contentLength() : " + response.body().contentLength();
            ExtKt.showMessage(message);
            File outFile = new File(savePath);
            InputStream byteStream = response.body().byteStream();
            writeStreamToFile(outFile, byteStream, response.body().contentLength(), listener);
        } else {
            listener.onError(new IOException("HTTP " + response.code()));
        }
    }

    /**
     * Bit 2 of mask drops the given callback, so requestFolderAccess runs with null and nothing is
     * invoked on success.
     */
    public static void requestFolderAccessDefault(DownloadUtil downloadUtil, String path, Function0 callback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            callback = null;
        }
        downloadUtil.requestFolderAccess(path, callback);
    }

    /**
     * Returns Unit so it can be the body of the success lambda passed to requestStoragePermission;
     * a null callback is skipped.
     */
    public static final Unit invokeIfPresent(Function0 callback) {
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Failure counterpart to invokeIfPresent, passed to requestStoragePermission; it shows a toast
     * and returns Unit for the same reason.
     */
    public static final Unit showPermissionFailedToast() {
        ExtKt.toast("存储权限获取失败", false, false);
        return Unit.INSTANCE;
    }

    public final void writeStreamToFile(File outFile, InputStream inputStream, long fileSize, DownloadListener listener) {
        // Callers treat onComplete as the start of the transfer (DownloadViewModel, TranslateGame),
        // so it comes before any progress, success or error.
        listener.onComplete();
        if (!outFile.exists()) {
            if (!outFile.getParentFile().exists()) {
                outFile.getParentFile().mkdirs();
            }
            try {
                outFile.createNewFile();
                // Read access applies to all users; write and execute apply to the owner only.
                outFile.setReadable(true, false);
                outFile.setWritable(true, true);
                outFile.setExecutable(true, true);
            } catch (IOException e) {
                e.printStackTrace();
                // After reporting the error, the input stream is closed and the method returns.
                listener.onError(e);
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return;
            }
        }
        // Declared outside the try so the finally block can close it; it stays null if opening the
        // file fails, which the null check in finally handles.
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // A FileOutputStream opened without append truncates the file, so a file already at
            // this path is overwritten from the start, not extended.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            byte[] buffer = new byte[BUFFER_SIZE];
            long total = 0L;
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
                // total counts the bytes written so far; it is a long, so files larger than 2 GB
                // are counted without overflow.
                total += read;
                if (fileSize > 0) {
                    // The percentage uses long arithmetic. With fileSize 20000, after two
                    // 8192-byte reads total is 16384, and 100*16384/20000 gives 81 because integer
                    // division truncates. It fires after every chunk, so the same percentage can
                    // repeat.
                    listener.onProgress((int) ((100 * total) / fileSize), 0L);
                }
            }
            String absolutePath = outFile.getAbsolutePath();
            // Reached only after read returns -1, which means the whole stream was written; the
            // buffered tail goes to the file before the listener reads it.
            bufferedOutputStream.flush();
            listener.onSuccess(absolutePath);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(e);
        } finally {
            // Both streams are closed on every path; close failures are only logged.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final int getFlagValue() {
        return FLAG_VALUE;
    }

    public final void requestFolderAccess(@Nullable String path, @Nullable Function0<Unit> callback) {
        StorageAccessManager storageAccessManager = StorageAccessManager.INSTANCE;
        MainActivity.Companion companion = MainActivity.Companion;
        FragmentActivity activity = companion.getActivity();
        // Throws if MainActivity has no current activity; this check is outside the try below, so
        // the exception is not caught here.
        Intrinsics.checkNotNull(activity);
        // When hasStoragePermission returns true, the method asks StorageAccessManager to request
        // permission, running the callback on success and the toast on failure, then returns
        // without opening the picker.
        if (storageAccessManager.hasStoragePermission(activity, path)) {
            FragmentActivity currentActivity = companion.getActivity();
            Intrinsics.checkNotNull(currentActivity);
            storageAccessManager.requestStoragePermission(currentActivity, () -> invokeIfPresent(callback), () -> showPermissionFailedToast());
            return;
        }
        ExtKt.showMessage("无权限");
        // Let the user grant access to the Android/data folder through the document tree picker.
        try {
            // On API 33 and later the picker opens at the path subfolder inside Android/data, with
            // path appended after an encoded slash; on older versions it opens at Android/data
            // itself.
            Uri uri = Build.VERSION.SDK_INT >= 33 ? Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2F" + path) : Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata");
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
            // Asks for read, write and persistable grants on the tree the user picks.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            ComponentActivity componentActivity = companion.getActivity();
            Intrinsics.checkNotNull(componentActivity);
            // 6666 is the request code that the activity result for this picker comes back with.
            componentActivity.startActivityForResult(intent, 6666);
        } catch (Exception e) {
            // Failures here, such as no app being able to handle the picker intent, are only
            // logged.
            e.printStackTrace();
        }
    }

    public final void startDownload(@Nullable String url, @NotNull final String path, @NotNull final DownloadListener downloadListener, @NotNull String range) {
        // Each call builds its own Retrofit instance; callbacks run on the shared pool, so the file
        // write in handleResponse and every listener call happen off the main thread.
        new Retrofit.Builder().client(app.api.BackendOverride.client()).baseUrl("https://www.download-host.example").callbackExecutor(CALLBACK_EXECUTOR).build().create(DownloadApi.class).download(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable throwable) {
                        // Called for transport failures such as no network or a timeout; HTTP
                        // error codes arrive in onResponse instead.
                        downloadListener.onError(throwable);
                    }

                    @Override
                    public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                        // handleResponse runs here on a CALLBACK_EXECUTOR thread, so the whole
                        // file copy happens inside this callback.
                        DownloadUtil.INSTANCE.handleResponse(path, response, downloadListener);
                    }
                });
    }
}
