/*
 * Opens the one sticker pack passed in the intent. The header comes from StickerList_ui.showPack
 * applied to the whole content view, and a four-column RecyclerView draws each sticker from the
 * pack's copy in the app's files folder. Both read their images through StickerPackPreparer.file,
 * so images show only once the pack has been copied there. The Info button hands the tray image's
 * file URI to ui_StickerInfo as a string extra.
 */
package garrebex.wastickerapps.hindistickers.sticker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garrebex.wastickerapps.hindistickers.R;
import garrebex.wastickerapps.hindistickers.model.ItemImageView;
import garrebex.wastickerapps.hindistickers.ui.ui_StickerInfo;

/**
 * Shows one pack: its name, publisher and tray image, and its stickers in a grid. Info opens
 * ui_StickerInfo with the tray image.
 */
public class StickerDetail_ui extends StickerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickerdetail_ui);
        // The intent must carry the pack under sticker_pack, because every later step in this
        // method reads it.
        final StickerPack stickerPack = getIntent().getParcelableExtra("sticker_pack");
        if (getActionBar() != null) {
            // StickerList_ui sets this flag to true, and any other caller gets no up arrow unless
            // it sets the flag too. StickerBaseActivity turns a tap on the arrow into Back.
            getActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        }
        StickerList_ui.showPack(findViewById(android.R.id.content), stickerPack);

        RecyclerView grid = findViewById(R.id.sticker_grid);
        // With four columns, a pack of 3 stickers fills one row, and a pack of 5 fills one row
        // plus a second row holding one cell.
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View sticker = new ItemImageView(parent.getContext(), null);
                sticker.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(sticker) {};
            }

            // Decodes the sticker's copied file on every bind. A file that cannot be decoded gives
            // a null drawable and leaves the cell empty.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ItemImageView) holder.itemView).setImageDrawable(Drawable.createFromPath(StickerPackPreparer.file(
                        StickerDetail_ui.this, stickerPack, stickerPack.stickerImageFiles.get(position)).getPath()));
            }

            @Override
            public int getItemCount() {
                // There is one cell for each entry in stickerImageFiles, in the order
                // contents.json lists them.
                return stickerPack.stickerImageFiles.size();
            }
        });

        findViewById(R.id.info_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StickerDetail_ui.this, ui_StickerInfo.class);
                // Passed as a file URI string, built from the same path the header reads.
                intent.putExtra("sticker_pack_tray_icon", Uri.fromFile(
                        StickerPackPreparer.file(StickerDetail_ui.this, stickerPack, stickerPack.trayImageFile)).toString());
                startActivity(intent);
            }
        });
    }
}
