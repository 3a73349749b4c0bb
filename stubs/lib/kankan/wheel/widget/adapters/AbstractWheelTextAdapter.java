// Stand-in for kankan android-wheel (kankan.wheel.widget.adapters), which no registry serves: a wheel
// adapter whose items are texts. An item view is inflated from the item layout (or is a plain TextView
// when none is given) and the item text is put into its text view.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    /** No resource: the item view itself is the text view. */
    public static final int NO_RESOURCE = 0;
    /** The item is a plain TextView made in code. */
    protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    protected Context context;
    private final int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) return null;
        View view = convertView;
        if (view == null) {
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(Color.DKGRAY);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                text.setPadding(0, pad, 0, pad);
                view = text;
            } else {
                view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            }
        }
        View textView = itemTextResourceId == NO_RESOURCE ? view : view.findViewById(itemTextResourceId);
        if (textView instanceof TextView) ((TextView) textView).setText(getItemText(index));
        return view;
    }
}
