package garrebex.wastickerapps.hindistickers.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// square image view used for each item of the "More Apps" layout
public class ItemImageView extends ImageView {


    public ItemImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    /**
     * Height is forced to the measured width, so each icon is square whatever height the layout
     * allows.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
