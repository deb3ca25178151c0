/*
 * Checks the home, splash, more apps and privacy screens under Robolectric against an AppServer
 * that is started before each test, on the port R.string.link names, and stopped after it. Tests
 * change server.data before building a screen to produce failure replies. They use Host.until to
 * wait for replies from other threads. Each screen is judged by the intents it starts, its toasts,
 * its views, the AdIds preferences and the messages logged under each ad network's tag.
 */
package garrebex.wastickerapps.hindistickers.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import garrebex.wastickerapps.hindistickers.Host;
import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.model.AdConfig;
import garrebex.wastickerapps.hindistickers.server.AppServer;
import garrebex.wastickerapps.hindistickers.sticker.Load_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
    private static final String PACKAGE = "garrebex.wastickerapps.hindistickers";
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test means entries removed from server.data in one test do not
        // reach the next.
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        ui_Home home = Robolectric.buildActivity(ui_Home.class).setup().get();
        assertOpens(home, R.id.packs_button, Load_ui.class);
        assertOpens(home, R.id.moreapps_button, ui_MoreApp.class);
        assertOpens(home, R.id.privacy_button, ui_Privacy.class);
    }

    @Test
    public void splashStoresAndLoadsServerIdsThenOpensHome() throws Exception {
        ActivityController<ui_Launch> controller;
        // The saved ids are read at two seconds, before the server has answered this first launch.
        synchronized (server) {
            controller = Robolectric.buildActivity(ui_Launch.class).setup();
            // The lock is held until the splash has run two seconds of fake time.
            shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The expected ids are read from the server's own data rather than written into the test.
        JSONObject ids = server.data.getJSONObject("apps").getJSONObject("com.dummyapptesting");
        final String ironSourceInit = "init " + ids.getString("admob_appid") + " []";
        // The init message appears only after the reply has been handled, so the checks below see
        // the applied ids.
        Host.until(() -> messages("IronSource").contains(ironSourceInit));
        SharedPreferences prefs = controller.get().getSharedPreferences("AdIds", 0);
        // Mode 0 is MODE_PRIVATE. The ids must have been saved to the preferences as well as
        // copied into AdConfig's static fields.
        assertEquals(ids.getString("admobint"), prefs.getString("amIntid", null));
        assertEquals(ids.getString("admobint"), AdConfig.amIntid);
        assertEquals(ids.getString("fbint"), AdConfig.fbIntid);
        assertTrue(messages("IronSource").contains("user id userId"));
        assertTrue(messages("IronSource").contains(ironSourceInit));
        // The StartApp init is expected to carry the fbrewarded id.
        assertTrue(messages("StartApp").contains("init " + ids.getString("fbrewarded")));

        // A further two seconds of fake time lets the splash start ui_Home and finish itself.
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ui_Home.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void splashToastsServerMessageForUnknownPackage() throws Exception {
        // Removing the app's own package entry makes the server reply with a message instead of
        // ids, and the splash must show that message as a toast.
        server.data.getJSONObject("apps").remove(PACKAGE);
        Robolectric.buildActivity(ui_Launch.class).setup();
        Host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No ad config for " + PACKAGE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsListsOtherAppsWithIconsAndOpensMarket() throws Exception {
        ui_MoreApp moreApps = Robolectric.buildActivity(ui_MoreApp.class).setup().get();
        final GridView grid = moreApps.findViewById(R.id.list_category);
        // The grid rows and both icons load asynchronously. The wait ends once two rows exist and
        // both icons have their final size.
        Host.until(() -> grid.getChildCount() == 2 && loadedIcon(grid, 0) && loadedIcon(grid, 1));
        assertEquals("Shayari Quotes", ((TextView) grid.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("Status Maker", ((TextView) grid.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        assertTrue(loadedIcon(grid, 0) && loadedIcon(grid, 1));

        // Tapping the second app must open its store page through an implicit intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent market = shadowOf(moreApps).getNextStartedActivity();
        assertEquals("market://details?id=garrebex.status.maker", market.getDataString());

        moreApps.findViewById(R.id.backbtn).performClick();
        assertEquals(ui_Home.class.getName(), shadowOf(moreApps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsToastsServerMessageForUnknownAccount() throws Exception {
        // With the account removed, the reply is a message. It must appear as a toast, and the
        // grid must stay empty.
        server.data.getJSONObject("accounts").remove("Garrebex");
        ui_MoreApp moreApps = Robolectric.buildActivity(ui_MoreApp.class).setup().get();
        Host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No apps for account Garrebex", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) moreApps.findViewById(R.id.list_category)).getAdapter().getCount());
    }

    @Test
    public void privacyLoadsPolicyAndBackOpensHome() {
        ui_Privacy privacy = Robolectric.buildActivity(ui_Privacy.class).setup().get();
        // The page address must carry the name with its spaces encoded as plus signs.
        assertEquals("http://policy-host.example/advert/privacy_policy.php?a=Stickers+for+Chatting",
                shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        privacy.findViewById(R.id.backbtn).performClick();
        assertEquals(ui_Home.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        // Back must both open ui_Home and finish the privacy screen.
        assertTrue(privacy.isFinishing());
    }

    // Picasso's placeholder is the 48 px launcher icon; the loaded icon is resized to a third of the screen.
    private static boolean loadedIcon(GridView grid, int position) {
        ImageView icon = grid.getChildAt(position).findViewById(R.id.appIcon);
        // This is integer division: on a screen 480 px wide, the loaded icon must be exactly 160
        // px wide.
        int third = grid.getResources().getDisplayMetrics().widthPixels / 3;
        return icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == third;
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages keep the order they were logged in, and the contains checks ignore position.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void assertOpens(ui_Home home, int buttonId, Class<?> screen) {
        home.findViewById(buttonId).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // its own button started.
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
