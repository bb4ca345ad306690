/*
 * Binds the ten id'd views of the activity_subscription layout to typed fields; the
 * ConstraintLayout root stays private as mboundView0. Construction runs through inflate or bind
 * and succeeds only when the root's tag is "layout/activity_subscription_0". The constructor maps
 * the tree into an 11-slot array, casts each slot into its field, then invalidates itself. No
 * variables, includes or observed fields exist, so executeBindings only resets the dirty flag and
 * changes no view.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovik.instagrids.R;

public class ActivitySubscriptionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatImageView close;
    @NonNull
    public final AppCompatImageView crown;
    @NonNull
    public final Guideline g1;
    /**
     * The root from slot 0 is kept private, unlike the other views; callers reach it through the
     * binding's root view instead.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final AppCompatTextView subscribe;
    @NonNull
    public final AppCompatTextView textActivate;
    @NonNull
    public final AppCompatTextView textCancelAnytime;
    @NonNull
    public final AppCompatTextView textGetFree;
    @NonNull
    public final AppCompatTextView textNoAds;
    @NonNull
    public final AppCompatTextView textNoWatermarks;
    @NonNull
    public final AppCompatTextView textUnlock;
    /**
     * All bits set at first, so a new instance reports pending bindings.
     */
    private long mDirtyFlags = -1L;
    static {
        // Null: the layout includes no other layout.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.close, 1);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.crown, 2);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.text_activate, 3);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.g1, 4);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.text_unlock, 5);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.text_get_free, 6);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.text_no_ads, 7);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.text_no_watermarks, 8);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.text_cancel_anytime, 9);
        ActivitySubscriptionBinding.sViewsWithIds.put(R.id.subscribe, 10);
    }
    public ActivitySubscriptionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 11 slots: the root plus ten id'd views; a smaller count would not hold slot 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, ActivitySubscriptionBinding.sIncludes, ActivitySubscriptionBinding.sViewsWithIds);
        this.close = (AppCompatImageView) bindings[1];
        this.crown = (AppCompatImageView) bindings[2];
        this.g1 = (Guideline) bindings[4];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout marker; setRootTag below then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.subscribe = (AppCompatTextView) bindings[10];
        this.textActivate = (AppCompatTextView) bindings[3];
        this.textCancelAnytime = (AppCompatTextView) bindings[9];
        this.textGetFree = (AppCompatTextView) bindings[6];
        this.textNoAds = (AppCompatTextView) bindings[7];
        this.textNoWatermarks = (AppCompatTextView) bindings[8];
        this.textUnlock = (AppCompatTextView) bindings[5];
        this.setRootTag(root);
        // Leaves the instance dirty and schedules a rebind that only clears the flag.
        this.invalidateAll();
    }
    public void invalidateAll() {
        // Sets the single dirty bit used by this binding.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    /**
     * Reads the flag under the same lock that executeBindings uses to clear it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    /**
     * No variables exist; each id is ignored and true is returned.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    /**
     * Resets the flag to 0 under the lock, after which hasPendingBindings returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding from the inflated layout; attachToRoot controls
        // whether the view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_subscription, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates with no parent and relies on bind to check the tag.
        return bind(inflater.inflate(R.layout.activity_subscription, null, false), component);
    }
    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only the exact layout marker passes; a null or different tag throws a RuntimeException
        // naming it.
        if ("layout/activity_subscription_0".equals(view.getTag())) {
            return new ActivitySubscriptionBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
