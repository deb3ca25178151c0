/*
 * Drives the whole app inside Robolectric by keeping its own stack of ActivityControllers that
 * mirrors the task. Every started intent lands in the shadow application's queue, and follow turns
 * those intents into created, paused, stopped and destroyed activities. follow must therefore run
 * after anything that can start or finish a screen. take acts on the top activity, Host.until
 * gives the main looper time between steps, and show reports the result.
 */
package garrebex.wastickerapps.hindistickers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import garrebex.wastickerapps.hindistickers.server.AppServer;
import garrebex.wastickerapps.hindistickers.ui.ui_Home;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone does, with Robolectric as its host and the server replacement
 * on the port strings.xml names, then walks the steps in -Dsteps, one after another: a view id's
 * name taps that view, NAME:N taps item N of that list, grid or RecyclerView, "back" presses Back.
 * After the splash and after each step it prints the screen and saves a picture of it. It asserts
 * nothing, and the test command leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File pictures = new File("target/screens");
    /**
     * shown numbers the saved pictures, and toasts counts the toasts already printed.
     */
    private int shown, toasts;

    @Test
    public void start() throws Exception {
        AppServer server = Host.startServer();
        try {
            pictures.mkdirs();
            System.out.println("Pictures of the screens go to " + pictures.getAbsolutePath());
            shadowOf(app).getNextStartedActivity();
            // Starts whatever activity the manifest marks as the launcher, as tapping the app icon
            // would.
            app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            follow();
            show("start");
            // follow runs on every tick, so when the splash starts ui_Home, that activity is taken
            // into the stack during the wait.
            Host.until(() -> follow() && top() instanceof ui_Home);
            show("splash");
            String steps = System.getProperty("steps", "").trim();
            // Steps are split on whitespace. An empty or missing property leaves only the start
            // and splash reports.
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
                if (stack.isEmpty()) {
                    System.out.println("The app has closed; " + step + " and what follows are not taken.");
                    break;
                }
                take(step);
                final int[] ticks = {0};
                // Lets about 150 ticks of 10 ms pass after each step. If the app has closed,
                // follow returns false, the count never rises, and Host.until stops only at its
                // ten-second cap.
                Host.until(() -> follow() && ++ticks[0] > 150);
                show(step);
            }
        } finally {
            server.stop();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void take(String step) {
        Activity top = top();
        if (step.equals("back")) {
            top.onBackPressed();
            return;
        }
        String[] idAndItem = step.split(":");
        // getIdentifier resolves the id name within the app's package. A name with no matching
        // view on this screen leads to the message below.
        View view = top.findViewById(app.getResources().getIdentifier(idAndItem[0], "id", app.getPackageName()));
        if (view == null) {
            System.out.println("No view " + idAndItem[0] + " on this screen.");
        } else if (idAndItem.length == 1) {
            view.performClick();
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int item = Integer.parseInt(idAndItem[1]);
            // getChildAt takes a position among the rows on screen, so the first visible position
            // is subtracted. For an item scrolled out of view, the row passed is null.
            list.performItemClick(list.getChildAt(item - list.getFirstVisiblePosition()), item, list.getItemIdAtPosition(item));
        } else {
            ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(idAndItem[1])).itemView.performClick();
        }
    }

    /** Opens the activities that were started and closes the finished ones, as Android would. */
    private boolean follow() {
        Intent intent;
        // Takes every intent started since the last call, in the order they were started.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // An intent with no component leaves the app, such as a web or store link, so it is
            // only printed.
            if (intent.getComponent() == null) {
                System.out.println("Started outside the app: " + intent.getAction() + " " + intent.getDataString());
                continue;
            }
            int existing = stack.size() - 1;
            // Searches from the top down for an open activity of the same class, which CLEAR_TOP
            // reuses.
            while (existing >= 0 && !stack.get(existing).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                existing--;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && existing >= 0) {
                // Finishes everything above the reused activity. Those are removed by the sweep
                // below, and the reused activity receives no new intent.
                for (int i = stack.size() - 1; i > existing; i--) {
                    stack.get(i).get().finish();
                }
            } else {
                // A top that is already finishing gets its pause and stop in the sweep instead, so
                // it is not stopped twice.
                if (!stack.isEmpty() && !top().isFinishing()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                try {
                    // setup runs create, start and resume on the new activity with the intent it
                    // was started by.
                    stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        boolean topFinished = false;
        // Example: the stack is [ui_Home, ui_MoreApp], and ui_MoreApp finishes itself and starts
        // ui_Home with CLEAR_TOP. The top is found finishing, so it is paused, stopped and
        // destroyed, and ui_Home is then restarted and resumed. Activities below the top were
        // already stopped when they were covered, so they are only destroyed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean isTop = i == stack.size() - 1;
                ActivityController<? extends Activity> finished = stack.remove(i);
                (isTop ? finished.pause().stop() : finished).destroy();
                topFinished |= isTop;
            }
        }
        if (topFinished && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
        // Returns false once every activity has finished, which the step loop treats as the app
        // having closed.
        return !stack.isEmpty();
    }

    /** Prints the current screen's activity, the texts its visible views show and new toasts, and saves its picture. */
    private void show(String step) throws Exception {
        System.out.println();
        if (stack.isEmpty()) {
            System.out.println("After " + step + ": the app has closed.");
            return;
        }
        Activity top = top();
        System.out.println("After " + step + ": " + top.getClass().getName());
        View screen = top.getWindow().getDecorView();
        printTexts(screen);
        // Only the latest toast is printed, even when several appeared since the last report.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // For example, the third picture, taken on ui_Home, is saved as 02-ui_Home.png.
        File file = new File(pictures, String.format("%02d-%s.png", shown++, top.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }

    private void printTexts(View view) {
        // Skips hidden views and everything inside them.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
