/*
 * Exposes the image, title and description views of the fragment_promo_slide layout as fields,
 * under a private root LinearLayout. The inflate overloads lead either to DataBindingUtil or to
 * bind, which checks the root's tag before calling the public constructor; mapBindings then fills
 * a 4-slot array from sViewsWithIds and the private constructor casts each slot. No variable is
 * bound, so the dirty flag only records that a pass is pending.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrovik.basecomponents.views.SquareImageView;
import com.welrovik.instagrids.R;

public class FragmentPromoSlideBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * image, title and description map to slots 1 to 3, with slot 0 as the root, so 4 is the array
     * size given to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
    }
    /**
     * Starts with all bits set so the binding reports pending work from the moment it is built.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final AppCompatTextView description;
    @NonNull
    public final SquareImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatTextView title;

    public FragmentPromoSlideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 0,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds), sViewsWithIds);
    }
    private FragmentPromoSlideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull Object[] bindings, @Nullable SparseIntArray indexToId) {
        super(bindingComponent, root, localFieldCount);
        this.description = (AppCompatTextView) bindings[3];
        this.image = (SquareImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, so a second direct bind on this view throws.
        this.mboundView0.setTag(null);
        this.title = (AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class uses, so assigning it is the same as marking the
                // whole layout dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings swaps the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Nothing is observed, so a field change never asks for a rebind.
            return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and nothing is stored, so a variable set here does not reach the
        // views.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags under the lock; the views keep what the layout inflated
            // with.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPromoSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally into root, and returns the binding for
        // the new view.
        return DataBindingUtil.<FragmentPromoSlideBinding>inflate(inflater, R.layout.fragment_promo_slide, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPromoSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then checks the tag through
        // bind.
        return bind(inflater.inflate(R.layout.fragment_promo_slide, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPromoSlideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoSlideBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker passes; any other tag, including null,
        // raises a RuntimeException that names it.
        if (!"layout/fragment_promo_slide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPromoSlideBinding(bindingComponent, view);
    }
}
