/*
 * Wraps the bottom_color_picker layout and gives callers direct fields for the color picker, its
 * SV bar, the frame around the buttons, and the cancel and apply images. A view enters through
 * inflate, which either delegates to DataBindingUtil or inflates without a parent and calls bind,
 * and bind checks the root tag before constructing. mapBindings fills a 6-slot array using
 * sViewsWithIds, and the private constructor casts slot 0, the root, to colorPickerControls and
 * the other slots to their fields. There are no variables, so the binding tracks a single
 * pending-pass bit.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.welrovik.instagrids.R;

public class BottomColorPickerBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.picker, 1);
        sViewsWithIds.put(R.id.sv_bar, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.picker_cancel, 4);
        sViewsWithIds.put(R.id.picker_apply, 5);
    }
    /**
     * All bits are set at creation, so a pass is reported as pending even before invalidateAll
     * narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final LinearLayout colorPickerControls;
    @NonNull
    public final FrameLayout linearLayout;
    @NonNull
    public final ColorPicker picker;
    @NonNull
    public final AppCompatImageView pickerApply;
    @NonNull
    public final AppCompatImageView pickerCancel;
    @NonNull
    public final SVBar svBar;

    public BottomColorPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 0,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds), sViewsWithIds);
    }
    private BottomColorPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull Object[] bindings, @Nullable SparseIntArray indexToId) {
        super(bindingComponent, root, localFieldCount);
        this.colorPickerControls = (LinearLayout) bindings[0];
        // Unlike the other layouts' roots, this one is a public field; its tag is cleared once
        // mapped, so the static bind would reject this same view afterwards.
        this.colorPickerControls.setTag(null);
        this.linearLayout = (FrameLayout) bindings[3];
        this.picker = (ColorPicker) bindings[1];
        this.pickerApply = (AppCompatImageView) bindings[5];
        this.pickerCancel = (AppCompatImageView) bindings[4];
        this.svBar = (SVBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 is the whole state change, because this class has no variable bits
                // to preserve.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; with no variables, that bit is the
            // invalidateAll flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id without storing anything.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags out under the lock; no view here depends on data, so nothing is
            // written to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BottomColorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomColorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into root, attaching it when attachToRoot is
        // true.
        return DataBindingUtil.<BottomColorPickerBinding>inflate(inflater, R.layout.bottom_color_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BottomColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomColorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.bottom_color_picker, null, false), bindingComponent);
    }
    @NonNull
    public static BottomColorPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomColorPickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view's tag is not this layout's marker, for example for a root from
        // another layout or one already wrapped and untagged.
        if (!"layout/bottom_color_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomColorPickerBinding(bindingComponent, view);
    }
}
