/*
 * Pulls server data onto the device: signature images for day logs and DVIRs, the initial terminal
 * and DOT inspection data, and pending day log updates. start chooses the thread, and download
 * checks the network and login state before running those steps in that order. Each run that
 * reaches download posts exactly one sticky DownloadEvent, which tells subscribers the
 * initial-data phase is over. needUpdateUI records whether any stored log changed, so the caller
 * can refresh the UI.
 */
package com.caltafen.db.sync;

import android.util.Log;

import com.caltafen.Preferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.DayLogUpdate;
import com.caltafen.db.Dvir;
import com.caltafen.events.DownloadEvent;
import com.caltafen.network.api.InspectionsService;
import com.caltafen.network.api.LogsService;
import com.caltafen.network.api.TerminalsService;
import com.caltafen.utils.Utils;
import com.caltafen.utils.amazon.S3Service;
import com.caltafen.utils.log_edit.LogUpdateManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataDownload {

    public static final String TAG = "DataDownload";

    /**
     * Set to true when an update changes a stored log and never reset, so one instance reports
     * changes from all of its runs.
     */
    private boolean needUpdateUI = false;

    public void start(boolean isInBackground) {
        // In background mode the whole download runs on the caller's thread; otherwise it moves to
        // a new thread and start returns at once.
        if (isInBackground)
            download(true);
        else
            new Thread(() -> download(false)).start();
    }

    private void download(boolean isInBackground) {
        Log.i(TAG, "Starting data download. Running in background: " + isInBackground);

        if (!Utils.isNetworkAvailable()){
            EventBus.getDefault().postSticky(new DownloadEvent(isInBackground));
            Log.i(TAG, "Can't download data - no internet connection.");
            return;
        }

        boolean isUserLoggedIn = Preferences.isDriverLoggedIn();
        // Signature downloads run even when no driver is logged in.
        downloadSignatures(isInBackground);

        // Initial data is requested on each run until one run downloads both parts and sets the
        // preference.
        if (isUserLoggedIn && !Preferences.isInitialDataDownloaded())
            downloadInitialData(isInBackground);
        else {
            EventBus.getDefault().postSticky(new DownloadEvent(isInBackground));
            Log.i(TAG, "No need to download initial data.");
        }

        if (isUserLoggedIn)
            downloadLogUpdates();
    }

    private void downloadSignatures(boolean isInBackground) {
        if (isInBackground) {
            downloadLogSignatures();
            downloadDvirSignatures();
        } else {
            new Thread(() -> {
                downloadLogSignatures();
                downloadDvirSignatures();
            }).start();
        }
    }

    private void downloadInitialData(boolean isInBackground) {
        Log.i(TAG, "Downloading initial data. Background task:" + isInBackground);
        boolean terminalsDownloaded = TerminalsService.downloadTerminals();
        // Both downloads are attempted even if the first fails, and the flag is set only when both
        // succeed, so a partial failure retries both next time.
        boolean dotInspectionsDownloaded = InspectionsService.downloadInspections();

        if (terminalsDownloaded && dotInspectionsDownloaded) {
            Preferences.setInitialDataDownloaded(true);
            Log.i(TAG, "Initial data downloaded!");
        }

        // The event is posted whether or not the downloads succeeded.
        EventBus.getDefault().postSticky(new DownloadEvent(isInBackground));
    }

    private void downloadLogSignatures() {
        List<DayLog> logsWithNotDownloadedSignatures = DBSync.getLogsWithNotDownloadedSignatures();
        if (logsWithNotDownloadedSignatures == null || logsWithNotDownloadedSignatures.size() == 0)
            return;

        Log.i(TAG, "Found not downloaded log signatures " + logsWithNotDownloadedSignatures.size());
        S3Service service = new S3Service();
        for (DayLog log : logsWithNotDownloadedSignatures) {
            // The callback stores the returned file name as the log's signature and persists it
            // with DB.saveAsync.
            service.downloadSignature(log.getSignatureUrl(), fileName -> {
                log.setSignature(fileName);
                DB.saveAsync(log);
            });
        }
    }

    private void downloadDvirSignatures() {
        List<Dvir> dvirsWithNotDownloadedSignatures = DBSync.getDvirsWithNotDownloadedSignatures();
        if (dvirsWithNotDownloadedSignatures == null || dvirsWithNotDownloadedSignatures.size() == 0)
            return;

        Log.i(TAG, "Found not downloaded dvir signatures " + dvirsWithNotDownloadedSignatures.size());

        S3Service service = new S3Service();
        for (Dvir dvir : dvirsWithNotDownloadedSignatures) {
            service.downloadSignature(dvir.getSignatureUrl(), fileName -> {
                dvir.setSignature(fileName);
                DB.saveAsync(dvir);
            });
        }
    }

    private void downloadLogUpdates() {
        List<DayLogUpdate> pendingLogUpdates = DBSync.getPendingLogUpdates();
        if (pendingLogUpdates == null || pendingLogUpdates.size() == 0)
            return;

        Log.i(TAG, "Found not downloaded log updates " + pendingLogUpdates.size());

        for (DayLogUpdate update : pendingLogUpdates) {
            // An update is removed only after its log was fetched and passed to LogUpdateManager;
            // if the log is missing locally or the server returns null, the update stays pending
            // for a later run.
            if (DBSync.isLogExistsForDriver(update.getId())) {
                DayLog log = LogsService.getDriverLog(update.getId());
                Log.i(TAG, "Day log successfully downloaded.");
                if (log != null) {
                    boolean updated = new LogUpdateManager(update.getId(), log).updateLogIfNeeded();
                    if (updated)
                        needUpdateUI = true;
                    update.remove();
                }
            }
        }
    }

    boolean isUiUpdateNeeded() {
        return needUpdateUI;
    }
}
