/*
 * Holds direct references to the giant square screen's views, its toolbar, square view, control
 * rows, buttons, progress bar and banner, found once by ViewDataBinding.mapBindings from the slot
 * table in the static block. The constructor fills every field from its slot and then calls
 * invalidateAll, which sets a dirty bit and schedules a pass. executeBindings only clears that
 * bit, since no view is bound to data. Each static inflate and bind method reaches the
 * constructor, after bind has checked the root's tag.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;
import com.welrovik.instagrids.R;
import com.welrovik.instagrids.ui.views.GiantSquare;

/**
 * Direct references to the views of R.layout.activity_giant_square. There are no variables and
 * no observed fields.
 */
public class ActivityGiantSquareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots read back by the constructor; twelve ids fill slots 1 to 12, e.g.
     * R.id.square_done is 11, so squareDone is bindings[11].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AdView banner;
    @NonNull
    public final AppCompatImageView camera;
    @NonNull
    public final AppCompatImageView delete;
    @NonNull
    public final AppCompatImageView done;
    @NonNull
    public final AppCompatImageView gallery;
    @NonNull
    public final GiantSquare giant;
    /**
     * The root from slot 0, kept private, whose plain tag the constructor clears.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout squareActions;
    @NonNull
    public final AppCompatImageView squareCancel;
    @NonNull
    public final LinearLayout squareControls;
    @NonNull
    public final AppCompatImageView squareDone;
    @NonNull
    public final Toolbar toolbar;
    /**
     * All bits start set, so hasPendingBindings is true from construction; the constructor's
     * invalidateAll then sets it to 1 until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    static {
        // No included layouts. Slot 0 is the root, so the ids start at 1, and the highest, 12,
        // gives the slot count of 13 used in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.done, 2);
        sViewsWithIds.put(R.id.giant, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.square_controls, 5);
        sViewsWithIds.put(R.id.gallery, 6);
        sViewsWithIds.put(R.id.camera, 7);
        sViewsWithIds.put(R.id.delete, 8);
        sViewsWithIds.put(R.id.square_actions, 9);
        sViewsWithIds.put(R.id.square_cancel, 10);
        sViewsWithIds.put(R.id.square_done, 11);
        sViewsWithIds.put(R.id.banner, 12);
    }
    /**
     * mapBindings returns a 13-slot array, slot 0 being the root; the 0 passed up is the count of
     * observed fields. A view of another type under one of the ids makes its cast throw
     * ClassCastException.
     */
    public ActivityGiantSquareBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, ActivityGiantSquareBinding.sIncludes, ActivityGiantSquareBinding.sViewsWithIds);
        this.banner = (AdView) bindings[12];
        this.camera = (AppCompatImageView) bindings[7];
        this.delete = (AppCompatImageView) bindings[8];
        this.done = (AppCompatImageView) bindings[2];
        this.gallery = (AppCompatImageView) bindings[6];
        this.giant = (GiantSquare) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the layout tag cleared, a second bind on this root finds null and throws.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.squareActions = (LinearLayout) bindings[9];
        this.squareCancel = (AppCompatImageView) bindings[10];
        this.squareControls = (LinearLayout) bindings[5];
        this.squareDone = (AppCompatImageView) bindings[11];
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
     * Any id and value are accepted, nothing is stored, and true is returned.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    /**
     * Clears the flags under the lock; no view is touched.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static ActivityGiantSquareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGiantSquareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_giant_square, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGiantSquareBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGiantSquareBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates with no parent and no attach, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.activity_giant_square, null, false), component);
    }
    @NonNull
    public static ActivityGiantSquareBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGiantSquareBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only "layout/activity_giant_square_0" is accepted, so a root of another layout, or one
        // this class already bound, throws.
        if ("layout/activity_giant_square_0".equals(view.getTag())) {
            return new ActivityGiantSquareBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
