/*
 * Holds typed references to each id'd view in the activity_stickers layout, plus the binding of
 * the included bottom_color_picker layout, so callers reach views without looking them up. The
 * static inflate and bind methods end in the constructor only for a root tagged
 * "layout/activity_stickers_0". The constructor maps the tree once into a 27-slot array and casts
 * each slot into its field. One dirty-flag word and the child binding share a single rebind cycle:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass through to
 * the included binding, and a change reported by that child sets bit 0x1.
 */
package com.welrovik.instagrids.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;
import com.welrovik.instagrids.R;
import com.welrovik.instagrids.ui.views.SegmentImageView;
import com.xiaopo.flying.sticker.StickerView;

public class ActivityStickersBinding extends ViewDataBinding {
    /**
     * Describes the one include: the bottom_color_picker layout sits under the view in slot 0, and
     * its binding is stored in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the fixed slot where mapBindings stores that view. Slots 2 to 26 come
     * from this table, slot 0 is the root and slot 1 is the include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatImageView applySticker;
    @NonNull
    public final AdView banner;
    @NonNull
    public final Barrier barrier1;
    @NonNull
    public final View bottomSheetBackground;
    @NonNull
    public final RecyclerView colorList;
    /**
     * Binding of the included color picker, taken from slot 1 and registered as a contained
     * binding so it rebinds through this one.
     */
    @Nullable
    public final BottomColorPickerBinding colorPickerView;
    @NonNull
    public final AppCompatImageView deleteSticker;
    @NonNull
    public final AppCompatImageView done;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final FrameLayout layerControls;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final FrameLayout listContainer;
    @NonNull
    public final AppCompatImageView moveLayerDown;
    @NonNull
    public final AppCompatImageView moveLayerUp;
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final SegmentImageView segmentImage;
    @NonNull
    public final AppCompatSeekBar stickerAlpha;
    @NonNull
    public final LinearLayout stickerControls;
    @NonNull
    public final ProgressBar stickerProgress;
    @NonNull
    public final View stickerProgressBackground;
    @NonNull
    public final AppCompatEditText stickerText;
    @NonNull
    public final StickerView stickerView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final AppCompatImageView textClose;
    @NonNull
    public final FrameLayout textControls;
    @NonNull
    public final AppCompatImageView textDone;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Starts with every bit set, so a new instance reports pending bindings. Bit 0x1 marks a
     * change in the included binding, and bit 0x2 is the full-invalidate bit set by invalidateAll.
     */
    private long mDirtyFlags = -1L;
    static {
        // 27 slots: the root, the include, and the 25 id'd views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, new String[] {"bottom_color_picker"}, new int[] {1}, new int[] {R.layout.bottom_color_picker});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.done, 3);
        sViewsWithIds.put(R.id.layer_controls, 4);
        sViewsWithIds.put(R.id.move_layer_up, 5);
        sViewsWithIds.put(R.id.move_layer_down, 6);
        sViewsWithIds.put(R.id.banner, 7);
        sViewsWithIds.put(R.id.barrier1, 8);
        sViewsWithIds.put(R.id.text_controls, 9);
        sViewsWithIds.put(R.id.sticker_text, 10);
        sViewsWithIds.put(R.id.text_close, 11);
        sViewsWithIds.put(R.id.text_done, 12);
        sViewsWithIds.put(R.id.stickerView, 13);
        sViewsWithIds.put(R.id.segmentImage, 14);
        sViewsWithIds.put(R.id.stickerProgressBackground, 15);
        sViewsWithIds.put(R.id.stickerProgress, 16);
        sViewsWithIds.put(R.id.list_container, 17);
        sViewsWithIds.put(R.id.list, 18);
        sViewsWithIds.put(R.id.color_list, 19);
        sViewsWithIds.put(R.id.fragment_container, 20);
        sViewsWithIds.put(R.id.sticker_controls, 21);
        sViewsWithIds.put(R.id.delete_sticker, 22);
        sViewsWithIds.put(R.id.sticker_alpha, 23);
        sViewsWithIds.put(R.id.apply_sticker, 24);
        sViewsWithIds.put(R.id.tabs, 25);
        sViewsWithIds.put(R.id.bottom_sheet_background, 26);
    }
    public ActivityStickersBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The third argument sizes the table of observed local fields; its one entry matches the
        // localFieldId 0 case in onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the view tree once and places each view in its slot. The casts below are correct
        // only while these slot numbers agree with sViewsWithIds and the include entry.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 27, ActivityStickersBinding.sIncludes, ActivityStickersBinding.sViewsWithIds);
        this.applySticker = (AppCompatImageView) bindings[24];
        this.banner = (AdView) bindings[7];
        this.barrier1 = (Barrier) bindings[8];
        this.bottomSheetBackground = (View) bindings[26];
        this.colorList = (RecyclerView) bindings[19];
        this.colorPickerView = (BottomColorPickerBinding) bindings[1];
        // Links the child to this binding, so a rebind the child requests is carried out through
        // this binding's cycle.
        this.setContainedBinding(this.colorPickerView);
        this.deleteSticker = (AppCompatImageView) bindings[22];
        this.done = (AppCompatImageView) bindings[3];
        this.fragmentContainer = (FrameLayout) bindings[20];
        this.layerControls = (FrameLayout) bindings[4];
        this.list = (RecyclerView) bindings[18];
        this.listContainer = (FrameLayout) bindings[17];
        this.moveLayerDown = (AppCompatImageView) bindings[6];
        this.moveLayerUp = (AppCompatImageView) bindings[5];
        this.rootView = (CoordinatorLayout) bindings[0];
        // Clears the layout marker tag on the root; setRootTag below then attaches this binding to
        // the root view.
        this.rootView.setTag(null);
        this.segmentImage = (SegmentImageView) bindings[14];
        this.stickerAlpha = (AppCompatSeekBar) bindings[23];
        this.stickerControls = (LinearLayout) bindings[21];
        this.stickerProgress = (ProgressBar) bindings[16];
        this.stickerProgressBackground = (View) bindings[15];
        this.stickerText = (AppCompatEditText) bindings[10];
        this.stickerView = (StickerView) bindings[13];
        this.tabs = (TabLayout) bindings[25];
        this.textClose = (AppCompatImageView) bindings[11];
        this.textControls = (FrameLayout) bindings[9];
        this.textDone = (AppCompatImageView) bindings[12];
        this.toolbar = (Toolbar) bindings[2];
        this.setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only bit 0x2 remains and any pending 0x1 bit is dropped.
            this.mDirtyFlags = 2L;
        }
        // Invalidates the child as well, so a full rebind also covers the included picker.
        this.colorPickerView.invalidateAll();
        this.requestRebind();
    }
    /**
     * True when this binding has any dirty bit, or when the included binding still has work. Only
     * the flag check runs under the lock; the child is asked outside it.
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
     * The layout declares no variables, so every id is ignored and true is returned.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    /**
     * Passes the owner on, so the included binding observes the same lifecycle.
     */
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.colorPickerView.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Local field 0 is the included color picker. Any other id returns false, which requests no
     * rebind.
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
     * Only field id 0 from the child sets bit 0x1 and returns true to request a rebind; every
     * other field id returns false.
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
    /**
     * Reads and clears the dirty bits under the lock. With no variables bound, the only remaining
     * work is running the included binding's pending bindings.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.colorPickerView);
    }
    @NonNull
    public static ActivityStickersBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStickersBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_stickers, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityStickersBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStickersBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.activity_stickers, null, false), component);
    }
    @NonNull
    public static ActivityStickersBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStickersBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        if ("layout/activity_stickers_0".equals(view.getTag())) {
            return new ActivityStickersBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
