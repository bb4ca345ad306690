/*
 * Exposes the toolbar, list, download text, progress bar, error text and banner of the
 * activity_store_preview layout as typed fields over a FrameLayout root. inflate and bind are the
 * entry points, and bind builds an instance only when the root's tag equals
 * "layout/activity_store_preview_0". The constructor fills a 7-slot array from the view tree and
 * copies each slot into its field. With no variables or includes, the dirty-flag cycle only sets
 * and clears one bit.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class ActivityStorePreviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AdView banner;
    @NonNull
    public final AppCompatTextView download;
    @NonNull
    public final AppCompatTextView errorView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * -1 means all bits are dirty, so the first hasPendingBindings call returns true.
     */
    private long mDirtyFlags = -1L;
    static {
        // No included layouts, so this stays null.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar, 1);
        ActivityStorePreviewBinding.sViewsWithIds.put(R.id.list, 2);
        ActivityStorePreviewBinding.sViewsWithIds.put(R.id.download, 3);
        ActivityStorePreviewBinding.sViewsWithIds.put(R.id.progress, 4);
        ActivityStorePreviewBinding.sViewsWithIds.put(R.id.error_view, 5);
        ActivityStorePreviewBinding.sViewsWithIds.put(R.id.banner, 6);
    }
    public ActivityStorePreviewBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // No observed fields; onFieldChange always answers false.
        super(bindingComponent, root, 0);
        // The count of 7 must cover the highest slot used, 6.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, ActivityStorePreviewBinding.sIncludes, ActivityStorePreviewBinding.sViewsWithIds);
        this.banner = (AdView) bindings[6];
        this.download = (AppCompatTextView) bindings[3];
        this.errorView = (AppCompatTextView) bindings[5];
        this.list = (RecyclerView) bindings[2];
        this.progress = (ProgressBar) bindings[4];
        this.rootView = (FrameLayout) bindings[0];
        // Removes the layout marker from the root before setRootTag attaches this binding.
        this.rootView.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is enough because nothing is bound.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    /**
     * True until executeBindings has reset the flag to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    /**
     * Returns true for every id while ignoring the value, because the layout has no variables.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    /**
     * Clears the dirty flag under the lock; no view is updated.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static ActivityStorePreviewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStorePreviewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one step; attachToRoot decides whether the view
        // joins root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_store_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityStorePreviewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStorePreviewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflated without a parent, so bind must still verify the tag.
        return bind(inflater.inflate(R.layout.activity_store_preview, null, false), component);
    }
    @NonNull
    public static ActivityStorePreviewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStorePreviewBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        if ("layout/activity_store_preview_0".equals(view.getTag())) {
            return new ActivityStorePreviewBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
