/*
 * Generic RecyclerView adapter over a list of any element type. onCreateViewHolder inflates the
 * layout that a subclass picks for each view type, wraps it in a ViewHolder and attaches a click
 * handler that reports the holder's current adapter position. The row count follows list.size(),
 * so a caller that swaps or edits list must notify the adapter itself. Binding is left to the
 * subclass's onBindViewHolder. ViewHolder caches views by id, so later binds of a recycled row
 * skip the tree search.
 */
package dalredex.wifi.fsrank.com.wifi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 通用RecyclerView适配器: a subclass names the row layout and binds each row through the
 * ViewHolder's view lookups. A row click goes to the OnItemClickListener as
 * onItemClick(null, row, position, position).
 */
public abstract class AutoRVAdapter extends RecyclerView.Adapter<AutoRVAdapter.ViewHolder> {
    public List<?> list;
    protected Dialog dialog;
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, so edits the caller makes to it show up here once the adapter
     * is notified.
     */
    public AutoRVAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(onCreateViewLayoutID(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, not when the holder is created, because
                    // a recycled holder may sit at a different row. While the row is being removed
                    // it can be RecyclerView.NO_POSITION (-1), and that value is passed on
                    // unchanged.
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The first call for an id searches the row's view tree, and later calls read the
         * SparseArray. The cache stays valid because a holder's itemView never changes.
         */
        private View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        /**
         * The cast fails with ClassCastException if the id names a view that is not a TextView.
         * getImageView behaves the same way for ImageView.
         */
        public TextView getTextView(int id) {
            return (TextView) getView(id);
        }

        public ImageView getImageView(int id) {
            return (ImageView) getView(id);
        }

        public View getConvertView() {
            return itemView;
        }
    }
}
