package geo;

/** A place on Earth in decimal degrees (north and east positive). */
public class GeoLocation {
    public final Double latitude;
    public final Double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
