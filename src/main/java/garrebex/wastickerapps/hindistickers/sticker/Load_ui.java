/*
 * Decides at launch which sticker screen to open and shows an interstitial ad on the way. onCreate
 * starts LoadPacksTask, which fetches and prepares the packs off the main thread and returns
 * either an error message or the list; onPostExecute then calls showError or showPackScreen.
 * Meanwhile onResume loads Google, IronSource and Facebook interstitials so one may be ready when
 * showPackScreen, 500 ms after starting the next screen, calls showInterstitial and finishes this
 * activity. The static counter AdConfig.networkCount decides which network is tried first.
 */
package garrebex.wastickerapps.hindistickers.sticker;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;

import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.model.AdConfig;

//Class to check the available sticker packs and decide weather to show the StickerList_ui or StickerDetail_ui
public class Load_ui extends StickerBaseActivity implements InterstitialAdListener {
    private View progressView;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private LoadPacksTask loadTask;
    /**
     * Replaced with a new object on every onResume; showInterstitial checks isLoaded before
     * showing it.
     */
    private InterstitialAd interstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Destroyed and recreated on each onResume, with this activity as its listener.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;


    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than only in onCreate requests new ads each time the screen returns
        // to the foreground.
        loadAds();
    }

    private void loadAds() {
        // Loading ad with Google Ad Request and setting AdUnitId

        interstitialAd = new InterstitialAd(Load_ui.this);
        interstitialAd.setAdUnitId(AdConfig.amIntid);

        // Check whether ad is already loaded or loading, if not then load it

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }

        // Initialize IronSource for banner and interstitial ads and load its interstitial ad

        IronSource.init(Load_ui.this, AdConfig.appId, IronSource.AD_UNIT.BANNER);
        // Each ad unit is initialized before loadInterstitial; showInterstitial later polls the
        // result with isInterstitialReady.
        IronSource.init(Load_ui.this, AdConfig.appId, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        // Load Facebook Interstitial Ad

        if (facebookInterstitialAd != null) {
            // The previous Facebook ad is destroyed before it is replaced, so its resources are
            // released rather than left on the old object.
            facebookInterstitialAd.destroy();
            facebookInterstitialAd = null;
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, AdConfig.fbIntid);
        facebookInterstitialAd.setAdListener(this);
        // CacheFlag.VIDEO asks the SDK to cache video media with the ad, so a video interstitial
        // can play once isAdLoaded reports true.
        facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    // show an interstitial ad, rotating the preferred network (Google, Facebook, IronSource) on each call
    // and falling back to the other networks and finally StartAppAd

    private void showInterstitial() {
        // Worked example: counter 0 prefers Google, 1 prefers Facebook, and 2 prefers IronSource
        // and then resets to 0, so three launches in a row each start with a different network; a
        // value outside 0 to 2 shows nothing and leaves the counter unchanged.
        if (AdConfig.networkCount == 0) {
            Log.e("networkCount", "" + AdConfig.networkCount);
            // The counter moves on before any ad is shown, so the rotation advances even when the
            // preferred network had no ad ready.
            AdConfig.networkCount++;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                facebookInterstitialAd.show();
            } else if (IronSource.isInterstitialReady()){
                IronSource.showInterstitial();
            } else {
                // StartAppAd is the last resort whenever none of the three networks reports a
                // loaded ad.
                StartAppAd.showAd(this);
            }
        } else if (AdConfig.networkCount == 1) {
            Log.e("networkCount", "" + AdConfig.networkCount);
            AdConfig.networkCount++;
            if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                facebookInterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (IronSource.isInterstitialReady()){
                IronSource.showInterstitial();
            } else {
                StartAppAd.showAd(this);
            }
        } else if (AdConfig.networkCount == 2) {
            Log.e("networkCount", "" + AdConfig.networkCount);
            // Resetting to 0 closes the three-step cycle.
            AdConfig.networkCount = 0;
            if (IronSource.isInterstitialReady()){
                IronSource.showInterstitial();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                facebookInterstitialAd.show();
            } else {
                StartAppAd.showAd(this);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.load_ui);
        // Passing 0 for both animations opens this screen without a transition.
        overridePendingTransition(0, 0);

        // hide the action bar if there is one
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        progressView = findViewById(R.id.entry_activity_progress);
        // The task holds only a weak reference to this activity, so a destroyed screen is not kept
        // in memory while packs load.
        loadTask = new LoadPacksTask(this);
        loadTask.execute();
    }

    // Starts StickerList_ui if there is more than one sticker pack, otherwise StickerDetail_ui for
    // the single pack, then shows an interstitial ad and closes this screen

    private void showPackScreen(final ArrayList<StickerPack> stickerPackList) {
        progressView.setVisibility(View.GONE);
        // Two or more packs go to the list screen and exactly one goes straight to its detail
        // screen. The list is never empty here, because LoadPacksTask returns an error instead of
        // a list when no packs are found, so get(0) below always has an element.
        if (stickerPackList.size() > 1) {
            Intent intent = new Intent(Load_ui.this, StickerList_ui.class);
            // The whole list travels as a parcelable extra, so StickerPack has to be Parcelable.
            intent.putParcelableArrayListExtra("sticker_pack_list", stickerPackList);
            startActivity(intent);
            // The toast and the 500 ms delay below give the started screen time to appear before
            // showInterstitial runs over it.
            Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                    // Finishing once the ad is shown drops the loader from the back stack, so Back
                    // never returns to it.
                    finish();
                    overridePendingTransition(0, 0);
                }
            }, 500);
        } else {
            Intent intent = new Intent(Load_ui.this, StickerDetail_ui.class);
            // The up button is turned off because, once this loader finishes, no screen precedes
            // the detail screen.
            intent.putExtra("show_up_button", false);
            intent.putExtra("sticker_pack", stickerPackList.get(0));
            startActivity(intent);
            Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                    finish();
                    overridePendingTransition(0, 0);
                }
            }, 500);
        }

    }

    /**
     * Leaves this activity open: after logging, the message is placed into the error_message view
     * through the error_message format string.
     */
    private void showError(String errorMessage) {
        progressView.setVisibility(View.GONE);
        Log.e("Load_ui", "error fetching sticker packs, " + errorMessage);
        TextView errorTextView = findViewById(R.id.error_message);
        errorTextView.setText(getString(R.string.error_message, errorMessage));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling means AsyncTask skips onPostExecute, so neither showPackScreen nor showError
        // runs on a destroyed activity.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * The Facebook listener callbacks stay empty, because showInterstitial checks readiness by
     * polling isAdLoaded instead.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * A static nested class, so it holds no implicit reference to the activity. Its result pair
     * carries an error message in first or the prepared list in second, never both.
     */
    static class LoadPacksTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {
        private final WeakReference<Load_ui> activityRef;

        LoadPacksTask(Load_ui activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                // If the activity has already been collected there is no context to read packs
                // with, so an error pair is returned.
                final Context context = activityRef.get();
                if (context != null) {
                    ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(context);
                    // An empty result becomes an error, so showPackScreen always receives at least
                    // one pack.
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }
                    for (StickerPack stickerPack : stickerPackList) {
                        // Every pack is prepared before the list is returned; an exception from
                        // any one pack ends the whole load and is reported through the catch
                        // below.
                        StickerPackPreparer.prepareStickerPack(context, stickerPack);
                    }
                    return new Pair<>(null, stickerPackList);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);

                }
            } catch (Exception e) {
                // Any exception, whether from fetching or from preparing, becomes the error text
                // shown by showError.
                Log.e("Load_ui", "error fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
            // Runs on the main thread; if the activity is gone the result is dropped.
            final Load_ui entryActivity = activityRef.get();
            if (entryActivity != null) {
                // A non-null first means failure, and it takes priority over any list.
                if (stringListPair.first != null) {
                    entryActivity.showError(stringListPair.first);
                } else {
                    entryActivity.showPackScreen(stringListPair.second);
                }
            }
        }
    }


}
