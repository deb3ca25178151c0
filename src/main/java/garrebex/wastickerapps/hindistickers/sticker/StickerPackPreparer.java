/*
 * Copies a pack's tray image, then each sticker in list order, from assets/<identifier>/ to the
 * same relative path under getFilesDir(). file() builds that target path, and the screens read
 * their images from it. The first copy that fails ends prepareStickerPack, and the files copied
 * before it stay in place.
 */
package garrebex.wastickerapps.hindistickers.sticker;

import android.content.Context;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a pack's tray image and stickers from assets into the app's files folder, so that each
 * opens by its file URI.
 */
class StickerPackPreparer {

    static void prepareStickerPack(Context context, StickerPack stickerPack) throws IOException {
        copy(context, stickerPack, stickerPack.trayImageFile);
        for (String sticker : stickerPack.stickerImageFiles) {
            copy(context, stickerPack, sticker);
        }
    }

    static File file(Context context, StickerPack stickerPack, String fileName) {
        // For example, identifier 1 and tray.png give <files>/1/tray.png.
        return new File(context.getFilesDir(), stickerPack.identifier + "/" + fileName);
    }

    private static void copy(Context context, StickerPack stickerPack, String fileName) throws IOException {
        String path = stickerPack.identifier + "/" + fileName;
        InputStream in;
        // The asset is opened before the target file is created, so a missing asset leaves no
        // empty file behind.
        try {
            in = context.getAssets().open(path);
        } catch (FileNotFoundException e) {
            // The message names the pack and the asset path, for example 1/missing.png.
            throw new FileNotFoundException("pack " + stickerPack.name + " lacks " + path);
        }
        File file = file(context, stickerPack, fileName);
        // Creates the pack's folder on first use. A file already at the target is overwritten.
        file.getParentFile().mkdirs();
        // Declaring in as a resource closes it even when the output file cannot be opened.
        try (InputStream input = in; OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
        }
    }
}
