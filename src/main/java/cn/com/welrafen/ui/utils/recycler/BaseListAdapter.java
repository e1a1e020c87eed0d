package cn.com.welrafen.ui.utils.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, one layout per view type, with a row click listener.
 * The items are kept in the adapter's own list: setting data copies the given items in, and
 * getData returns that list, which callers may change before calling a notify method.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListViewHolder> {

    protected Context context;
    private final List<T> data = new ArrayList<>();
    private ListActionListener listActionListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(BaseListViewHolder holder, int position, T item);

    @Override
    public BaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseListViewHolder holder = new BaseListViewHolder(
                LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows inserts and removals.
                int position = holder.getAdapterPosition();
                if (listActionListener != null && position != RecyclerView.NO_POSITION) {
                    listActionListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder holder, int position) {
        convert(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items with the given ones; null empties the list.
     */
    public void setData(List<T> items) {
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void appendData(List<T> items) {
        if (items != null && !items.isEmpty()) {
            int start = data.size();
            data.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void replaceData(List<T> items) {
        setData(items);
    }

    public List<T> getDataList() {
        return getData();
    }

    public void setDataList(List<T> items) {
        setData(items);
    }

    public List<T> getItems() {
        return getData();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public void addItems(List<T> items) {
        appendData(items);
    }

    public void setListActionListener(ListActionListener listener) {
        this.listActionListener = listener;
    }

    public void setActionListener(ListActionListener listener) {
        setListActionListener(listener);
    }

    public interface ListActionListener {
        void onItemClick(View v, int position);
    }
}
