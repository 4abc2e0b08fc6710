/*
 * Shows a progress dialog that cannot be cancelled, has a transparent background and an optional
 * message, and keeps the screen on while its view exists. Text given before the view is built is
 * held in a field and applied in onCreateDialog; text given later goes straight to the TextView.
 */
package com.caltafen.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltafen.R;

public class ProgressDialog extends BaseDialog {

    private TextView textView;
    private String text;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);

        textView = ButterKnife.findById(view, R.id.text);

        if (text != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            // Cleared once applied, so a recreated dialog shows no message unless setText is
            // called again.
            text = null;
        } else {
            textView.setVisibility(View.GONE);
        }

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The flag is set on the host activity's window and removed in onDestroyView; the two must
        // stay paired, or the screen stays on after the dialog is gone.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean isShowing() {
        // Before onCreateDialog has run there is no dialog, which counts as not showing.
        if (getDialog() == null) {
            return false;
        }

        return getDialog().isShowing();
    }

    public void setText(String text) {
        this.text = text;

        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
