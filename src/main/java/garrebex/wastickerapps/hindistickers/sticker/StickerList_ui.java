/*
 * Shows every pack from the sticker_pack_list extra in a ListView, filling each row through
 * showPack. A tap starts StickerDetail_ui with that pack and with the up button turned on.
 * showPack is also used by StickerDetail_ui, so any layout it fills must hold the pack_name,
 * pack_publisher and tray_image views.
 */
package garrebex.wastickerapps.hindistickers.sticker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import garrebex.wastickerapps.hindistickers.R;

/**
 * Lists the packs Load_ui hands over; a tap opens the pack's details.
 */
public class StickerList_ui extends StickerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickerlist_ui);
        // The intent must carry this list, because the adapter and the click handler both index
        // into this same list.
        final ArrayList<StickerPack> stickerPacks = getIntent().getParcelableArrayListExtra("sticker_pack_list");
        ListView list = findViewById(R.id.pack_list);
        list.setAdapter(new ArrayAdapter<StickerPack>(this, R.layout.stickerpack_item, stickerPacks) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Recycled rows are refilled rather than inflated again; this works because
                // showPack sets every field a row shows.
                if (view == null)
                    view = getLayoutInflater().inflate(R.layout.stickerpack_item, parent, false);
                showPack(view, stickerPacks.get(position));
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(StickerList_ui.this, StickerDetail_ui.class);
                intent.putExtra("show_up_button", true);
                // The position i equals the list index because no header rows are added to this
                // ListView.
                intent.putExtra("sticker_pack", stickerPacks.get(i));
                startActivity(intent);
            }
        });
    }

    /**
     * Fills a stickerpack_item view with the pack's name, publisher and tray image.
     */
    static void showPack(View view, StickerPack stickerPack) {
        ((TextView) view.findViewById(R.id.pack_name)).setText(stickerPack.name);
        ((TextView) view.findViewById(R.id.pack_publisher)).setText(stickerPack.publisher);
        ((ImageView) view.findViewById(R.id.tray_image)).setImageDrawable(Drawable.createFromPath(
                StickerPackPreparer.file(view.getContext(), stickerPack, stickerPack.trayImageFile).getPath()));
    }
}
