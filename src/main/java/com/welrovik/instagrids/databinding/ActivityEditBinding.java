/*
 * Holds direct references to the edit screen's views and to the binding of its included color
 * picker, all found once by ViewDataBinding.mapBindings from the slot tables in the static block.
 * The constructor fills every field from its slot and then calls invalidateAll, which schedules
 * the first pass. Dirty bits are set by invalidateAll and by change notices from the included
 * binding, and cleared by executeBindings, which only hands work down to the included binding.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach the included binding, so the
 * two stay in step.
 */
package com.welrovik.instagrids.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.welrovik.instagrids.R;
import com.welrovik.instagrids.ui.views.ScaleImageView;

/**
 * Direct references to the views of R.layout.activity_edit, plus the binding of the included
 * bottom_color_picker layout.
 */
public class ActivityEditBinding extends ViewDataBinding {
    /**
     * Tells mapBindings that the slot 0 view includes one layout, whose binding goes into slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to the slots the constructor reads back, e.g. R.id.banner to 8, so banner
     * comes from bindings[8].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AdView banner;
    @NonNull
    public final View bottomSheetBackground;
    @NonNull
    public final RecyclerView colorList;
    /**
     * Taken from slot 1; invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
     * all call through it.
     */
    @Nullable
    public final BottomColorPickerBinding colorPickerView;
    @NonNull
    public final AppCompatImageView done;
    @NonNull
    public final RecyclerView gridsList;
    @NonNull
    public final ScaleImageView gridView;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final AppCompatTextView removeAds;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Starts with every bit set, so the binding is dirty until the constructor's invalidateAll.
     * Bit 0 marks a change in the color picker binding and bit 1 a full rebind.
     */
    private long mDirtyFlags = -1L;
    static {
        // The root (slot 0) includes bottom_color_picker, whose binding lands in slot 1, so the
        // ids start at 2. The highest slot, 9, gives the slot count of 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"bottom_color_picker"}, new int[] {1}, new int[] {R.layout.bottom_color_picker});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.done, 3);
        sViewsWithIds.put(R.id.grid_view, 4);
        sViewsWithIds.put(R.id.color_list, 5);
        sViewsWithIds.put(R.id.grids_list, 6);
        sViewsWithIds.put(R.id.remove_ads, 7);
        sViewsWithIds.put(R.id.banner, 8);
        sViewsWithIds.put(R.id.bottom_sheet_background, 9);
    }
    /**
     * Each field is cast from the slot its id was given in the static table, so a view of another
     * type under that id makes the cast throw ClassCastException.
     */
    public ActivityEditBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed local field, id 0: the included color picker binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, ActivityEditBinding.sIncludes, ActivityEditBinding.sViewsWithIds);
        this.banner = (AdView) bindings[8];
        this.bottomSheetBackground = (View) bindings[9];
        this.colorList = (RecyclerView) bindings[5];
        this.colorPickerView = (BottomColorPickerBinding) bindings[1];
        // Registers the included binding with this one as its container, and executeBindings then
        // runs it through executeBindingsOn.
        this.setContainedBinding(this.colorPickerView);
        this.done = (AppCompatImageView) bindings[3];
        this.gridsList = (RecyclerView) bindings[6];
        this.gridView = (ScaleImageView) bindings[4];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // With the "layout/activity_edit_0" tag cleared, a second call to bind on the same root
        // finds a null tag and throws.
        this.mboundView0.setTag(null);
        this.removeAds = (AppCompatTextView) bindings[7];
        this.toolbar = (Toolbar) bindings[2];
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        this.setRootTag(root);
        // Ends construction by marking everything dirty and scheduling a pass, so a new binding
        // starts with pending work.
        this.invalidateAll();
    }
    /**
     * Sets bit 1 only; the call is forwarded to the included binding, whose views are not
     * rebound from here.
     */
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not or-ed, so a pending bit 0 is overwritten by bit 1.
            this.mDirtyFlags = 2L;
        }
        this.colorPickerView.invalidateAll();
        this.requestRebind();
    }
    /**
     * Pending work exists if this binding's own flags are non-zero or the included binding reports
     * its own; the own flags are read under the lock, the child is asked outside it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.colorPickerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * No variables exist on this binding: any id and value are accepted, nothing is stored, and
     * true is returned.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.colorPickerView.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Only local field 0, the included binding, is observed; notices for any other id are reported
     * as unhandled.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeColorPickerView((BottomColorPickerBinding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    /**
     * Only fieldId 0 sets bit 0 and counts as handled; any other id leaves the flags alone and
     * returns false.
     */
    private boolean onChangeColorPickerView(final BottomColorPickerBinding colorPickerView, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    protected void executeBindings() {
        // Reading and clearing the flags under the lock lets a change notice that arrives during
        // the pass set new bits for a later one.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Nothing binds on this layout's own views; the included color picker runs its own pass.
        executeBindingsOn(this.colorPickerView);
    }
    @NonNull
    public static ActivityEditBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // below applies.
        return bind(inflater.inflate(R.layout.activity_edit, null, false), component);
    }
    @NonNull
    public static ActivityEditBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only the root of this layout carries this tag; e.g. a root of activity_main carries
        // "layout/activity_main_0" and fails here.
        if ("layout/activity_edit_0".equals(view.getTag())) {
            return new ActivityEditBinding(component, view);
        }
        // The message shows the tag found, which is null for a root this class has already bound.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
