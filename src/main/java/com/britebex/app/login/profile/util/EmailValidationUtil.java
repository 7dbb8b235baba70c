/*
 * Checks that a string is non-empty and, after trimming surrounding whitespace, matches Android's
 * built-in email address pattern.
 */
package com.britebex.app.login.profile.util;

import android.text.TextUtils;
import android.util.Patterns;

public class EmailValidationUtil {

    public static Boolean isValidEmail(String email){
         return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

}
