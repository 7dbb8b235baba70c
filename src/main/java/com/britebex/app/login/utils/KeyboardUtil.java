package com.britebex.app.login.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

  /**
   * Hides the soft keyboard for whichever window currently has focus.
   */
  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    //Find the currently focused view, so we can grab the correct window token from it.
    View view = activity.getCurrentFocus();
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
      view = new View(activity);
    }
    // Flags 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

}
