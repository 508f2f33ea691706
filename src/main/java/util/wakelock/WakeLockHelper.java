package util.wakelock;

import android.content.Context;
import android.os.PowerManager;

import app.logging.DebugLog;

public final class WakeLockHelper {
   public static PowerManager.WakeLock wakeLock;

   public static void releaseCpuLock(Context context) {
      if(wakeLock != null) {
         if(DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("releaseCpuLock");
         }

         // Exceptions from release are ignored. The field is cleared either way, so a repeated
         // call only logs.
         try {
            wakeLock.release();
         } catch (Exception ignored) {
         }
      } else if(DebugLog.isLoggingEnabled(context)) {
         DebugLog.logMessage("releaseCpuLock - skip");
      }

      wakeLock = null;
   }
}
