// Stand-in for the AppLovin SDK's AppLovinSdk (not served by any registry); called members only.
package com.applovin.sdk;

public class AppLovinSdk {
    public static final String VERSION = "13.0.0";
}
