/*
 * Picks the generated binding class for a view inflated from one of this module's sixteen layouts.
 * getDataBinder turns the layout resource id into a local number from 1 to 16 through
 * INTERNAL_LAYOUT_ID_LOOKUP, and that number selects a switch case. The case then checks that the
 * view's tag equals the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId does the reverse step, from tag string to resource id, and convertBrIdToString turns
 * BR ids into names. A new layout needs matching entries in both layout tables and in the switch.
 */
package com.britebex.app.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.databinding.ActivityAdminLoginPinScreenBindingImpl;
import com.britebex.app.login.databinding.ActivityAdminSigninBindingImpl;
import com.britebex.app.login.databinding.ActivityForgotPasswordBindingImpl;
import com.britebex.app.login.databinding.ActivityForgotPinBindingImpl;
import com.britebex.app.login.databinding.ActivityLoginBindingImpl;
import com.britebex.app.login.databinding.ActivityLoginHistoryBindingImpl;
import com.britebex.app.login.databinding.ActivityPinBindingImpl;
import com.britebex.app.login.databinding.ActivityPinSummaryBindingImpl;
import com.britebex.app.login.databinding.ActivityProfileBindingImpl;
import com.britebex.app.login.databinding.ActivitySigninBindingImpl;
import com.britebex.app.login.databinding.DialogAlertLoginBindingImpl;
import com.britebex.app.login.databinding.DialogLoadingLoginBindingImpl;
import com.britebex.app.login.databinding.LayBackHeaderBindingImpl;
import com.britebex.app.login.databinding.LayoutHeaderBindingImpl;
import com.britebex.app.login.databinding.LayoutLoadingLoginBindingImpl;
import com.britebex.app.login.databinding.LayoutLoginHistoryListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with the data binding library as this module's mapper. It holds no instance state, so
 * every method works only from the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because a lookup miss in INTERNAL_LAYOUT_ID_LOOKUP returns 0, so 0
   * has to stay free to mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYADMINLOGINPINSCREEN = 1;

  private static final int LAYOUT_ACTIVITYADMINSIGNIN = 2;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 3;

  private static final int LAYOUT_ACTIVITYFORGOTPIN = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYLOGINHISTORY = 6;

  private static final int LAYOUT_ACTIVITYPIN = 7;

  private static final int LAYOUT_ACTIVITYPINSUMMARY = 8;

  private static final int LAYOUT_ACTIVITYPROFILE = 9;

  private static final int LAYOUT_ACTIVITYSIGNIN = 10;

  private static final int LAYOUT_DIALOGALERTLOGIN = 11;

  private static final int LAYOUT_DIALOGLOADINGLOGIN = 12;

  private static final int LAYOUT_LAYBACKHEADER = 13;

  private static final int LAYOUT_LAYOUTHEADER = 14;

  private static final int LAYOUT_LAYOUTLOADINGLOGIN = 15;

  private static final int LAYOUT_LAYOUTLOGINHISTORYLISTITEM = 16;

  /**
   * The capacity of 16 fits the sixteen put calls below. SparseIntArray.get returns 0 for a key it
   * does not hold, and getDataBinder relies on that to reject layout ids from other modules.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each resource id maps to exactly one local constant. Two entries with the same local number
    // would send two layouts to the same switch case and the same binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin_login_pin_screen, LAYOUT_ACTIVITYADMINLOGINPINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin_signin, LAYOUT_ACTIVITYADMINSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_pin, LAYOUT_ACTIVITYFORGOTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_history, LAYOUT_ACTIVITYLOGINHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin, LAYOUT_ACTIVITYPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_summary, LAYOUT_ACTIVITYPINSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signin, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alert_login, LAYOUT_DIALOGALERTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading_login, LAYOUT_DIALOGLOADINGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_back_header, LAYOUT_LAYBACKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header, LAYOUT_LAYOUTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_login, LAYOUT_LAYOUTLOADINGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_history_list_item, LAYOUT_LAYOUTLOGINHISTORYLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_pin gives 7 and reaches the activity_pin case. An id that is not
    // in the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag holds the layout name and variant that were written into the view when it was
      // inflated, and it is the only check that the view really matches the layout id passed in.
      final Object tag = view.getTag();
      // A view without a tag cannot be checked, so this throws instead of returning null, which
      // callers would read as "not my layout".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the sixteen cases has the same shape: it returns a new binding when the tag
      // matches and throws otherwise, so no case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADMINLOGINPINSCREEN: {
          // Only the "_0" tag is accepted. Any other tag value for this layout throws
          // IllegalArgumentException rather than building a binding of the wrong type.
          if ("layout/activity_admin_login_pin_screen_0".equals(tag)) {
            return new ActivityAdminLoginPinScreenBindingImpl(component, view);
          }
          // The message includes the tag that was received, so a mismatch between the layout id
          // and the view can be seen from the exception alone.
          throw new IllegalArgumentException("The tag for activity_admin_login_pin_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADMINSIGNIN: {
          if ("layout/activity_admin_signin_0".equals(tag)) {
            return new ActivityAdminSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_admin_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPIN: {
          if ("layout/activity_forgot_pin_0".equals(tag)) {
            return new ActivityForgotPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINHISTORY: {
          if ("layout/activity_login_history_0".equals(tag)) {
            return new ActivityLoginHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPIN: {
          if ("layout/activity_pin_0".equals(tag)) {
            return new ActivityPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINSUMMARY: {
          if ("layout/activity_pin_summary_0".equals(tag)) {
            return new ActivityPinSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pin_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNIN: {
          if ("layout/activity_signin_0".equals(tag)) {
            return new ActivitySigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALERTLOGIN: {
          if ("layout/dialog_alert_login_0".equals(tag)) {
            return new DialogAlertLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADINGLOGIN: {
          if ("layout/dialog_loading_login_0".equals(tag)) {
            return new DialogLoadingLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYBACKHEADER: {
          if ("layout/lay_back_header_0".equals(tag)) {
            return new LayBackHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_back_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADER: {
          if ("layout/layout_header_0".equals(tag)) {
            return new LayoutHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGLOGIN: {
          if ("layout/layout_loading_login_0".equals(tag)) {
            return new LayoutLoadingLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGINHISTORYLISTITEM: {
          if ("layout/layout_login_history_list_item_0".equals(tag)) {
            return new LayoutLoginHistoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_login_history_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. Every layout in the
    // table either returns a binding or throws in its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same id-to-local-number step as in the single-view overload, with 0 again meaning the
    // layout is not in this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The later views in the array are not looked at here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No switch follows the tag check, so this overload returns null for every input that does not
    // throw, including this module's own layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gives, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_login_0" gives R.layout.activity_login. Unboxing happens only
    // after the null check, so an unknown tag returns 0 and cannot throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry, so any id outside 0 to 13 gives
    // null rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is the only dependency listed, so layouts and ids that this class
    // does not know are left for it and its own dependencies.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The name table is built in a nested holder, so its static block runs only on the first
   * convertBrIdToString call, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 14 fits ids 0 to 13. Keys and names must match the constants in BR one for
     * one, or convertBrIdToString returns the wrong name or null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "AdminLoginPinScreenViewModel");
      sKeys.put(2, "ForgotPasswordViewModel");
      sKeys.put(3, "LoginData");
      sKeys.put(4, "LoginHistoryViewModel");
      sKeys.put(5, "LoginPreference");
      sKeys.put(6, "ProfileViewModel");
      sKeys.put(7, "RememberPreference");
      sKeys.put(8, "SigninViewModel");
      sKeys.put(9, "ViewListener");
      sKeys.put(10, "clickHandler");
      sKeys.put(11, "position");
      sKeys.put(12, "view");
      sKeys.put(13, "viewModel");
    }
  }

  /**
   * Also a lazy holder: the tag map is filled on the first getLayoutId call that gets a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings the switch in getDataBinder compares against, each mapped
     * back to its resource id. A layout must therefore appear in this map, in
     * INTERNAL_LAYOUT_ID_LOOKUP and in the switch, or the steps from tag to id and from id to
     * binding will not agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // The key has to match, character for character, the string tested in the matching switch
      // case, including the "_0" suffix.
      sKeys.put("layout/activity_admin_login_pin_screen_0", R.layout.activity_admin_login_pin_screen);
      sKeys.put("layout/activity_admin_signin_0", R.layout.activity_admin_signin);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_forgot_pin_0", R.layout.activity_forgot_pin);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_history_0", R.layout.activity_login_history);
      sKeys.put("layout/activity_pin_0", R.layout.activity_pin);
      sKeys.put("layout/activity_pin_summary_0", R.layout.activity_pin_summary);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_signin_0", R.layout.activity_signin);
      sKeys.put("layout/dialog_alert_login_0", R.layout.dialog_alert_login);
      sKeys.put("layout/dialog_loading_login_0", R.layout.dialog_loading_login);
      sKeys.put("layout/lay_back_header_0", R.layout.lay_back_header);
      sKeys.put("layout/layout_header_0", R.layout.layout_header);
      sKeys.put("layout/layout_loading_login_0", R.layout.layout_loading_login);
      sKeys.put("layout/layout_login_history_list_item_0", R.layout.layout_login_history_list_item);
    }
  }
}
