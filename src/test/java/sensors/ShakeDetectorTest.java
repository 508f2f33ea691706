/*
 * Feeds ShakeDetector accelerometer events that change only on x, with y at 0 and z at 9.8. It
 * counts calls to shakeListener to check that small changes never count while three large swings
 * count exactly once.
 */
package sensors;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeDetectorTest {
    int shakes;

    SensorEvent event(float x) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0, 9.8F}).build();
    }

    @Test
    public void threeStrongJerksAreOneShakeAndSmallMovesNone() {
        ShakeDetector detector = new ShakeDetector();
        // The previous-reading fields are set to -1 on each axis before the first event is
        // compared against them.
        detector.lastX = detector.lastY = detector.lastZ = -1.0F;
        detector.shakeListener = () -> shakes++;
        // A first event at x 0 sets the baseline for the changes that follow.
        detector.onSensorChanged(event(0));
        // Steps of 1 on x must stay below the shake threshold.
        for (float x : new float[]{1, 2, 1, 2}) detector.onSensorChanged(event(x));
        assertEquals(0, shakes);
        // Jumps of 13, 30 and 30 on x must add up to a single shake, not three.
        for (float x : new float[]{15, -15, 15}) detector.onSensorChanged(event(x));
        assertEquals(1, shakes);
    }
}
