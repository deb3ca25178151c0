/*
 * Shows a full-screen launch screen that fetches ad unit ids from a server, saves them, and starts
 * the ad SDKs before moving to the home screen. onCreate sends a first request whose reply's
 * testmode value picks which package name the second request, fetchAdConfig, asks about. That
 * reply's first body entry is written to the "AdIds" preferences, and loadAdIds then copies the
 * saved ids into the AdConfig statics. loadAdIds also starts a background lookup of the advertiser
 * id, which feeds initAds. Separately, a timer opens ui_Home four seconds after creation and
 * finishes this screen, and every resume reloads the saved ids after two seconds.
 */
package garrebex.wastickerapps.hindistickers.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.model.AdConfig;

public class ui_Launch extends Activity {

    /**
     * Opened in onCreate as the private "AdIds" file. It is assigned after checkTestMode is
     * called, which works because Volley delivers replies on the main thread, after onCreate has
     * returned.
     */
    SharedPreferences prefs;
    /**
     * Not used as a preference key here: its literal text becomes the user id when the advertiser
     * id comes back empty.
     */
    private final String userIdKey = "userId";
    /**
     * Both lists are rebuilt on each successful reply, and only their first entries are read.
     */
    private ArrayList<AdConfig> adConfigs, testModeConfigs;
    /**
     * apiUrl is overwritten by each request method. testMode holds the first body entry's
     * "testmode" string.
     */
    String apiUrl, testMode;
    private static RequestQueue requestQueue;

    @Override
    protected void onResume() {
        super.onResume();
        Handler mHandler = new Handler();
        // Runs two seconds after every resume, so the ids come from preferences saved by an
        // earlier launch; fetchAdConfig loads them again once the server's reply is saved.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                loadAdIds();
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_ui);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only queues the request and returns at once; the rest of the ad setup happens in the
        // reply callbacks.
        checkTestMode(getPackageName());
        prefs = getSharedPreferences("AdIds", MODE_PRIVATE);
        // The completion callback is empty, so nothing here waits for the Mobile Ads SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Fires whether or not the ad requests have finished; nothing cancels them, so replies
        // that arrive later still reach their listeners.
        Handler mExitHandler = new Handler();
        mExitHandler.postDelayed(new Runnable() {
            public void run() {
                Intent homeIntent = new Intent(ui_Launch.this, ui_Home.class);
                // CLEAR_TOP removes any activities above an existing ui_Home in the task, and
                // finish drops this screen so Back does not return to it.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
            }
        }, 4000);
    }

    /**
     * Copies the seven saved ids into the AdConfig statics that every screen reads. A missing key
     * gives an empty string, so a first launch with no saved config starts the SDKs with empty
     * ids until the server's reply is loaded.
     */
    public void loadAdIds(){
        AdConfig.appId = prefs.getString("appId", "");
        AdConfig.amBannerid = prefs.getString("amBannerid", "");
        AdConfig.amIntid = prefs.getString("amIntid", "");
        AdConfig.amRewardid = prefs.getString("amRewardid", "");
        AdConfig.fbBannerid = prefs.getString("fbBannerid", "");
        AdConfig.fbIntid = prefs.getString("fbIntid", "");
        AdConfig.fbRewardid = prefs.getString("fbRewardid", "");

        Log.e("GetAdDetail.aId", AdConfig.appId);
        Log.e("GetAdDetail.aBanner", AdConfig.amBannerid);
        Log.e("GetAdDetail.aInt", AdConfig.amIntid);
        Log.e("GetAdDetail.aReward", AdConfig.amRewardid);
        Log.e("GetAdDetail.fBanner", AdConfig.fbBannerid);
        Log.e("GetAdDetail.fInt", AdConfig.fbIntid);
        Log.e("GetAdDetail.fReward", AdConfig.fbRewardid);
        // Runs after the statics are set, because the initAds call reached from here reads
        // AdConfig.appId.
        fetchUserId();
        // The id argument is the saved fbRewardid value, read from the static that was just set.
        StartAppSDK.init(ui_Launch.this, AdConfig.fbRewardid, true);
    }

    /**
     * Looks up the advertiser id off the main thread, then hands it to initAds back on the main
     * thread.
     */
    private void fetchUserId() {
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, String> asyncUserId = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs on a background thread and calls the varargs helper with no arguments.
                return getUserId();
            }

            @Override
            protected void onPostExecute(String userId) {
                // onPostExecute runs on the main thread, so initAds and its IronSource calls
                // happen there.
                onUserIdFetched(userId);
            }

            protected String getUserId(Void... params) {
                return IronSource.getAdvertiserId(ui_Launch.this);
            }

            protected void onUserIdFetched(String userId) {
                // TextUtils.isEmpty is true for both null and "", so in either case setUserId
                // receives the literal text "userId".
                if (TextUtils.isEmpty(userId)) {
                    userId = userIdKey;
                }

                // Reads AdConfig.appId at this moment, so if the ids were reloaded before the
                // lookup finished, the newer value is used.
                initAds(AdConfig.appId, userId);
            }
        };

        asyncUserId.execute();
    }

    /**
     * setUserId comes before the init calls. The plain init takes the appId argument, while the
     * banner and interstitial inits read AdConfig.appId; both hold the same value when called from
     * onUserIdFetched.
     */
    private void initAds(String appId, String userId) {
        IronSource.setUserId(userId);
        IronSource.init(this, appId);
        IronSource.init(this, AdConfig.appId, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, AdConfig.appId, IronSource.AD_UNIT.INTERSTITIAL);
    }

    // One queue for the whole process: each new queue starts worker threads that never stop.
    private RequestQueue requestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Asks the server for the ad ids of appPackageName, stores the first body entry in preferences
     * and reloads them into AdConfig. The URL is the R.string.link base plus
     * "api/video_subcategory.php?a=" and the package. For example, when testmode is "true" the
     * query is a=com.dummyapptesting.
     */
    private void fetchAdConfig(String appPackageName) {
        apiUrl = getString(R.string.link) + "api/video_subcategory.php?a=" + appPackageName;
        Log.w(getClass().getName(), apiUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, apiUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response", response);

                        try

                        {
                            JSONObject object = new JSONObject(response);
                            String success = object.getString("success");
                            // getString turns the value into text, so a numeric 1 and the string
                            // "1" both pass. A missing "success" key throws and is caught below.
                            if (Objects.equals(success, "1")) {
                                // A new list is made for each reply, so entries from an earlier
                                // reply are dropped.
                                adConfigs = new ArrayList<AdConfig>();
                                JSONArray jsonArray = object.getJSONArray("body");
                                for (int i = 0; i < jsonArray.length(); i++){
                                    AdConfig adConfig = new AdConfig();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // All seven keys are required. A missing one throws
                                    // JSONException, which ends the loop, skips loadAdIds and
                                    // keeps whatever earlier passes already committed.
                                    String aId = jsonObject.getString("admob_appid");
                                    String aBanner = jsonObject.getString("admobbanner");
                                    String aInt = jsonObject.getString("admobint");
                                    String aReward = jsonObject.getString("admobrewarded");
                                    String fBanner = jsonObject.getString("fbbanner");
                                    String fInt = jsonObject.getString("fbint");
                                    String fReward = jsonObject.getString("fbrewarded");

                                    adConfig.setAppId(aId);
                                    adConfig.setAmBannerid(aBanner);
                                    adConfig.setAmIntid(aInt);
                                    adConfig.setAmRewardid(aReward);
                                    adConfig.setFbBannerid(fBanner);
                                    adConfig.setFbIntid(fInt);
                                    adConfig.setFbRewardid(fReward);

                                    adConfigs.add(adConfig);
                                    // Always reads index 0, so the stored ids are the first body
                                    // entry's whatever the array length. The editor is committed
                                    // on each pass.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("appId", adConfigs.get(0).getAppId());
                                    editor.putString("amBannerid", adConfigs.get(0).getAmBannerid());
                                    editor.putString("amIntid", adConfigs.get(0).getAmIntid());
                                    editor.putString("amRewardid", adConfigs.get(0).getAmRewardid());
                                    editor.putString("fbBannerid", adConfigs.get(0).getFbBannerid());
                                    editor.putString("fbIntid", adConfigs.get(0).getFbIntid());
                                    editor.putString("fbRewardid", adConfigs.get(0).getFbRewardid());
                                    // commit is synchronous, so the values are stored before
                                    // loadAdIds reads them.
                                    editor.commit();
                                }
                                // Also runs for an empty body array; then nothing was saved, and
                                // the ids from an earlier launch are loaded again.
                                loadAdIds();
                            } else {
                                // On failure the message is read from the "video" key. If that key
                                // is missing, the JSONException is only printed.
                                String msg = object.getString("video");
                                Toast.makeText(ui_Launch.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // networkResponse is null when no HTTP reply arrived, such as on a timeout
                        // or with no connection, so those failures show nothing. Otherwise the
                        // status code, e.g. 404, is toasted.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Status code", String.valueOf(networkResponse.statusCode));
                            Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        requestQueue().add(stringRequest);
    }

    /**
     * Requests the same URL that fetchAdConfig builds for this package, reads only "testmode", and
     * chains into fetchAdConfig.
     */
    private void checkTestMode(String appPackageName) {
        apiUrl = getString(R.string.link) + "api/video_subcategory.php?a=" + appPackageName;
        Log.w(getClass().getName(), apiUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, apiUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response", response);

                        try

                        {
                            JSONObject object = new JSONObject(response);
                            String success = object.getString("success");
                            if (Objects.equals(success, "1")) {
                                testModeConfigs = new ArrayList<AdConfig>();
                                JSONArray jsonArray = object.getJSONArray("body");
                                for (int i = 0; i < jsonArray.length(); i++){
                                    AdConfig adConfig = new AdConfig();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String tMode = jsonObject.getString("testmode");

                                    adConfig.setTestMode(tMode);
                                    testModeConfigs.add(adConfig);

                                    // Taken from index 0, so the first entry decides the package.
                                    // The branch below still runs once per body entry.
                                    testMode = testModeConfigs.get(0).getTestMode();

                                    // An exact, case-sensitive match: "true" selects
                                    // com.dummyapptesting, while any other value, such as "True"
                                    // or "false", queries this app's own package.
                                    if (testMode.equals("true")){
                                        fetchAdConfig("com.dummyapptesting");
                                    }else {
                                        fetchAdConfig(appPackageName);
                                    }
                                }
                            } else {
                                // On failure fetchAdConfig is never called, so only ids saved by
                                // an earlier launch get loaded.
                                String msg = object.getString("video");
                                Toast.makeText(ui_Launch.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Status code", String.valueOf(networkResponse.statusCode));
                            Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        requestQueue().add(stringRequest);
    }
}
