/*
 * Shows a sticker pack's tray icon beside its info text, with an AdMob medium rectangle inside the
 * content area and a Facebook banner below it. onCreate loads the icon from the content URI passed
 * in the intent. Each onResume clears the content area and builds both ads again with the unit ids
 * from AdConfig.
 */
package garrebex.wastickerapps.hindistickers.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.model.AdConfig;
import garrebex.wastickerapps.hindistickers.sticker.StickerBaseActivity;

public class ui_StickerInfo extends StickerBaseActivity implements AdListener {

    /**
     * The R.id.last layout, which holds only the AdMob rectangle; onResume empties it each time.
     */
    LinearLayout contentLayout;
    AdView adMobBanner;
    private com.facebook.ads.AdView fbBanner;

    @Override
    protected void onResume() {
        super.onResume();
        // contentLayout is already set because onResume follows onCreate. Clearing it first leaves
        // one rectangle per resume rather than adding another on every return.
        contentLayout.removeAllViews();
        if (adMobBanner != null)
            adMobBanner.destroy();
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        loadBanners();
    }
    private void loadBanners() {
        adMobBanner = new AdView(this);
        // MEDIUM_RECTANGLE is the fixed 300x250 dp size, so unlike the adaptive banners no width
        // has to be measured.
        adMobBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adMobBanner.setAdUnitId(AdConfig.amBannerid);
        AdRequest adRequest = new AdRequest.Builder().build();
        contentLayout.addView(adMobBanner);
        adMobBanner.loadAd(adRequest);
        fbBanner = new com.facebook.ads.AdView(this, AdConfig.fbBannerid, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.removeAllViews();
        adContainer.addView(fbBanner);
        fbBanner.setAdListener(this);
        // Request an ad
        fbBanner.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickerinfo_ui);
        contentLayout = findViewById(R.id.last);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        String trayName = getIntent().getStringExtra("sticker_pack_tray_icon");
        TextView trayIconView = findViewById(R.id.tray_icon);
        // trayName comes from the "sticker_pack_tray_icon" extra. Only IOException is caught, so a
        // missing extra makes Uri.parse fail here.
        try (InputStream stream = getContentResolver().openInputStream(Uri.parse(trayName))) {
            BitmapDrawable trayIcon = new BitmapDrawable(getResources(), stream);
            @SuppressLint("UseCompatLoadingForDrawables") Drawable emailIcon = getDrawableCompat(R.drawable.sticker_3rdparty_email);
            // Sizes the tray icon to the email drawable's intrinsic width and height, so it shows
            // at that drawable's size.
            trayIcon.setBounds(new Rect(0, 0, emailIcon.getIntrinsicWidth(), emailIcon.getIntrinsicHeight()));
            // setCompoundDrawables uses the bounds set above and places the icon at the left of
            // the text.
            trayIconView.setCompoundDrawables(trayIcon, null, null, null);
        } catch (IOException e) {
            Log.e("ui_StickerInfo", "could not find the uri for the tray image:" + trayName);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private Drawable getDrawableCompat(int id) {
        //noinspection deprecation
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? getDrawable(id) : getResources().getDrawable(id);
    }
    @Override
    public void onDestroy() {
        // Banners are destroyed and nulled before super.onDestroy. The null checks allow for a
        // screen destroyed before its first resume.
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
            adMobBanner = null;
        }
        Log.e("Banner","Destroy");
        super.onDestroy();
    }

    /**
     * These AdListener callbacks do nothing, so the Facebook banner's load result is not acted on.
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
