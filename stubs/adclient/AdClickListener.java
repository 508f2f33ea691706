// Stand-in for the ad SDK's click listener (no registry serves the SDK).
package adclient;

public interface AdClickListener {
    void onAdClicked();
}
