/*
 * Holds direct references to the views of the color picker layout. The constructor maps the
 * inflated tree once into an eight-slot array and copies each slot into a typed field. The layout
 * has no variables and no observed fields, so the rebind cycle only sets and clears one dirty
 * flag. The static inflate and bind entry points reach the constructor either through bind or
 * through DataBindingUtil.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.welrovik.instagrids.R;

public class ViewColorPickerBinding extends ViewDataBinding {

    /**
     * No included sub-layouts exist, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which is
     * found by its layout tag rather than by an id, so 7 ids need 8 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearLayout2, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.picker, 3);
        sViewsWithIds.put(R.id.svbar, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.picker_cancel, 6);
        sViewsWithIds.put(R.id.picker_apply, 7);
    }

    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final ColorPicker picker;
    @NonNull
    public final AppCompatImageView pickerApply;
    @NonNull
    public final AppCompatImageView pickerCancel;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final SVBar svbar;
    @NonNull
    public final RelativeLayout colorPickerRoot;

    /**
     * Starts at -1 so every bit reads dirty before the first invalidateAll runs. After that, only
     * bit 0x1 is ever set.
     */
    private long mDirtyFlags = -1L;
    public ViewColorPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 must be one more than the highest index in sViewsWithIds (7), or the casts
        // below would index past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.colorPickerRoot = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checks, now that the tree has been mapped.
        this.colorPickerRoot.setTag(null);
        this.linearLayout = (LinearLayout) bindings[5];
        this.linearLayout2 = (LinearLayout) bindings[1];
        this.picker = (ColorPicker) bindings[3];
        this.pickerApply = (AppCompatImageView) bindings[7];
        this.pickerCancel = (AppCompatImageView) bindings[6];
        this.scrollView = (ScrollView) bindings[2];
        this.svbar = (SVBar) bindings[4];
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is written and read under this same lock in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables: any id is accepted, nothing is stored, and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. No expressions remain to evaluate, so the
        // only visible effect is that hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a possible parent, DataBindingUtil inflates the layout and creates the binding.
        // attachToRoot decides whether the view is added to root.
        return DataBindingUtil.<ViewColorPickerBinding>inflate(inflater, R.layout.view_color_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so nothing is attached, then checks and binds the detached
        // root.
        return bind(inflater.inflate(R.layout.view_color_picker, null, false), bindingComponent);
    }

    @NonNull
    public static ViewColorPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewColorPickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout. The message quotes the tag it
        // found, for example "null" for an untagged view.
        if (!"layout/view_color_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewColorPickerBinding(bindingComponent, view);
    }
}
