package garrebex.wastickerapps.hindistickers.sticker;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The platform Activity the sticker screens extend: the action bar's up button goes back.
 */
public abstract class StickerBaseActivity extends Activity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button arrives as android.R.id.home, and it is consumed here, so the sticker
        // screens need no menu handling of their own.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
