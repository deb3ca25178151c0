/*
 * Runs the sticker screens under Robolectric on the packs shipped in assets. One test follows
 * Load_ui to the list, then a pack's details, then its info screen, taking each started intent and
 * building the next activity from it. Another checks the error StickerPackPreparer raises for an
 * absent asset. The third calls Load_ui's private showInterstitial by reflection and reads which
 * network showed from the tag of the last matching log entry.
 */
package garrebex.wastickerapps.hindistickers.sticker;

import android.app.ActionBar;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garrebex.wastickerapps.hindistickers.Host;
import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.model.AdConfig;
import garrebex.wastickerapps.hindistickers.ui.ui_StickerInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void shippedPacksOpenListThenDetailsThenInfo() throws Exception {
        final Load_ui load = Robolectric.buildActivity(Load_ui.class).setup().get();
        // Load_ui starts the list only after its own work, so the looper is run until an intent is
        // queued.
        Host.until(() -> shadowOf(load).peekNextStartedActivity() != null);
        Intent listIntent = shadowOf(load).getNextStartedActivity();
        assertEquals(StickerList_ui.class.getName(), listIntent.getComponent().getClassName());

        StickerList_ui list = Robolectric.buildActivity(StickerList_ui.class, listIntent).setup().get();
        ListView packs = list.findViewById(R.id.pack_list);
        // The shipped contents.json is expected to hold two packs.
        assertEquals(2, packs.getAdapter().getCount());
        // Position 1 opens the second pack. The view argument can be null because the click
        // handler reads only the position.
        packs.performItemClick(null, 1, 1);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();

        StickerDetail_ui detail = Robolectric.buildActivity(StickerDetail_ui.class, detailIntent).setup().get();
        assertEquals("Dosti", ((TextView) detail.findViewById(R.id.pack_name)).getText().toString());
        RecyclerView stickers = detail.findViewById(R.id.sticker_grid);
        // All three stickers of that pack are expected to be laid out at once.
        assertEquals(3, stickers.getChildCount());
        // The list passed show_up_button as true, so the up arrow must be on.
        assertTrue((detail.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        detail.findViewById(R.id.info_button).performClick();
        Intent infoIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ui_StickerInfo.class.getName(), infoIntent.getComponent().getClassName());

        ActivityController<ui_StickerInfo> info = Robolectric.buildActivity(ui_StickerInfo.class, infoIntent).setup();
        assertNotNull(((TextView) info.get().findViewById(R.id.tray_icon)).getCompoundDrawables()[0]);
        // After a pause and a resume, the banner container must hold exactly one view.
        info.pause().resume();
        assertEquals(1, ((LinearLayout) info.get().findViewById(R.id.banner_container)).getChildCount());

        // The home item goes through StickerBaseActivity to onBackPressed, which finishes the
        // screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void preparingPackWithMissingFileNamesTheFile() {
        // The tray image and namaste.png are copied before missing.png fails, so the error names
        // the second sticker.
        final StickerPack pack = new StickerPack("1", "Namaste", "Garrebex", "tray.png",
                new ArrayList<>(Arrays.asList("namaste.png", "missing.png")));
        Exception e = assertThrows(FileNotFoundException.class,
                () -> StickerPackPreparer.prepareStickerPack(RuntimeEnvironment.getApplication(), pack));
        assertTrue(e.getMessage(), e.getMessage().contains("1/missing.png"));
    }

    @Test
    public void interstitialRotatesNetworksAndFallsBackToStartApp() throws Exception {
        Load_ui load = Robolectric.buildActivity(Load_ui.class).setup().get();
        Method showInterstitial = Load_ui.class.getDeclaredMethod("showInterstitial");
        showInterstitial.setAccessible(true);

        // networkCount is static and shared with other tests, so it is set before the first call.
        // With no ad loaded, the call falls back to the StartApp tag and moves the count to 1.
        AdConfig.networkCount = 0;
        showInterstitial.invoke(load);
        assertEquals("StartApp", lastShown());
        assertEquals(1, AdConfig.networkCount);

        // Marks the AdMob interstitial as loaded and sets the static ready flag through their
        // private fields, so every network can show.
        Object adMobInterstitial = field(Load_ui.class, "interstitialAd").get(load);
        field(adMobInterstitial.getClass(), "loaded").set(adMobInterstitial, true);
        Field ironSourceReady = field(IronSource.class, "interstitialReady");
        ironSourceReady.set(null, true);
        try {
            // With every network ready, the expected order is AdMob, then IronSource, then AdMob
            // again. The count wraps back to 0 after the IronSource call.
            showInterstitial.invoke(load);
            assertEquals("AdMob", lastShown());
            showInterstitial.invoke(load);
            assertEquals("IronSource", lastShown());
            assertEquals(0, AdConfig.networkCount);
            showInterstitial.invoke(load);
            assertEquals("AdMob", lastShown());
        } finally {
            // The ready flag is static, so it is reset for any test that runs later in the same
            // process.
            ironSourceReady.set(null, false);
        }
    }

    private static String lastShown() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Scans from the newest entry, and returns null when no interstitial has been logged.
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.equals("interstitial shown")) {
                return logs.get(i).tag;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
