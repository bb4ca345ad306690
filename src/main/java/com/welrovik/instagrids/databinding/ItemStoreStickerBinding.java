/*
 * Holds typed references to the LinearLayout root of item_store_sticker and to its image, title,
 * description and status views. Static state maps each id to a slot; mapBindings fills a five-slot
 * array from the inflated tree, and the constructor casts each slot into a final field. The
 * constructor also clears the root's layout tag, stores the binding on the root and marks it
 * dirty, so one rebind is scheduled. The dirty flag is the only mutable field here, and every
 * access to it after construction happens under the binding's lock.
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
 * Direct references to the views of R.layout.item_store_sticker. There are no variables and no
 * observed fields.
 */
public class ItemStoreStickerBinding extends ViewDataBinding {
    /**
     * Null since the layout has no include tags to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Cast from slot 3; if the layout's description view changes type, the constructor throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView description;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatTextView status;
    @NonNull
    public final AppCompatTextView title;
    /**
     * Goes from -1 at creation to 1 after invalidateAll and 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;
    static {
        // No included layouts. Slot 0 is the root, so the ids start at 1, and the highest, 4,
        // gives the slot count of 5 used in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.status, 4);
    }
    public ItemStoreStickerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Views whose ids are absent from sViewsWithIds are skipped and get no slot.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, ItemStoreStickerBinding.sIncludes, ItemStoreStickerBinding.sViewsWithIds);
        this.description = (AppCompatTextView) bindings[3];
        this.image = (AppCompatImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.status = (AppCompatTextView) bindings[4];
        this.title = (AppCompatTextView) bindings[2];
        // Lets DataBindingUtil.getBinding return this instance for the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Runs outside the synchronized block, after the flag is already set.
        this.requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false: there are no observed fields whose change could dirty this binding.
        return false;
    }
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Leaves the views untouched, since no expression writes to them.
            this.mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static ItemStoreStickerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStoreStickerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // With attachToRoot false and a non-null root, the parent only supplies LayoutParams.
        return DataBindingUtil.inflate(inflater, R.layout.item_store_sticker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemStoreStickerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStoreStickerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.item_store_sticker, null, false), component);
    }
    @NonNull
    public static ItemStoreStickerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStoreStickerBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // A null or foreign tag fails this check; so does this root after it has been bound once.
        if ("layout/item_store_sticker_0".equals(view.getTag())) {
            return new ItemStoreStickerBinding(component, view);
        }
        // The message includes the actual tag, which prints as null for an untagged view.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
