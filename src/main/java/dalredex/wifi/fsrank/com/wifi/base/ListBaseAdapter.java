/*
 * Base adapter that owns its rows. Every row uses the single layout from getLayoutId(), wrapped in
 * a SuperViewHolder, and onBindViewHolder passes each position straight to onBindItemHolder. Each
 * mutator edits mDataList and then calls notifyDataSetChanged, so the whole list rebinds after any
 * change.
 */
package dalredex.wifi.fsrank.com.wifi.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalredex.wifi.fsrank.com.wifi.adapter.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类: holds the rows in mDataList; a subclass names the row layout and binds each
 * row. add() puts a row at the top, addAll() appends.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    private LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live list, not a copy. Edits made through it are not announced, so the caller
     * must notify the adapter.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public void addAll(Collection<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 puts the newest row first. For example, adding A and then B gives rows
     * B, A.
     */
    public void add(T item) {
        mDataList.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that equals item. If item is absent the list is unchanged, but it
     * still rebinds.
     */
    public void remove(T item) {
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
