/*
 * Shows the privacy policy page in a WebView, with AdMob and Facebook banners rebuilt on every
 * resume using the unit ids from AdConfig. Back, from the system or the on-screen button, returns
 * to ui_Home and closes this screen.
 */
package garrebex.wastickerapps.hindistickers.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.model.AdConfig;

public class ui_Privacy extends Activity implements AdListener {

    WebView webView;
    ImageView backButton;
    private AdView adMobBanner;
    private com.facebook.ads.AdView fbBanner;
    private FrameLayout adContainer;

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume tears down the previous banners before loadBanners builds new ones, so
        // leaving and returning does not stack ads.
        if (adMobBanner != null)
            adMobBanner.destroy();
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        loadBanners();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_ui);
        backButton = findViewById(R.id.backbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://policy-host.example/advert/privacy_policy.php?a=Stickers+for+Chatting");
    }

    private void loadBanners() {
        adContainer = findViewById(R.id.ad_view_container);
        // Posted so loadAdMobBanner runs after the current main-thread work, when the container
        // usually has a measured width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAdMobBanner();
            }
        });
        fbBanner = new com.facebook.ads.AdView(this, AdConfig.fbBannerid, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // A local LinearLayout with the same name as the FrameLayout field; loadAdMobBanner and
        // adaptiveBannerSize use the field.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.removeAllViews();
        adContainer.addView(fbBanner);
        fbBanner.setAdListener(this);
        // Request an ad
        fbBanner.loadAd();
    }

    private void loadAdMobBanner() {
        adMobBanner = new AdView(this);
        adMobBanner.setAdUnitId(AdConfig.amBannerid);
        adContainer.removeAllViews();
        adContainer.addView(adMobBanner);

        com.google.android.gms.ads.AdSize adSize = adaptiveBannerSize();
        adMobBanner.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
    }

    private com.google.android.gms.ads.AdSize adaptiveBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Use full container width if available, else fall back on screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, truncated: 720 px at density 2.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    @Override
    public void onDestroy() {
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
            adMobBanner = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ui_Privacy.this, ui_Home.class);
        // CLEAR_TOP finishes any activities above an existing ui_Home, and finish removes this
        // screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * These callbacks are empty, so Facebook banner failures are neither logged nor retried.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
