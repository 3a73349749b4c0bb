/*
 * Row holder with a per-id view cache and chainable setters. get() finds a view once through
 * findViewById and returns it as whatever type the caller expects. Each set* method returns this,
 * so a bind can chain several calls on one holder.
 */
package dalredex.wifi.fsrank.com.wifi.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for ListBaseAdapter: finds a row's views by id once and keeps them.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked. The real type check happens where the caller assigns the result, so a
     * wrong target type fails there with ClassCastException rather than inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int id) {
        return get(id);
    }

    public TextView getTextView(int id) {
        return get(id);
    }

    public SuperViewHolder setTextView(int id, String text) {
        getTextView(id).setText(text);
        return this;
    }

    /**
     * This overload takes a string resource id, so an int passed here is looked up as a resource
     * and is not shown as a number.
     */
    public SuperViewHolder setTextView(int id, int resId) {
        getTextView(id).setText(resId);
        return this;
    }

    public SuperViewHolder setTextViewBackground(int id, int resId) {
        getTextView(id).setBackgroundResource(resId);
        return this;
    }

    public SuperViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        get(id).setOnClickListener(listener);
        return this;
    }

    public SuperViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        get(id).setOnLongClickListener(listener);
        return this;
    }
}
