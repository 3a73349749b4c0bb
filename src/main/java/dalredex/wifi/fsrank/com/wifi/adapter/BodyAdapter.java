/*
 * Fills a list of body-composition summary rows, each showing the value from getGrade() with an
 * icon and label chosen by the item's index. The rate, sum and arrow views of the shared detail
 * layout are hidden on every row.
 */
package dalredex.wifi.fsrank.com.wifi.adapter;

import android.content.Context;
import android.view.View;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataDetailItem;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class BodyAdapter extends AutoRVAdapter {

    private Context context;

    public BodyAdapter(Context context, List<FatDataDetailItem> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_fatdata_detail_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FatDataDetailItem item = (FatDataDetailItem) list.get(position);
        LogUtil.e("--item--" + item.toString());
        holder.getTextView(R.id.tvFatNum).setText(item.getGrade());
        // These three views are hidden on every bind, because this list shows only an icon, a name
        // and a single value.
        holder.getTextView(R.id.tvFatRate).setVisibility(View.GONE);
        holder.getTextView(R.id.TvFatSum).setVisibility(View.GONE);
        holder.getImageView(R.id.item_arrow).setVisibility(View.GONE);

        // Indexes 9 to 13 each get an icon and a label, for example index 11 shows the body age
        // icon and name; any other index leaves both as the recycled view last had them.
        if (item.getIndex() == 9) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.score);
            holder.getTextView(R.id.tvFatName).setText(R.string.bodyGrade);
        } else if (item.getIndex() == 10) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.body_type);
            holder.getTextView(R.id.tvFatName).setText(R.string.bodyType);
        } else if (item.getIndex() == 11) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.body_age);
            holder.getTextView(R.id.tvFatName).setText(R.string.bodyAge);
        } else if (item.getIndex() == 12) {
            // Indexes 12 and 13 share the weight icon and differ only in their label.
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.weight);
            holder.getTextView(R.id.tvFatName).setText(R.string.noFat_weight);
        } else if (item.getIndex() == 13) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.weight);
            holder.getTextView(R.id.tvFatName).setText(R.string.ideal_weight);
        }
    }


}
