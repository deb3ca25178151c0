// Stand-in for the Audience Network SDK, an ad service; no ad network is reachable, so no ad fills.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
