package dalredex.wifi.fsrank.com.wifi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可展开的列表适配器: the items are headers (type 1000), each followed by its children. Only the
 * headers show at first; tapping a header opens or shuts its children. visibleItems holds the
 * rows now shown.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 1000;
    /**
     * Several headers may be open at once; any other mode keeps one open.
     */
    public static final int MODE_NORMAL = 0;

    protected Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();
    private Set<T> expandedItems = new HashSet<>();
    private int mode = MODE_NORMAL;

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    protected View inflate(int resourceID, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(resourceID, viewGroup, false);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(List<T> items) {
        allItems = items;
        visibleItems = new ArrayList<>();
        expandedItems.clear();
        for (T item : items) {
            if (item.ItemType == TYPE_HEADER) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).ItemType;
    }

    private void toggleItem(int position) {
        T header = visibleItems.get(position);
        if (expandedItems.contains(header)) {
            collapse(header);
        } else {
            if (mode != MODE_NORMAL) {
                for (T open : new ArrayList<>(expandedItems)) {
                    collapse(open);
                }
            }
            // The children are the items after the header up to the next header.
            int index = visibleItems.indexOf(header) + 1;
            for (int i = allItems.indexOf(header) + 1; i < allItems.size() && allItems.get(i).ItemType != TYPE_HEADER; i++) {
                visibleItems.add(index++, allItems.get(i));
            }
            expandedItems.add(header);
        }
        notifyDataSetChanged();
    }

    private void collapse(T header) {
        int index = visibleItems.indexOf(header) + 1;
        while (index < visibleItems.size() && visibleItems.get(index).ItemType != TYPE_HEADER) {
            visibleItems.remove(index);
        }
        expandedItems.remove(header);
    }

    public static class ListItem {
        public int ItemType;

        public ListItem(int itemType) {
            ItemType = itemType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A header row: a tap opens or shuts its children, and the arrow points down while open.
     */
    public class HeaderViewHolder extends ViewHolder {
        ImageView arrow;
        LRecyclerView recyclerView;

        public HeaderViewHolder(View view, ImageView arrow, LRecyclerView recyclerView) {
            super(view);
            this.arrow = arrow;
            this.recyclerView = recyclerView;
        }

        public void bind(int position) {
            arrow.setRotation(expandedItems.contains(visibleItems.get(position)) ? 90 : 0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list's own header rows come before this adapter's rows.
                    int position = getAdapterPosition() - ((LRecyclerViewAdapter) recyclerView.getAdapter()).getHeaderViewsCount();
                    toggleItem(position);
                }
            });
        }
    }
}
