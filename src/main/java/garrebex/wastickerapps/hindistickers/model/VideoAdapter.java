/*
 * Binds AppItem entries to list rows the same way AppAdapter does. Each row inflates ad_item,
 * Picasso fetches the item's icon from the remote folder into the square ItemImageView, and the
 * item's name goes into a selected TextView. The list and context are kept as given and read again
 * on every getView call, and the position serves as the row id.
 */
package garrebex.wastickerapps.hindistickers.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import garrebex.wastickerapps.hindistickers.R;

public class VideoAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppItem> items;


    public VideoAdapter(ArrayList<AppItem> items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // A null list reports zero rows, so the widget requests no items or views from it.
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        // Inflates ad_item only when no recycled row is passed in; attachToRoot false takes the
        // parent's layout params without adding the row to it.
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);

        ItemImageView icon = view.findViewById(R.id.appIcon);
        TextView name = view.findViewById(R.id.appName);

        // Read on every bind, so the requested icon size follows the current display width, for
        // example after a rotation.
        int deviceWidth  = context.getResources().getDisplayMetrics().widthPixels;
        // The URL is the moreapplink string, then images/subcategory/, then the item's icon path,
        // so moreapplink needs its own trailing slash.
        // A third of the screen width, e.g. 1080 px wide gives a 360 px square.
        Picasso.with(context).load(context.getString(R.string.moreapplink) + "images/subcategory/" + this.items.get(position).getIconPath()).centerCrop().resize(deviceWidth /3, deviceWidth /3).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(icon);
        name.setText(this.items.get(position).getName());
        // Selecting the name lets a marquee ellipsize setting in the layout scroll a name too long
        // to fit.
        name.setSelected(true);

        return view;
    }
}
