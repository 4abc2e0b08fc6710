/*
 * Shows and clears inline errors on `EditText` fields, using the attention icon and moving focus
 * to the field in error.
 */
package com.caltafen.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.caltafen.App;
import com.caltafen.R;

public class Errors {

	public static void setEmptyError(EditText input) {
		setError(input, App.getStr(R.string.error_please_fill));
	}

	/**
	 * Bounds are set to the icon's own size because `setError` with a drawable needs bounds to
	 * draw it.
	 */
	public static void setError(EditText input, String message) {
		Drawable errorIcon = ContextCompat.getDrawable(App.getContext(),R.drawable.ic_attention);
		errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
		input.setError(message, errorIcon);
		input.requestFocus();
	}

	public static void setError(EditText input, int stringRes) {
		setError(input, input.getContext().getString(stringRes));
	}

	public static void remove(EditText input) {
		input.setError(null);
	}
}
