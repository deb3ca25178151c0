// Stand-in for the IronSource SDK, which is not served here. No ad network is reachable, so no
// interstitial becomes ready; only a test, through reflection, may mark one so. Calls are logged
// under "IronSource". There is no advertising id on this device.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class IronSource {
    private static boolean interstitialReady;

    public enum AD_UNIT {
        BANNER, INTERSTITIAL
    }

    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static void setUserId(String userId) {
        Log.i("IronSource", "user id " + userId);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i("IronSource", "init " + appKey + " " + Arrays.toString(adUnits));
    }

    public static void loadInterstitial() {
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Logs "shown" even when not ready, unlike IronSource.
     */
    public static void showInterstitial() {
        Log.i("IronSource", "interstitial shown");
    }
}
