/*
 * Maps layout resource ids and view tag strings to the data binding classes of 28 layouts, and
 * maps binding ids to their names. getDataBinder takes a layout id, checks that the root view's
 * tag is the one tag string expected for that layout, and builds the matching binding around the
 * view. getLayoutId runs the same mapping in reverse, from a tag string back to a layout id.
 * convertBrIdToString reads a small fixed name table. No state is shared between calls apart from
 * that static table, so the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.welrovik.instagrids.R;
import com.welrovik.instagrids.databinding.ActivityEditBinding;
import com.welrovik.instagrids.databinding.ActivityExportBinding;
import com.welrovik.instagrids.databinding.ActivityGalleryBinding;
import com.welrovik.instagrids.databinding.ActivityGiantSquareBinding;
import com.welrovik.instagrids.databinding.ActivityMainBinding;
import com.welrovik.instagrids.databinding.ActivityPreviewBackgroundsBinding;
import com.welrovik.instagrids.databinding.ActivityPreviewBinding;
import com.welrovik.instagrids.databinding.ActivityStickersBinding;
import com.welrovik.instagrids.databinding.ActivityStoreBinding;
import com.welrovik.instagrids.databinding.ActivityStorePreviewBinding;
import com.welrovik.instagrids.databinding.ActivitySubscriptionBinding;
import com.welrovik.instagrids.databinding.ActivitySubscriptionPromoBinding;
import com.welrovik.instagrids.databinding.BottomColorPickerBinding;
import com.welrovik.instagrids.databinding.ExportItemBinding;
import com.welrovik.instagrids.databinding.FragmentPhotoBinding;
import com.welrovik.instagrids.databinding.FragmentPromoSlideBinding;
import com.welrovik.instagrids.databinding.FragmentPromoSubscribeBinding;
import com.welrovik.instagrids.databinding.GridsItemBinding;
import com.welrovik.instagrids.databinding.ItemColorBinding;
import com.welrovik.instagrids.databinding.ItemImageBinding;
import com.welrovik.instagrids.databinding.ItemPhotoStickerBinding;
import com.welrovik.instagrids.databinding.ItemPreviewBackgroundBinding;
import com.welrovik.instagrids.databinding.ItemStickerBinding;
import com.welrovik.instagrids.databinding.ItemStickerPackBinding;
import com.welrovik.instagrids.databinding.ItemStoreBackgroundBinding;
import com.welrovik.instagrids.databinding.ItemStorePreviewBinding;
import com.welrovik.instagrids.databinding.ItemStoreStickerBinding;
import com.welrovik.instagrids.databinding.ViewColorPickerBinding;

/**
 * Holds no instance fields: each method answers from its switch statements or from the static
 * lookup table, so one instance serves every call.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Has nothing to initialise, because every mapping lives in switch statements or in the static
   * nested table.
   */
  public DataBinderMapperImpl() {
  }
  
  /**
   * Picks the binding class from layoutId, then checks the view's tag before building it. For
   * R.layout.item_color with a view tagged "layout/item_color_0", it returns a new
   * ItemColorBinding. A null tag throws RuntimeException. Any other tag throws
   * IllegalArgumentException that names the layout and the tag it got. An unlisted layout id falls
   * out of the switch and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Reads the tag once, before the switch, so every case tests the same value and getTag runs
    // only once per call.
    final Object tag = view.getTag();
    // The case labels must be constant expressions for a switch to compile, so this depends on the
    // R.layout fields being constants. Each case follows the same three steps as the activity_edit
    // case below.
    switch(layoutId) {
      case R.layout.activity_edit:
        // Comes before the string match so that a missing tag gives its own message. Without it,
        // equals would just return false for null, and the IllegalArgumentException below would
        // report "Received: null" instead.
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Calls equals on the string literal, not on the tag, so any Object tag is allowed. A tag
        // that is not a String, or a String with another suffix than "_0", fails here and falls to
        // the throw.
        if ("layout/activity_edit_0".equals(tag)) {
          return new ActivityEditBinding(bindingComponent, view);
        }
        // Adds the received tag to the message through string concatenation, which uses its
        // toString, so the message shows whatever object was actually attached.
        throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + tag);
      case R.layout.activity_export:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_export_0".equals(tag)) {
          return new ActivityExportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_export is invalid. Received: " + tag);
      case R.layout.activity_gallery:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_gallery_0".equals(tag)) {
          return new ActivityGalleryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
      case R.layout.activity_giant_square:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_giant_square_0".equals(tag)) {
          return new ActivityGiantSquareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_giant_square is invalid. Received: " + tag);
      case R.layout.activity_main:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      case R.layout.activity_preview:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_0".equals(tag)) {
          return new ActivityPreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
      case R.layout.activity_preview_backgrounds:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_backgrounds_0".equals(tag)) {
          return new ActivityPreviewBackgroundsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_backgrounds is invalid. Received: " + tag);
      case R.layout.activity_stickers:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_stickers_0".equals(tag)) {
          return new ActivityStickersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_stickers is invalid. Received: " + tag);
      case R.layout.activity_store:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_store_0".equals(tag)) {
          return new ActivityStoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_store is invalid. Received: " + tag);
      case R.layout.activity_store_preview:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_store_preview_0".equals(tag)) {
          return new ActivityStorePreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_preview is invalid. Received: " + tag);
      case R.layout.activity_subscription:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_subscription_0".equals(tag)) {
          return new ActivitySubscriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
      case R.layout.activity_subscription_promo:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_subscription_promo_0".equals(tag)) {
          return new ActivitySubscriptionPromoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_promo is invalid. Received: " + tag);
      case R.layout.bottom_color_picker:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/bottom_color_picker_0".equals(tag)) {
          return new BottomColorPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bottom_color_picker is invalid. Received: " + tag);
      case R.layout.export_item:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/export_item_0".equals(tag)) {
          return new ExportItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for export_item is invalid. Received: " + tag);
      case R.layout.fragment_photo:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_photo_0".equals(tag)) {
          return new FragmentPhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
      case R.layout.fragment_promo_slide:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_promo_slide_0".equals(tag)) {
          return new FragmentPromoSlideBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promo_slide is invalid. Received: " + tag);
      // Follows the same check, match and throw order as every other case; a new layout needs a
      // new case of this shape here and a matching tag case in getLayoutId.
      case R.layout.fragment_promo_subscribe:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_promo_subscribe_0".equals(tag)) {
          return new FragmentPromoSubscribeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promo_subscribe is invalid. Received: " + tag);
      case R.layout.grids_item:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/grids_item_0".equals(tag)) {
          return new GridsItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for grids_item is invalid. Received: " + tag);
      case R.layout.item_color:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_color_0".equals(tag)) {
          return new ItemColorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
      case R.layout.item_image:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_image_0".equals(tag)) {
          return new ItemImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
      case R.layout.item_photo_sticker:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_photo_sticker_0".equals(tag)) {
          return new ItemPhotoStickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_sticker is invalid. Received: " + tag);
      case R.layout.item_preview_background:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_preview_background_0".equals(tag)) {
          return new ItemPreviewBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_preview_background is invalid. Received: " + tag);
      case R.layout.item_sticker:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_sticker_0".equals(tag)) {
          return new ItemStickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
      case R.layout.item_sticker_pack:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_sticker_pack_0".equals(tag)) {
          return new ItemStickerPackBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_pack is invalid. Received: " + tag);
      case R.layout.item_store_background:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_store_background_0".equals(tag)) {
          return new ItemStoreBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_store_background is invalid. Received: " + tag);
      case R.layout.item_store_preview:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_store_preview_0".equals(tag)) {
          return new ItemStorePreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_store_preview is invalid. Received: " + tag);
      case R.layout.item_store_sticker:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_store_sticker_0".equals(tag)) {
          return new ItemStoreStickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_store_sticker is invalid. Received: " + tag);
      // The last listed layout. Like every case before it, it either returns a binding or throws,
      // so no case falls through into the next one.
      case R.layout.view_color_picker:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_color_picker_0".equals(tag)) {
          return new ViewColorPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_color_picker is invalid. Received: " + tag);
    }
    // Reached only when layoutId matches none of the 28 cases. A listed layout never gets here,
    // because each of its cases ends in a return or a throw.
    return null;
  }
  
  /**
   * The overload for layouts whose binding spans several root views. No layout is handled here, so
   * every call returns null whatever views or layoutId it gets.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null without reading views or bindingComponent, so a null or empty array gets the
    // same result as any other.
    return null;
  }
  
  /**
   * Turns a view tag back into a layout resource id. For example, "layout/activity_store_0" gives
   * R.layout.activity_store, and an unknown string gives 0. The tag strings here must stay in step
   * with the ones getDataBinder accepts. If one side changes alone, a layout found here would then
   * be rejected by getDataBinder, or the other way round.
   */
  @Override
  public int getLayoutId(String tag) {
    // Needed because a switch on a null String throws NullPointerException. Returning 0 gives null
    // the same "no layout" answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Matching is by exact string equality, so case and suffix must match. "layout/item_color_1"
    // or "Layout/item_color_0" both fall through to the 0 below. The order of cases has no effect
    // on the result.
    switch(tag) {
      case "layout/item_image_0":
        return R.layout.item_image;
      case "layout/view_color_picker_0":
        return R.layout.view_color_picker;
      case "layout/activity_giant_square_0":
        return R.layout.activity_giant_square;
      case "layout/fragment_photo_0":
        return R.layout.fragment_photo;
      case "layout/fragment_promo_subscribe_0":
        return R.layout.fragment_promo_subscribe;
      case "layout/item_store_sticker_0":
        return R.layout.item_store_sticker;
      case "layout/activity_stickers_0":
        return R.layout.activity_stickers;
      case "layout/item_preview_background_0":
        return R.layout.item_preview_background;
      case "layout/activity_subscription_0":
        return R.layout.activity_subscription;
      case "layout/item_photo_sticker_0":
        return R.layout.item_photo_sticker;
      case "layout/grids_item_0":
        return R.layout.grids_item;
      case "layout/item_sticker_0":
        return R.layout.item_sticker;
      case "layout/export_item_0":
        return R.layout.export_item;
      case "layout/item_sticker_pack_0":
        return R.layout.item_sticker_pack;
      case "layout/activity_edit_0":
        return R.layout.activity_edit;
      case "layout/bottom_color_picker_0":
        return R.layout.bottom_color_picker;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/activity_preview_0":
        return R.layout.activity_preview;
      case "layout/item_store_background_0":
        return R.layout.item_store_background;
      case "layout/fragment_promo_slide_0":
        return R.layout.fragment_promo_slide;
      case "layout/activity_preview_backgrounds_0":
        return R.layout.activity_preview_backgrounds;
      case "layout/item_color_0":
        return R.layout.item_color;
      case "layout/item_store_preview_0":
        return R.layout.item_store_preview;
      case "layout/activity_export_0":
        return R.layout.activity_export;
      case "layout/activity_gallery_0":
        return R.layout.activity_gallery;
      case "layout/activity_store_preview_0":
        return R.layout.activity_store_preview;
      case "layout/activity_subscription_promo_0":
        return R.layout.activity_subscription_promo;
      case "layout/activity_store_0":
        return R.layout.activity_store;
    }
    // Zero is the "not found" value for both null and unmatched tags.
    return 0;
  }
  
  /**
   * Turns a binding id into its name by using the id as an index into InnerBrLookup.sKeys. With
   * the two entries shown, 0 gives "_all", 1 gives "segment", and any other id, such as -1 or 2,
   * gives null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Checks both ends of the range before indexing, so a negative id or one past the end returns
    // null instead of throwing ArrayIndexOutOfBoundsException. The upper bound reads the array
    // length, so adding entries to sKeys needs no change here.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Returns the shared array element itself; the strings cannot change, but the array slot is
    // not final and could be reassigned.
    return InnerBrLookup.sKeys[id];
  }
  
  /**
   * Keeps the id-to-name table in a nested class, so the array is only set up when the class is
   * first used, the first time convertBrIdToString reaches the bounds check.
   */
  private static class InnerBrLookup {
    /**
     * The index of each entry is its id, so the order of this list matters. Entry 0 is "_all" and
     * entry 1 is "segment". Putting a new name anywhere but the end would shift every name after
     * it to a new id.
     */
    static String[] sKeys = new String[]{
      "_all",
      "segment"};
  }
}
