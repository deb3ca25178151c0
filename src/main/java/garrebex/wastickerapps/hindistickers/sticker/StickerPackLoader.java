/*
 * Parses the bundled contents.json into StickerPack objects, keeping the file's order of packs and
 * each pack's order of stickers.
 */
package garrebex.wastickerapps.hindistickers.sticker;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads the sticker packs the app ships from assets/contents.json.
 */
class StickerPackLoader {

    static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IOException, JSONException {
        String contents;
        try (InputStream in = context.getAssets().open("contents.json")) {
            // The \A delimiter makes the whole stream a single token. An empty file has no token,
            // so next() throws NoSuchElementException.
            contents = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The top level must be an object holding a sticker_packs array. Each pack needs
        // identifier, name, publisher, tray_image_file and a stickers array of strings. If any is
        // absent, getString or getJSONArray throws JSONException and no packs are returned.
        JSONArray packs = new JSONObject(contents).getJSONArray("sticker_packs");
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            JSONArray stickers = pack.getJSONArray("stickers");
            ArrayList<String> stickerImageFiles = new ArrayList<>();
            for (int j = 0; j < stickers.length(); j++) {
                // For example, stickers ["a.png","b.png"] gives a list of those two names. Only
                // the names are kept here.
                stickerImageFiles.add(stickers.getString(j));
            }
            stickerPacks.add(new StickerPack(pack.getString("identifier"), pack.getString("name"),
                    pack.getString("publisher"), pack.getString("tray_image_file"), stickerImageFiles));
        }
        return stickerPacks;
    }
}
