// Stand-in for the ad SDK's overlay configuration (no registry serves the SDK).
package adoverlay;

public class AdsConfig {
}
