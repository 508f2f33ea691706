package solar;

/** Which sun event to compute: civil dawn/dusk (sun 6 degrees below the horizon) or sunrise/sunset. */
public enum SunEvent {
    DAWN_DUSK(96.0),
    SUNRISE_SUNSET(90.8333);

    /** Zenith angle of the sun's centre at the event, in degrees. */
    public final double zenith;

    SunEvent(double zenith) {
        this.zenith = zenith;
    }
}
