// Stand-in for the Audience Network SDK, an ad service; no ad network is reachable, so no ad fills.
// Only a test, through reflection, may mark an interstitial loaded; show() logs under "AudienceNetwork".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always true, even unloaded; the SDK's show() gives false then.
     */
    public boolean show() {
        Log.i("AudienceNetwork", "interstitial shown");
        return true;
    }

    public void destroy() {
    }
}
