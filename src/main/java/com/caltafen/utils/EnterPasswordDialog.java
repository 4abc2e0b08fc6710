/*
 * Asks for the logged-in driver's password and reports to a listener whether it matched. The
 * dialog stays open after a wrong entry and shows an error on the field; it closes only on a
 * match.
 */
package com.caltafen.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.logger.L;

public class EnterPasswordDialog {
	public static final String TAG = "EnterPasswordDialog";

	public static void show(@NonNull Context context, @NonNull PasswordDialogListener listener) {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_enter_password, null);

		// The positive button gets a null listener here and its click handler is set after the
		// dialog is shown, so a click no longer closes the dialog automatically.
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.enter_your_password)
				.setView(dialogView)
				.setPositiveButton(R.string.ok, null)
				.setNegativeButton(R.string.cancel, null)
				.create();

		final EditText password = (EditText) dialogView.findViewById(R.id.password);

		dialog.setOnShowListener(shownDialog -> {
			Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

			submit.setOnClickListener(v -> {
				String passwordInput = password.getText().toString().trim();

				// The input is trimmed and compared with the password of the driver stored in
				// `Preferences`; each wrong attempt calls the listener with false.
				if (Preferences.getDriver().getPassword().equals(passwordInput)) {
					dialog.dismiss();
					listener.onPasswordSubmit(true);
				} else {
					L.info(TAG, "Wrong password entered when closing DOT inspection.");
					listener.onPasswordSubmit(false);
					Errors.setError(password, R.string.incorrect_password);
				}
			});
		});

		dialog.show();
	}

	public interface PasswordDialogListener {
		void onPasswordSubmit(boolean isCorrect);
	}
}
