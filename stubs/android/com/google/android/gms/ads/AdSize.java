// Stand-in for the AdMob SDK, which is not served here; no ad network is reachable, so no ad fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    /**
     * Width ignored, unlike AdMob's sizing.
     */
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return new AdSize();
    }
}
