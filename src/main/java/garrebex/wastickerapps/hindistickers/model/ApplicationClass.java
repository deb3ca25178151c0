package garrebex.wastickerapps.hindistickers.model;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.bq;

// class extends Application to initialize the image, ad and notification SDKs
public class ApplicationClass extends Application {

    /**
     * Runs once per process before any activity starts, so the setup here is in place for the
     * first screen.
     */
    @Override
    public void onCreate(){
        super.onCreate();
        com.facebook.drawee.a.a.c_2.a(this);
        AudienceNetworkAds.initialize(this);
        bq.b(this).a(bq.n.Notification).a(true).a();
    }

}
