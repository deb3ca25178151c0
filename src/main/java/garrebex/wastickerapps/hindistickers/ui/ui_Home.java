/*
 * Wires the home screen's three buttons, each through opens, to start its own screen. Home is not
 * finished, so it stays below the screen it started.
 */
package garrebex.wastickerapps.hindistickers.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.sticker.Load_ui;

/**
 * Home screen after the splash: one button each for the sticker packs, More Apps and the privacy
 * page.
 */
public class ui_Home extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_ui);
        opens(R.id.packs_button, Load_ui.class);
        opens(R.id.moreapps_button, ui_MoreApp.class);
        opens(R.id.privacy_button, ui_Privacy.class);
    }

    /**
     * screen is final so the click listener can capture it. Each click starts a fresh instance of
     * that screen.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ui_Home.this, screen));
            }
        });
    }
}
