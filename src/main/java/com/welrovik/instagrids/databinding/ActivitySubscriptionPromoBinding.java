/*
 * Holds typed references to the views of the activity_subscription_promo layout and wraps a view
 * only after checking that it comes from that layout. The inflate overloads either hand off to
 * DataBindingUtil or inflate the layout themselves and pass the root to bind, which checks the
 * root's tag and calls the public constructor. That constructor has mapBindings collect the views
 * into an 8-slot array laid out by sViewsWithIds, with slot 0 as the root, and the private
 * constructor casts each slot to its field. No variables are held, so the dirty flag just marks
 * that a pass is pending, and executeBindings clears it.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.welrovik.instagrids.R;

import me.relex.circleindicator.CircleIndicator;

public class ActivitySubscriptionPromoBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is kept for the root,
     * so ids start at 1 and the array size of 8 is the highest slot, 7, plus one.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.subs_terms, 2);
        sViewsWithIds.put(R.id.subs_terms_text, 3);
        sViewsWithIds.put(R.id.next, 4);
        sViewsWithIds.put(R.id.next_text, 5);
        sViewsWithIds.put(R.id.next_icon, 6);
        sViewsWithIds.put(R.id.pager, 7);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; each read and
     * write of it here happens under synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final CardView next;
    @NonNull
    public final AppCompatImageView nextIcon;
    @NonNull
    public final AppCompatTextView nextText;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final ScrollView subsTerms;
    @NonNull
    public final AppCompatTextView subsTermsText;

    public ActivitySubscriptionPromoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 0,
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds), sViewsWithIds);
    }
    private ActivitySubscriptionPromoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull Object[] bindings, @Nullable SparseIntArray indexToId) {
        super(bindingComponent, root, localFieldCount);
        this.indicator = (CircleIndicator) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which is the value bind compares against, so a later direct
        // bind call on this same view fails its check; setRootTag then attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.next = (CardView) bindings[4];
        this.nextIcon = (AppCompatImageView) bindings[6];
        this.nextText = (AppCompatTextView) bindings[5];
        this.pager = (ViewPager) bindings[7];
        this.subsTerms = (ScrollView) bindings[2];
        this.subsTermsText = (AppCompatTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1 is the one bit this class uses, and it marks
                // the layout for a full pass on the next rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // localFieldCount is 0, so nothing is observed and a field change never asks for a
            // rebind.
            return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id while storing nothing, so setting a variable on this binding
        // leaves the views unchanged.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, after which hasPendingBindings returns
            // false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySubscriptionPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscriptionPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySubscriptionPromoBinding>inflate(inflater, R.layout.activity_subscription_promo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySubscriptionPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscriptionPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then goes through
        // bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_subscription_promo, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySubscriptionPromoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscriptionPromoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string; a view from another layout, or
        // one whose tag an earlier binding cleared, makes this throw with the tag it found.
        if (!"layout/activity_subscription_promo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubscriptionPromoBinding(bindingComponent, view);
    }
}
