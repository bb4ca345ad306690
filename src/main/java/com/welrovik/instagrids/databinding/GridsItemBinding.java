/*
 * Gives typed access to the views of R.layout.grids_item so that each item can be filled in
 * without findViewById. Every inflate and bind factory reaches the constructor. The constructor
 * maps the tree into 13 slots and casts each slot to its field. The cells are held as plain View,
 * while the badge and label are cast to their AppCompat types. With no variables, the dirty flags
 * only record whether a rebind is pending, and executeBindings resets them.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrovik.instagrids.R;

/**
 * Direct references to the views of R.layout.grids_item: the nine preview cells (grid0 to
 * grid8, row by row), the pro badge, the label and the selection bar.
 */
public class GridsItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Typed as plain View, so the XML can use any view class for a cell without breaking the cast.
     */
    @NonNull
    public final View grid0;
    @NonNull
    public final View grid1;
    @NonNull
    public final View grid2;
    @NonNull
    public final View grid3;
    @NonNull
    public final View grid4;
    @NonNull
    public final View grid5;
    @NonNull
    public final View grid6;
    @NonNull
    public final View grid7;
    @NonNull
    public final View grid8;
    @NonNull
    public final View indicator;
    @NonNull
    public final AppCompatTextView lockedText;
    /**
     * Slot 0, the root; it has no id, so it stays private.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatImageView paidIndicator;
    /**
     * Every bit is set at first, marking a rebind as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    static {
        // No included layouts. Slot 0 is the root, so the ids start at 1, and the highest, 12,
        // gives the slot count of 13 used in the constructor.
        sIncludes = null;
        // Cells take slots 1 to 9, one above their digit, e.g. R.id.grid4 goes to slot 5; the
        // badge, label and indicator follow in slots 10 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid0, 1);
        sViewsWithIds.put(R.id.grid1, 2);
        sViewsWithIds.put(R.id.grid2, 3);
        sViewsWithIds.put(R.id.grid3, 4);
        sViewsWithIds.put(R.id.grid4, 5);
        sViewsWithIds.put(R.id.grid5, 6);
        sViewsWithIds.put(R.id.grid6, 7);
        sViewsWithIds.put(R.id.grid7, 8);
        sViewsWithIds.put(R.id.grid8, 9);
        sViewsWithIds.put(R.id.paid_indicator, 10);
        sViewsWithIds.put(R.id.locked_text, 11);
        sViewsWithIds.put(R.id.indicator, 12);
    }
    public GridsItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Returns 13 slots. Slot 0 is found through the root's tag and the rest through the ids
        // above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, GridsItemBinding.sIncludes, GridsItemBinding.sViewsWithIds);
        // Each field reads a fixed index, so assigning in field order rather than slot order
        // changes nothing.
        this.grid0 = (View) bindings[1];
        this.grid1 = (View) bindings[2];
        this.grid2 = (View) bindings[3];
        this.grid3 = (View) bindings[4];
        this.grid4 = (View) bindings[5];
        this.grid5 = (View) bindings[6];
        this.grid6 = (View) bindings[7];
        this.grid7 = (View) bindings[8];
        this.grid8 = (View) bindings[9];
        this.indicator = (View) bindings[12];
        this.lockedText = (AppCompatTextView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root once mapping is finished.
        this.mboundView0.setTag(null);
        this.paidIndicator = (AppCompatImageView) bindings[10];
        // Ties this binding to the root view for DataBindingUtil.getBinding.
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit is enough with no variables to track.
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it directly.
        this.requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings first clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every id is accepted and ignored, since the layout declares no variables.
        return true;
    }
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Zero observable fields were registered in the super call, so nothing can change here.
        return false;
    }
    protected void executeBindings() {
        synchronized (this) {
            // The reset under the lock is the only effect; no view is written.
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static GridsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GridsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout params and the item stays
        // detached, as a list adapter needs.
        return DataBindingUtil.inflate(inflater, R.layout.grids_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GridsItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GridsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates with no parent and then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.grids_item, null, false), component);
    }
    @NonNull
    public static GridsItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GridsItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only the root of this layout carries this tag.
        if ("layout/grids_item_0".equals(view.getTag())) {
            return new GridsItemBinding(component, view);
        }
        // A child view, a view from another layout or an untagged view all end here.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
