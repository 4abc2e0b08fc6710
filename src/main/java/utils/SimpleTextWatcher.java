/*
 * Adapts TextWatcher so that a subclass implements only onTextChange. After each edit it gets the
 * whole current text as a String, and the before and after callbacks do nothing.
 */
package utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that only reports the new text.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    public abstract void onTextChange(String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChange(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
