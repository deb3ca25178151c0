/*
 * Supplies a list view with one row per AppItem. Each row inflates the ad_item layout, loads the
 * item's icon from the remote images/subcategory folder into a square ItemImageView with Picasso,
 * and shows the item's name. The list and context are kept as given and read again on every
 * getView call, and the position serves as the row id.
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

public class AppAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppItem> items;


    public AppAdapter(ArrayList<AppItem> items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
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
        // Reuses the recycled row when one is given and inflates ad_item only otherwise; passing
        // parent with attachToRoot false applies its layout params without adding the row to it.
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);

        ItemImageView icon = view.findViewById(R.id.appIcon);
        TextView name = view.findViewById(R.id.appName);

        int deviceWidth  = context.getResources().getDisplayMetrics().widthPixels;
        // The URL joins the moreapplink string, images/subcategory/ and the item's icon path; the
        // square target is a third of the screen width, so 720 px gives 240 px, and the launcher
        // icon shows while loading and on failure.
        Picasso.with(context).load(context.getString(R.string.moreapplink) + "images/subcategory/" + this.items.get(position).getIconPath()).centerCrop().resize(deviceWidth /3, deviceWidth /3).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(icon);
        name.setText(this.items.get(position).getName());
        // Selecting the text view is what lets a marquee ellipsize setting in the layout scroll a
        // long name.
        name.setSelected(true);

        return view;
    }
}
