/*
 * Checks email addresses against Android's Patterns.EMAIL_ADDRESS, rejecting null or empty text
 * first; the EditText overload checks the field's current text.
 */
package com.caltafen.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class Validator {

    public static boolean isEmailValid(EditText editText) {
        return isEmailValid(editText.getText().toString());
    }

    public static boolean isEmailValid(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
     return Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }

}
