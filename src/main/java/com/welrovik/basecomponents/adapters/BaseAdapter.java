package com.welrovik.basecomponents.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items with one item layout, an optional footer (always the
 * last position) and item click callbacks. On attach it installs its own layout manager and item
 * decoration, so screens only set the adapter; one RecyclerView may swap adapters back and forth.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter<T>.BaseRecycleViewHolder<?>> {

    private static final int FOOTER_VIEW_TYPE = Integer.MAX_VALUE;
    private static final long FOOTER_ID = Long.MIN_VALUE;

    protected final Context context;
    protected final List<T> originalItems;
    private final int layoutId;
    private OnItemClickListener<T> onItemClickListener;
    private View footer;

    private final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            BaseAdapter.this.getItemOffsets(outRect, view, parent, state);
        }
    };

    /**
     * The list is copied (the caller's may be read-only, and addAll/clear change ours); the items
     * themselves are shared.
     */
    public BaseAdapter(List<T> originalItems, int layoutId, Context context) {
        this.originalItems = new ArrayList<>(originalItems);
        this.layoutId = layoutId;
        this.context = context;
    }

    public BaseAdapter(int layoutId, Context context) {
        this(new ArrayList<T>(), layoutId, context);
    }

    /**
     * For subclasses that inflate per view type in their own onCreateViewHolder.
     */
    public BaseAdapter(Context context) {
        this(0, context);
    }

    public abstract BaseRecycleViewHolder<T> createViewHolder(View v);

    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(getLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(decoration);
    }

    @Override
    public BaseRecycleViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE) {
            return new FooterViewHolder(footer);
        }
        // A plain inflate keeps the data-binding tag on the root, so holders can bind it.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseRecycleViewHolder<?> holder, int position) {
        if (isFooter(position)) {
            return;
        }
        ((BaseRecycleViewHolder<T>) holder).hold(getItem(position), position);
        // The listener and position are read at click time: the listener may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (onItemClickListener != null && p != RecyclerView.NO_POSITION && !isFooter(p)) {
                    onItemClickListener.onItemClicked(getItem(p), p, v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int p = holder.getAdapterPosition();
                if (onItemClickListener == null || p == RecyclerView.NO_POSITION || isFooter(p)) {
                    return false;
                }
                onItemClickListener.onItemLongClicked(getItem(p), p, v);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return originalItems.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? FOOTER_VIEW_TYPE : super.getItemViewType(position);
    }

    /**
     * Used only when stable ids are on and the subclass has no ids of its own: the item's hash,
     * and a fixed id for the footer.
     */
    @Override
    public long getItemId(int position) {
        return isFooter(position) ? FOOTER_ID : getItem(position).hashCode();
    }

    public T getItem(int position) {
        return originalItems.get(position);
    }

    public List<T> getAll() {
        return originalItems;
    }

    /**
     * Appends; null adds nothing.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            originalItems.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        originalItems.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The footer keeps its own click listener; it gets no hold() call and no item click.
     */
    public void setFooter(View footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public boolean hasFooter() {
        return footer != null;
    }

    private boolean isFooter(int position) {
        return hasFooter() && position == originalItems.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClicked(T item, int position, View v);

        void onItemLongClicked(T item, int position, View v);
    }

    public abstract class BaseRecycleViewHolder<T> extends RecyclerView.ViewHolder {

        public BaseRecycleViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void hold(T item, int position);
    }

    private class FooterViewHolder extends BaseRecycleViewHolder<T> {

        FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void hold(T item, int position) {
        }
    }
}
