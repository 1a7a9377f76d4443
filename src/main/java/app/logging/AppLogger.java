/*
 * Sends app log lines to android.util.Log under one fixed tag, with one method per priority. Each
 * returns the byte count that Log reports.
 */
package app.logging;

import android.util.Log;

public final class AppLogger {
   /**
    * Every priority method except wtf passes its own string literal rather than this constant, so
    * changing TAG alone leaves their output tag unchanged.
    */
   public static final String TAG = "ClashForAndroid";
   public static final AppLogger INSTANCE = new AppLogger();

   /**
    * These $default bridges serve calls that omit the throwable. Mask value 2 marks it omitted and
    * null is passed, so Log prints no stack trace.
    */
   public static int debug$default(AppLogger logger, String message, Throwable e, int mask, Object marker) {
      return logger.debug(message, (mask & 2) != 0 ? null : e);
   }

   public static int error$default(AppLogger logger, String message, Throwable e, int mask, Object marker) {
      return logger.error(message, (mask & 2) != 0 ? null : e);
   }

   public static int info$default(AppLogger logger, String message, Throwable e, int mask, Object marker) {
      return logger.info(message, (mask & 2) != 0 ? null : e);
   }

   public static int verbose$default(AppLogger logger, String message, Throwable e, int mask, Object marker) {
      return logger.verbose(message, (mask & 2) != 0 ? null : e);
   }

   public static int warn$default(AppLogger logger, String message, Throwable e, int mask, Object marker) {
      return logger.warn(message, (mask & 2) != 0 ? null : e);
   }

   public final int debug(String message, Throwable e) {
      return Log.d("ClashForAndroid", message, e);
   }

   public final int error(String message, Throwable e) {
      return Log.e("ClashForAndroid", message, e);
   }

   // The message is passed as the tag here
   public final int wtf(String message, Throwable throwable) {
      // There is no wtf$default bridge, so callers always supply both arguments.
      return Log.wtf(message, throwable);
   }

   public final int info(String message, Throwable e) {
      return Log.i("ClashForAndroid", message, e);
   }

   public final int verbose(String message, Throwable e) {
      return Log.v("ClashForAndroid", message, e);
   }

   public final int warn(String message, Throwable e) {
      return Log.w("ClashForAndroid", message, e);
   }
}
