/*
 * Builds and shows alert dialogs with the attention icon. The answer to a question dialog goes to
 * every EventBus subscriber of QuestionDialogClickEvent, not back to a caller.
 */
package utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.caltafen.R;
import com.caltafen.events.QuestionDialogClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Simple alert dialogs. A question dialog's answer is posted on EventBus as a
 * QuestionDialogClickEvent, so the screen that asked receives it through its subscriber.
 */
public class Dialogs {

    /**
     * The OK button has no listener, so it only dismisses the dialog and posts nothing.
     */
    public static void infoDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_attention)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Only Yes and No post an event. Closing the dialog any other way, such as with back, posts
     * nothing. The event names no dialog, so a subscriber cannot tell two open questions apart.
     */
    public static void questionDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_attention)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_yes, (dialog, which) -> EventBus.getDefault()
                        .post(new QuestionDialogClickEvent(QuestionDialogClickEvent.DIALOG_ANSWER_YES)))
                .setNegativeButton(R.string.button_no, (dialog, which) -> EventBus.getDefault()
                        .post(new QuestionDialogClickEvent(QuestionDialogClickEvent.DIALOG_ANSWER_NO)))
                .show();
    }
}
