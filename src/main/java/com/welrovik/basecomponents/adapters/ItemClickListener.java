package com.welrovik.basecomponents.adapters;

import android.view.View;

/**
 * A click listener for BaseAdapter items that only needs onItemClicked; long clicks do nothing.
 */
public abstract class ItemClickListener<T> implements BaseAdapter.OnItemClickListener<T> {

    @Override
    public void onItemLongClicked(T item, int position, View v) {
    }
}
