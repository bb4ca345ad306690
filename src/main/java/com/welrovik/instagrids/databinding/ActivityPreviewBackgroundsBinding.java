/*
 * Holds direct references to the background preview screen's views, found once by
 * ViewDataBinding.mapBindings from the slot table in the static block. The constructor fills every
 * field from its slot and then calls invalidateAll, which sets a dirty bit and schedules a pass.
 * executeBindings only clears that bit, since nothing is bound to data. Each static inflate and
 * bind method reaches the constructor after bind has checked the root's tag.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;
import com.welrovik.instagrids.R;

/**
 * Direct references to the views of R.layout.activity_preview_backgrounds. There are no
 * variables and no observed fields.
 */
public class ActivityPreviewBackgroundsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to the slots the constructor reads back, e.g. R.id.image is 6, so image is
     * bindings[6].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AdView banner;
    @NonNull
    public final AppCompatImageView done;
    @NonNull
    public final AppCompatTextView errorView;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ProgressBar progress;
    /**
     * The FrameLayout root from slot 0, public here, whose plain tag the constructor clears.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Every bit is set at first, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then sets it to 1 until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    static {
        // No included layouts. Slot 0 is the root, so the ids start at 1, and the highest, 7,
        // gives the slot count of 8 used in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.done, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.error_view, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.banner, 7);
    }
    /**
     * mapBindings returns an 8-slot array with the root at 0, and the 0 passed up is the count of
     * observed fields; a view of another type under one of the ids makes its cast throw
     * ClassCastException.
     */
    public ActivityPreviewBackgroundsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, ActivityPreviewBackgroundsBinding.sIncludes, ActivityPreviewBackgroundsBinding.sViewsWithIds);
        this.banner = (AdView) bindings[7];
        this.done = (AppCompatImageView) bindings[2];
        this.errorView = (AppCompatTextView) bindings[5];
        this.image = (AppCompatImageView) bindings[6];
        this.list = (RecyclerView) bindings[3];
        this.progress = (ProgressBar) bindings[4];
        this.rootView = (FrameLayout) bindings[0];
        // Once this tag is null, calling bind again on the same root throws.
        this.rootView.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }
    /**
     * Assigning 1 replaces any bits already set; requestRebind then schedules the pass that clears
     * them.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    /**
     * True from invalidateAll until the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    /**
     * Any id and value are accepted and ignored; the result is true.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    /**
     * Clears the flags under the lock and touches no view.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static ActivityPreviewBackgroundsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewBackgroundsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_preview_backgrounds, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPreviewBackgroundsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewBackgroundsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates detached from any parent, then passes the view through bind and its tag check.
        return bind(inflater.inflate(R.layout.activity_preview_backgrounds, null, false), component);
    }
    @NonNull
    public static ActivityPreviewBackgroundsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewBackgroundsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only "layout/activity_preview_backgrounds_0" is accepted, so a root of another layout,
        // or one this class already bound, throws.
        if ("layout/activity_preview_backgrounds_0".equals(view.getTag())) {
            return new ActivityPreviewBackgroundsBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
