package garrebex.wastickerapps.hindistickers;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import garrebex.wastickerapps.hindistickers.server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What tests and the start share to run the app under Robolectric.
 */
public class Host {

    /** Starts the server replacement on the port that R.string.link names. */
    public static AppServer startServer() throws Exception {
        // The port is read from the R.string.link URL, so the app and the replacement agree on it.
        // A URL without a port gives -1.
        return new AppServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.link)).getPort());
    }

    /**
     * Lets replies from other threads and delayed work on the paused main looper run, 10 ms of
     * real and of fake time a step, until done holds or ten seconds have passed.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 1000 steps of 10 ms make ten seconds. The sleep lets other threads post their replies,
        // and idleFor moves the paused looper's clock on so delayed work runs. Reaching the limit
        // does not fail, so callers check afterwards.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
