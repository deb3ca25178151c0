/*
 * Runs once when the app process starts, before any activity, initializing Fresco's image
 * pipeline, Facebook Audience Network ads and OneSignal push notifications.
 */
package garrebex.wastickerapps.hindistickers.model;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.onesignal.OneSignal;

// class extends Application to initialize the image, ad and notification SDKs
public class ApplicationClass extends Application {

    @Override
    public void onCreate(){
        super.onCreate();
        Fresco.initialize(this);
        AudienceNetworkAds.initialize(this);
        // Notifications that arrive while the app is open are still shown as system notifications,
        // and the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
    }

}
