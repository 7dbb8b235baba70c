package com.britebex.people;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britebex.people.databinding.ActivityPathwaysListHolderBindingImpl;
import com.britebex.people.databinding.FragmentAsmtMenuBindingImpl;
import com.britebex.people.databinding.FragmentAsmtTypeListBindingImpl;
import com.britebex.people.databinding.FragmentPathwaysListBindingImpl;
import com.britebex.people.databinding.LayPathwaysListItemBindingImpl;
import com.britebex.people.databinding.LayStepListItemBindingImpl;
import com.britebex.people.databinding.LayoutHeaderWithBackBtnBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes, and maps tags and binding variable
 * ids back to layout ids and names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYPATHWAYSLISTHOLDER = 1;

  private static final int LAYOUT_FRAGMENTASMTMENU = 2;

  private static final int LAYOUT_FRAGMENTASMTTYPELIST = 3;

  private static final int LAYOUT_FRAGMENTPATHWAYSLIST = 4;

  private static final int LAYOUT_LAYPATHWAYSLISTITEM = 5;

  private static final int LAYOUT_LAYSTEPLISTITEM = 6;

  private static final int LAYOUT_LAYOUTHEADERWITHBACKBTN = 7;

  /**
   * Keyed by resource id and valued by the local ids above. Seven entries, one per layout
   * constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pathways_list_holder, LAYOUT_ACTIVITYPATHWAYSLISTHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asmt_menu, LAYOUT_FRAGMENTASMTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asmt_type_list, LAYOUT_FRAGMENTASMTTYPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pathways_list, LAYOUT_FRAGMENTPATHWAYSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_pathways_list_item, LAYOUT_LAYPATHWAYSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_step_list_item, LAYOUT_LAYSTEPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_with_back_btn, LAYOUT_LAYOUTHEADERWITHBACKBTN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not in the table yields 0, and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout that was inflated. A null tag throws; a tag that does
      // not equal the expected string exactly throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPATHWAYSLISTHOLDER: {
          if ("layout/activity_pathways_list_holder_0".equals(tag)) {
            return new ActivityPathwaysListHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pathways_list_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASMTMENU: {
          // The phone layout and its sw600dp two-pane variant carry the same tag.
          if ("layout/fragment_asmt_menu_0".equals(tag)) {
            return new FragmentAsmtMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asmt_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASMTTYPELIST: {
          if ("layout/fragment_asmt_type_list_0".equals(tag)) {
            return new FragmentAsmtTypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asmt_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPATHWAYSLIST: {
          if ("layout/fragment_pathways_list_0".equals(tag)) {
            return new FragmentPathwaysListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pathways_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYPATHWAYSLISTITEM: {
          if ("layout/lay_pathways_list_item_0".equals(tag)) {
            return new LayPathwaysListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_pathways_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYSTEPLISTITEM: {
          if ("layout/lay_step_list_item_0".equals(tag)) {
            return new LayStepListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_step_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADERWITHBACKBTN: {
          if ("layout/layout_header_with_back_btn_0".equals(tag)) {
            return new LayoutHeaderWithBackBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_header_with_back_btn is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] is never read on an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checked before unboxing, since auto-unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Inverse of the BR constants: each key here must equal the BR value with the same name. The
   * app's layouts declare no variables, so _all is the only entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag string to resource id, the reverse direction of the tag checks in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_pathways_list_holder_0", R.layout.activity_pathways_list_holder);
      sKeys.put("layout/fragment_asmt_menu_0", R.layout.fragment_asmt_menu);
      sKeys.put("layout/fragment_asmt_type_list_0", R.layout.fragment_asmt_type_list);
      sKeys.put("layout/fragment_pathways_list_0", R.layout.fragment_pathways_list);
      sKeys.put("layout/lay_pathways_list_item_0", R.layout.lay_pathways_list_item);
      sKeys.put("layout/lay_step_list_item_0", R.layout.lay_step_list_item);
      sKeys.put("layout/layout_header_with_back_btn_0", R.layout.layout_header_with_back_btn);
    }
  }
}
