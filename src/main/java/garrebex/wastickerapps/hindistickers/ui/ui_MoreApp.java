/*
 * Shows a grid of other apps from the same developer account and opens the store page of the one
 * tapped, with two banner ads on the screen. onCreate fetches the list from the server. The reply
 * becomes AppItem entries with this app's own entry dropped, and showApps binds them to the grid
 * through AppAdapter; when the server reports failure, showNoApps binds an adapter with a null
 * list instead. Each onResume destroys the previous banners, and loadBanners places new AdMob and
 * Facebook banners using the unit ids in the AdConfig statics.
 */
package garrebex.wastickerapps.hindistickers.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.model.AdConfig;
import garrebex.wastickerapps.hindistickers.model.AppItem;
import garrebex.wastickerapps.hindistickers.model.AppAdapter;

public class ui_MoreApp extends Activity implements AdListener {

    GridView gridView;
    ImageView backButton;
    String developerAccount;
    String packageName;
    AppAdapter adapter;
    /**
     * Filled by fetchApps before showApps. The click listener indexes into it, so its order must
     * match the grid positions.
     */
    private ArrayList<AppItem> apps;
    private AdView adMobBanner;
    private com.facebook.ads.AdView fbBanner;
    /**
     * The FrameLayout for the AdMob banner. It is set in loadBanners and read later by the posted
     * loadAdMobBanner and by adaptiveBannerSize.
     */
    private FrameLayout adContainer;

    @Override
    protected void onResume() {
        super.onResume();
        // Destroyed but left non-null; loadAdMobBanner later replaces it and removes the old view
        // from the container.
        if (adMobBanner != null)
            adMobBanner.destroy();
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        loadBanners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreapp_ui);

        developerAccount = getResources().getString(R.string.devAc);
        packageName = getPackageName();

        // permitAll turns off the thread-policy checks for this thread, including the one that
        // makes network access on the main thread throw.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        backButton = findViewById(R.id.backbtn);
        gridView = findViewById(R.id.list_category);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridView.setVisibility(View.VISIBLE);
        // Only queues the request; the grid stays empty until the reply arrives.
        fetchApps(developerAccount);
    }

    private void fetchApps(String category) {
            String moreAppUrl = getString(R.string.moreapplink) + "api/video_subcategory.php?category=" + category;
        Log.e("Name Url",moreAppUrl);
            Log.w(getClass().getName(), moreAppUrl);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, moreAppUrl,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {

                            Log.e("Response", response);

                            try
                            {
                                JSONObject object = new JSONObject(response);
                                String success = object.getString("success");
                                // success must read as "1". Here the list sits under the "video"
                                // key rather than "body".
                                if (Objects.equals(success, "1"))
                                {
                                    apps = new ArrayList<AppItem>();
                                    JSONArray jsonArray = object.getJSONArray("video");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AppItem appItem = new AppItem();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // vid_url is treated as a package name: it is stored on
                                        // the item, compared with this app's package below, and
                                        // put into the store link on click.
                                        String appUrl = jsonObject.getString("vid_url");
                                        String appName = jsonObject.getString("subcategory");
                                        String appIcon = jsonObject.getString("subcategory_icon");

                                        // Spaces become %20 so the path can be used as a URL, e.g.
                                        // "my icon.png" becomes "my%20icon.png". Other characters
                                        // are left unchanged.
                                        appItem.setIconPath(appIcon.replace(" ", "%20"));

                                        Log.e("appName", appName);
                                        Log.e("appUrl", appUrl);
                                        Log.e("appIcon", appIcon);

                                        appItem.setName(appName);
                                        appItem.setPackageName(appUrl);

                                        Log.e("pckName", packageName);
                                        Log.e("txt_app_url", appUrl);
                                        // The comparison ignores case, so this app's own entry is
                                        // left out even if its case differs. Each dropped entry
                                        // shifts the later grid positions down by one.
                                        if (!packageName.equalsIgnoreCase(appUrl))
                                        {
                                            apps.add(appItem);
                                            Log.e("array_size", apps.size() + "");
                                        }
                                    }
                                    // Runs after the loop. A JSONException part-way through skips
                                    // this call, leaving the grid as it was.
                                    showApps();
                                } else
                                {
                                    // On failure the "video" key holds a message, which is shown
                                    // in a toast.
                                    String msg = object.getString("video");
                                    Toast.makeText(ui_MoreApp.this, msg, Toast.LENGTH_SHORT).show();
                                    showNoApps();
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null)
                            {
                                Log.e("Status code", String.valueOf(networkResponse.statusCode));
                                Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            Volley.newRequestQueue(this).add(stringRequest);
    }

    private void showApps() {
        adapter = new AppAdapter(apps, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Uri uri = Uri.parse("market://details?id=" + apps.get(i).getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });
    }

    private void showNoApps() {
        // Passes null for the list; how AppAdapter handles null is decided in that class.
        adapter = new AppAdapter(null, this);
        gridView.setAdapter(adapter);
    }

    /**
     * The AdMob banner is posted so it runs after the current main-thread work, when the container
     * usually has a width. The Facebook banner is built and loaded immediately.
     */
    private void loadBanners() {
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAdMobBanner();
            }
        });
        fbBanner = new com.facebook.ads.AdView(this, AdConfig.fbBannerid, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // This local LinearLayout shadows the adContainer field, which stays the FrameLayout used
        // by the AdMob methods.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Replaces the earlier Facebook banner in banner_container.
        adContainer.removeAllViews();
        adContainer.addView(fbBanner);
        fbBanner.setAdListener(this);
        // Request an ad
        fbBanner.loadAd();
    }

    private void loadAdMobBanner() {
        adMobBanner = new AdView(this);
        adMobBanner.setAdUnitId(AdConfig.amBannerid);
        // Removes the banner from the previous resume before adding the new one.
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

        // Converts pixels to dp, truncating the result: a 1080 px container at density 2.75 gives
        // 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    @Override
    public void onDestroy() {
        // Banners are destroyed and nulled before super.onDestroy. The null checks cover a screen
        // destroyed before its first resume.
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
        // Both the system Back and backButton end here: a ui_Home is started without flags, and
        // this screen finishes.
        Intent homeIntent = new Intent(this, ui_Home.class);
        startActivity(homeIntent);
        finish();
    }

    /**
     * All four AdListener callbacks are empty, so the Facebook banner's load errors are ignored
     * and nothing is retried.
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
