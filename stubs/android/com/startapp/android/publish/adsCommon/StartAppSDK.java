// Stand-in for the StartApp SDK, an ad service that is not served here; calls are logged under "StartApp".
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        Log.i("StartApp", "init " + appId);
    }
}
