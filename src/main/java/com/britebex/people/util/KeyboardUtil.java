package com.britebex.people.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers; hiding for the focused window is the login module's
 * {@link com.britebex.app.login.utils.KeyboardUtil}.
 */
public class KeyboardUtil {

    /**
     * Hides the soft keyboard of the window that has focus. Does nothing without an activity.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        com.britebex.app.login.utils.KeyboardUtil.hideKeyboard(activity);
    }

    /**
     * Hides the keyboard now and keeps it hidden when the activity's window gets focus, so it
     * does not pop up on its own for the first text field.
     */
    public static void hideActivityKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard(activity);
    }

    /**
     * Focuses editText and opens the soft keyboard for it.
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
