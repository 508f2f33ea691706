/*
 * Turns accelerometer readings into shake reports. Each reading is compared with the previous one,
 * and a change of at least THRESHOLD counts as one shake. When SHAKES shakes fall inside a window
 * of WINDOW_MS that the first of them opens, onShake is called and the count starts again.
 */
package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.listener.ListenerHost;

/**
 * Reports a shake to shakeListener: three quick, strong changes of acceleration within a second.
 * lastX, lastY and lastZ start at -1, which marks that no reading came yet.
 */
public final class ShakeDetector implements SensorEventListener {
    public static final float THRESHOLD = 12.0F;
    public static final int SHAKES = 3;
    public static final long WINDOW_MS = 1000L;

    public float lastX = -1.0F;
    public float lastY = -1.0F;
    public float lastZ = -1.0F;
    public int shakeCount;
    public long firstShakeTime;
    public Context context;
    public SensorManager sensorManager;
    public ListenerHost.Listener shakeListener;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading with no sensor set still goes through; only a known sensor of another type is
        // dropped.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The first reading only stores the last values, because its change would be measured from
        // the -1 marks.
        boolean first = lastX == -1.0F && lastY == -1.0F && lastZ == -1.0F;
        // Sum of the three axis differences: (0, 9.8, 0) after (8, 2, 0) gives 8 + 7.8 = 15.8,
        // which counts as a shake.
        float change = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
        lastX = x;
        lastY = y;
        lastZ = z;
        if (first || change < THRESHOLD) return;
        long now = System.currentTimeMillis();
        // Shakes at 0, 600 and 1100 ms leave a count of 1 after the third, because 1100 is more
        // than WINDOW_MS after the first shake at 0.
        if (shakeCount == 0 || now - firstShakeTime > WINDOW_MS) {
            firstShakeTime = now;
            shakeCount = 0;
        }
        if (++shakeCount >= SHAKES) {
            shakeCount = 0;
            if (shakeListener != null) shakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
