// Stand-in for the StartApp SDK, an ad service that is not served here; calls are logged under "StartApp".
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
        Log.i("StartApp", "interstitial shown");
    }
}
