/*
 * Creates data-binding objects for this app's layouts. getDataBinder turns a layout resource id
 * into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root
 * view's tag equals the matching "layout/<name>_0" string and builds the binding class paired with
 * that code. Layouts that are not in the lookup yield null. collectDependencies adds the library's
 * base adapters mapper as this mapper's single dependency.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import evtanor.ronaldowallpapers.R;

import app.wallpaper.ui.ProgressImageBindingImpl;
import app.wallpaper.ui.RecentFragmentBindingImpl;
import app.wallpaper.ui.IconTextBindingImpl;
import app.wallpaper.ui.WallpaperItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal codes start at 1 because SparseIntArray.get returns 0 for a key it does not hold.
   * That lets getDataBinder read 0 as "not one of this mapper's layouts".
   */
  private static final int LAYOUT_AD_LIST_ITEM = 1;

  private static final int LAYOUT_LIST_ITEM = 2;

  private static final int LAYOUT_RECENT_FRAGMENT = 3;

  private static final int LAYOUT_WALLPAPER_ITEM = 4;

  /**
   * The keys are layout resource ids and the values are the codes above. The initial capacity of 4
   * matches the four put calls in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_list_item, LAYOUT_AD_LIST_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item, LAYOUT_LIST_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_fragment, LAYOUT_RECENT_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_item, LAYOUT_WALLPAPER_ITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For an unregistered id this gives 0, which skips the whole block and falls through to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a registered layout, a missing tag is treated as an error and throws, rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag. For example, R.layout.list_item maps to code 2, so the
      // tag must equal "layout/list_item_0" to get a WallpaperItemBindingImpl; any other tag
      // throws IllegalArgumentException, naming the tag it received.
      switch(localizedLayoutId) {
        // The binding classes do not follow the layout names: ad_list_item gets
        // IconTextBindingImpl and wallpaper_item gets ProgressImageBindingImpl.
        case  LAYOUT_AD_LIST_ITEM: {
          if ("layout/ad_list_item_0".equals(tag)) {
            return new IconTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ad_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST_ITEM: {
          if ("layout/list_item_0".equals(tag)) {
            return new WallpaperItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENT_FRAGMENT: {
          if ("layout/recent_fragment_0".equals(tag)) {
            return new RecentFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recent_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPER_ITEM: {
          if ("layout/wallpaper_item_0".equals(tag)) {
            return new ProgressImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // This early return guarantees that views[0] below is within range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Once that check passes, every layout, registered or
      // not, reaches the null return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name keeps the library class apart from this class, which has the same
    // simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // No layout here is looked up by its tag alone.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR id 1 is the only variable, list_item's wallpaper.
    return localId == 1 ? "wallpaper" : null;
  }
}
