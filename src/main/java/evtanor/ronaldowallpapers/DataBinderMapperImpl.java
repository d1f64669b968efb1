/*
 * Turns a layout resource id and its inflated view into the generated data-binding class for one
 * of four layouts. A static table maps the resource id to a small index. The view's tag is then
 * checked against the tag expected for that layout, and the matching binding is built. Ids not in
 * the table yield null. collectDependencies supplies the library's base-adapters mapper as a
 * further mapper.
 */
package evtanor.ronaldowallpapers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import evtanor.ronaldowallpapers.databinding.AdListItemBinding;
import evtanor.ronaldowallpapers.databinding.ListItemBinding;
import evtanor.ronaldowallpapers.databinding.RecentFragmentBinding;
import evtanor.ronaldowallpapers.databinding.WallpaperItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean "not
   * one of these layouts".
   */
  private static final int LAYOUT_ADLISTITEM = 1;

  private static final int LAYOUT_LISTITEM = 2;

  private static final int LAYOUT_RECENTFRAGMENT = 3;

  private static final int LAYOUT_WALLPAPERITEM = 4;

  // Maps layout resource ids to the internal binding indices above.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_list_item, LAYOUT_ADLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item, LAYOUT_LISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_fragment, LAYOUT_RECENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_item, LAYOUT_WALLPAPERITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id missing from the table gives 0 here, skips the whole block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose view has no tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADLISTITEM: {
          // The tag must equal this exact string. Any other tag, such as one from a different
          // layout, throws instead of falling through to null.
          if("layout/ad_list_item_0".equals(tag)) {
            return new AdListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ad_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEM: {
          if("layout/list_item_0".equals(tag)) {
            return new ListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTFRAGMENT: {
          if("layout/recent_fragment_0".equals(tag)) {
            return new RecentFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recent_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERITEM: {
          if("layout/wallpaper_item_0".equals(tag)) {
            return new WallpaperItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. None of the four layouts builds a binding here, so
      // even a tagged known layout reaches return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
