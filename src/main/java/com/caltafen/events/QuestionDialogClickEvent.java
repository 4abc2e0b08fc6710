package com.caltafen.events;

/**
 * Carries the answer (YES or NO) chosen by the user in a question dialog.
 */

public class QuestionDialogClickEvent {

    public static final String DIALOG_ANSWER_YES = "answer_yes";
    public static final String DIALOG_ANSWER_NO = "answer_no";

    /**
     * The constructor always overwrites the NO default, so a null argument gives a null answer,
     * not NO.
     */
    private String dialogAnswer = DIALOG_ANSWER_NO;

    public QuestionDialogClickEvent(String dialogAnswer) {
        this.dialogAnswer = dialogAnswer;
    }

    public String getDialogAnswer() {
        return dialogAnswer;
    }
}
