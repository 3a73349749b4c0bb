/*
 * Binds SelectDeviceListItem entries to item_recycler_layout, putting each item's title and
 * content into its two text views; inflation and holder creation are handled by AutoRVAdapter.
 */
package dalredex.wifi.fsrank.com.wifi.adapter;

import android.content.Context;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.bean.SelectDeviceListItem;

import java.util.List;

public class SelectDeviceAdapter extends AutoRVAdapter {
    private onItemClickListener listener;
    private Context context;

    public interface onItemClickListener{
        void onItemClick();
    }

    public SelectDeviceAdapter(Context context, List<SelectDeviceListItem> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_recycler_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Items come from the base class's list, and each one must be a SelectDeviceListItem or
        // the cast fails.
        SelectDeviceListItem item = (SelectDeviceListItem) list.get(position);
        holder.getTextView(R.id.tv_zhiZ).setText(item.getTitle());
        holder.getTextView(R.id.tv_zhiZ_).setText(item.getContent());
    }
}
