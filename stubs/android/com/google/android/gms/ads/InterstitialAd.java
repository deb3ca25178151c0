// Stand-in for the AdMob SDK, which is not served here; no ad network is reachable, so no ad fills.
// Only a test, through reflection, may mark an interstitial loaded; show() logs under "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Logs "shown" even when unloaded, unlike AdMob, which shows nothing.
     */
    public void show() {
        Log.i("AdMob", "interstitial shown");
    }
}
