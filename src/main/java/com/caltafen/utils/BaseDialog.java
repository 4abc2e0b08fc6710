/*
 * Provides a `DialogFragment` base that hides the soft keyboard on dismiss and shows itself under
 * the single tag "dialog". It replaces any fragment already under that tag and uses a
 * state-loss-tolerant commit, so it can be called while the activity is finishing or after its
 * state is saved.
 */
package com.caltafen.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseDialog extends DialogFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// With no dialog created, the fragment is switched to non-dialog mode before the
		// superclass tries to set one up.
		if (getDialog() == null) {
			setShowsDialog(false);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden using the focused view's window token, so nothing happens
			// when no view in the dialog has focus.
			if (getDialog() != null && (imm != null && imm.isActive())) {
				View view = getDialog().getCurrentFocus();
				if (view != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
		super.onDismiss(dialog);
	}

	public void show(Fragment fragment, int requestCode) {
		setTargetFragment(fragment, requestCode);
		show(fragment.getActivity());
	}

	/**
	 * A finishing or null activity is ignored. Only one "dialog" fragment exists at a time, and
	 * the back-stack entry is added only when no previous one was replaced and a target fragment
	 * is set.
	 */
	public void show(FragmentActivity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		} else if (getTargetFragment() != null) {
			ft.addToBackStack(null);
		}
		// Removing this instance first lets the same dialog object be shown again without an
		// "already added" error.
		ft.remove(this);
		ft.add(this, "dialog");
		ft.commitAllowingStateLoss();
	}
}
