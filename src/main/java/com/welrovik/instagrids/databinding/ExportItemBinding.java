/*
 * Binds one SegmentModel to an export tile made of an image view and a text label whose text and
 * background come from the segment. setSegment, or setVariable with id 1, stores the model, raises
 * bit 0x1 and asks for a rebind, while invalidateAll raises bit 0x2. executeBindings later takes
 * the flags and, if either bit is set, reads textPosition and exported from the segment, loads the
 * image through SegmentsAdapter.loadImage and styles the label. The id table is null, so
 * mapBindings places the three views into a 3-slot array without looking them up by id.
 */
package com.welrovik.instagrids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovik.instagrids.R;
import com.welrovik.instagrids.models.SegmentModel;
import com.welrovik.instagrids.ui.adapters.SegmentsAdapter;
import com.welrovik.instagrids.ui.views.WatermarkImageView;

public class ExportItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final WatermarkImageView image;
    @NonNull
    private final TextView text;
    /**
     * Read in executeBindings and may be null; in that case the label gets a null text and the
     * accent background.
     */
    @Nullable
    private SegmentModel mSegment;

    public ExportItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 0,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds), sViewsWithIds);
    }
    private ExportItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull Object[] bindings, @Nullable SparseIntArray indexToId) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tags on the root and on both bound views after mapping; because bind compares
        // the root's tag, the static bind would refuse this root afterwards.
        this.rootLayout.setTag(null);
        this.image = (WatermarkImageView) bindings[1];
        this.image.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, separate from 0x1 for a new segment; assigning it
                // drops a pending 0x1, which is harmless because executeBindings tests both bits
                // with the same 0x3 mask.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "segment" variable
        if (1 == variableId) {
            // Casts without a check, so a non-null value of another type for id 1 throws
            // ClassCastException; any other id returns false.
            setSegment((SegmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSegment(@Nullable SegmentModel segment) {
        this.mSegment = segment;
        synchronized(this) {
            // ORs the bit in so that a pending full refresh, 0x2, is kept alongside the segment
            // bit.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property id 1, the segment, changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public SegmentModel getSegment() {
        return mSegment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textBackgroundColor = 0;
        SegmentModel segment = mSegment;
        String segmentTextPosition = null;
        boolean segmentExported = false;

        // The 0x3 mask covers both the segment bit and the full-refresh bit; with neither bit set,
        // nothing below runs and the views keep their current values.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null segment leaves textPosition null and exported false, which selects the
                // accent color.
                if (segment != null) {
                    // read segment.textPosition
                    segmentTextPosition = segment.getTextPosition();
                    // read segment.exported
                    segmentExported = segment.getExported();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    // Records in the local copy which side of the color choice is taken: 0x8 when
                    // exported, 0x4 otherwise.
                    if(segmentExported) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read segment.exported ? @android:color/transparent : @color/transparentColorAccent
                textBackgroundColor = segmentExported ? getColorFromResource(text, android.R.color.transparent) : getColorFromResource(text, R.color.transparentColorAccent);
        }
        // Uses the same mask as above, so the image, background and text are refreshed together;
        // for example, an exported segment shows its textPosition on a transparent background,
        // while an unexported one gets transparentColorAccent behind the text.
        if ((dirtyFlags & 0x3L) != 0) {

            SegmentsAdapter.loadImage(this.image, segment);
            ViewBindingAdapter.setBackground(this.text, Converters.convertColorToDrawable(textBackgroundColor));
            TextViewBindingAdapter.setText(this.text, segmentTextPosition);
        }
    }
    /**
     * Declared after the methods but set at construction like any field, with every bit on until
     * invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ExportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ExportItemBinding>inflate(inflater, R.layout.export_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ExportItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.export_item, null, false), bindingComponent);
    }
    @NonNull
    public static ExportItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExportItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, including a root whose
        // tag was cleared by an earlier binding.
        if (!"layout/export_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExportItemBinding(bindingComponent, view);
    }
}
