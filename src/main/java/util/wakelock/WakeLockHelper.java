package util.wakelock;

import android.content.Context;
import android.os.PowerManager;

/** The CPU wake lock held while an alarm is being started; released when the start is handled. */
public final class WakeLockHelper {
    private static PowerManager.WakeLock cpuLock;

    private WakeLockHelper() {
    }

    public static synchronized void acquireCpuLock(Context context) {
        if (cpuLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            cpuLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "alarmclock:cpu");
            cpuLock.setReferenceCounted(false);
        }
        cpuLock.acquire(10 * 60 * 1000L);
    }

    public static synchronized void releaseCpuLock(Context context) {
        if (cpuLock != null && cpuLock.isHeld()) {
            cpuLock.release();
        }
    }
}
