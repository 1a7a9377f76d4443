/*
 * Abstract base for unpacking an xapk archive. It holds the archive path and output directory,
 * subclasses supply extract and getPackageName, and extractXapk runs extract on the stored path.
 */
package app.download;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.File;

import org.zeroturnaround.zip.ZipException;

@StabilityInferred(parameters = 0)
public abstract class XapkExtractor {
    public static final int stabilityBits = 8;
   public final String xapkPath;
   public final File xapkUnzipOutputDir;

   public XapkExtractor(String xapkPath, File xapkUnzipOutputDir) {
      this.xapkPath = xapkPath;
      this.xapkUnzipOutputDir = xapkUnzipOutputDir;
   }

   public abstract void extract(String xapkPath, Context context);

   public final File getXapkUnzipOutputDir() {
      return this.xapkUnzipOutputDir;
   }

   public abstract String getPackageName();

   public final String getXapkPath() {
      return this.xapkPath;
   }

   // Zip errors during extraction are ignored.
   public final void extractXapk(Context context) {
      // Only ZipException is caught; any other exception from extract reaches the caller.
      try {
         this.extract(this.xapkPath, context);
      } catch (ZipException e) {
      }

   }
}
