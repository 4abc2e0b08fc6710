/*
 * Shows an email prompt. On a valid address it stores a DotInspection that holds the address and
 * the selected cycle's logs as JSON, then starts DataSyncService. Progress and outcome are
 * reported only as EventBus ProgressEvent and ToastEvent posts, and the dialog itself shows
 * neither.
 */
package com.caltafen.utils.dot

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import butterknife.ButterKnife
import com.crashlytics.android.Crashlytics
import com.caltafen.Preferences
import com.caltafen.R
import com.caltafen.db.DB
import com.caltafen.db.sync.DataSyncService
import com.caltafen.events.ProgressEvent
import com.caltafen.events.ToastEvent
import com.caltafen.network.sqs.DayLogSqsService
import com.caltafen.utils.Errors
import com.caltafen.utils.Validator
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

object SendDotLogsDialog{

    @JvmStatic
    fun show(context: Context) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_send_logs, null)

        val dialog = AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.enter_email))
                .setView(dialogView)
                .setPositiveButton(R.string.send, null)
                .setNegativeButton(R.string.cancel, null)
                .create()


        val emailEditText = ButterKnife.findById<EditText>(dialogView, R.id.email)
        // getButton returns the button only once the dialog is shown, so the click handler is
        // attached here.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val rawEmail = emailEditText.getText().toString()
                // Surrounding spaces are removed before validation, and the trimmed address is the
                // one that gets stored.
                val trimmedEmail = rawEmail.trim()
                if (!Validator.isEmailValid(trimmedEmail)) {
                    Errors.setError(emailEditText, context.getString(R.string.error_invalid_email))
                } else {
                    submit(context, trimmedEmail)
                    dialog.dismiss()
                }
            }
        }


        dialog.show()
    }

    /**
     * The Disposable is discarded, so nothing can cancel the save once it has started.
     */
    @SuppressLint("CheckResult")
    private fun submit(context: Context, emailAddress: String) {
        EventBus.getDefault().post(ProgressEvent(true))
        // Reading the logs, serializing them and writing to the database run on the io scheduler.
        // Results come back on the main thread.
        Completable.create { emitter ->
            DB.save(DotInspection(emailAddress, DayLogSqsService.toJsonArray(DB.getLogs(Preferences.getSelectedHosCycle())).toString()))
            emitter.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // This runs only after the inspection row has been saved.
                            DataSyncService.startService(context, true)

                            EventBus.getDefault().post(ToastEvent(R.string.request_submitted))
                            EventBus.getDefault().post(ProgressEvent(false))
                        },
                        { error ->
                            Crashlytics.logException(error)
                            EventBus.getDefault().post(ToastEvent(R.string.failed_to_send_logs))
                            EventBus.getDefault().post(ProgressEvent(false))
                        })
    }
}
