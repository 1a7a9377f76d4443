/*
 * No-op base for download events; subclasses override only the callbacks they need, and any they
 * leave alone do nothing.
 */
package app.download;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public class DownloadCallback {
    public static final int stabilityBits = 0;

   public void onFailure(Throwable e) {
   }

   public void onProgress(int progress, long currentSize) {
   }

   public void onStart() {
   }

   public void onSuccess(String path) {
   }
}
