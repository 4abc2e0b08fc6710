/*
 * Pushes locally stored records to the server: driver info, current and history day log events,
 * signed logs, DVIRs, DOT inspection requests, forms, driving metrics and app logs, then signature
 * images and history events. start runs all steps in that fixed order, and only when the network
 * is available. Each step reads its pending records through the database layer and sends them one
 * at a time. Most steps then mark or delete only the records the services reported as sent, so the
 * others are picked up again on the next call.
 */
package com.caltafen.db.sync;

import android.util.Log;

import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.db.DB;
import com.caltafen.db.DBHistory;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.StatusEventHistory;
import com.caltafen.db.driving_data.DrivingDataRepository;
import com.caltafen.db.driving_data.Metric;
import com.caltafen.db.history.DayLogHistory;
import com.caltafen.logger.AppLog;
import com.caltafen.logger.AppLogRepository;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.sqs.AppLogSqsService;
import com.caltafen.network.sqs.DayLogSqsService;
import com.caltafen.network.sqs.DotSqsService;
import com.caltafen.network.sqs.DriverSqsService;
import com.caltafen.network.sqs.DvirSqsService;
import com.caltafen.network.sqs.EventsSqsService;
import com.caltafen.network.sqs.FormSqsService;
import com.caltafen.network.sqs.LogsSqsService;
import com.caltafen.network.sqs.MetricsSqsService;
import com.caltafen.utils.Utils;
import com.caltafen.utils.amazon.S3Service;
import com.caltafen.utils.dot.DotInspection;

import java.util.ArrayList;
import java.util.List;

public class DataSend {

    public static final String TAG = "DataSend";

    public void start() {
        Log.i(TAG, "Starting data send.");

        if (Utils.isNetworkAvailable()) {
            // The network state is logged only when it differs from the last saved state, so the
            // log records changes rather than every run.
            if (!AppPreferences.getLastNetworkStatus()) {
                L.info(TAG, "Network status - ON.");
                AppPreferences.saveNetworkStatus(true);
            }

            // Each step returns early on an empty list, so a step with nothing pending costs only
            // its query.
            sendDriverInfo();
            sendDayLogs();
            sendHistoryLogs();
            sendSignedLogs();
            sendDvir();
            sendDotInspections();
            sendForms();
            sendDrivingDebug();
            sendAppLogs();
            uploadLogSignatures();
            uploadDvirSignatures();
            sendHistoryEvents();
        } else {
            Log.i(TAG, "Can't send data to API - no internet connection");
            if (AppPreferences.getLastNetworkStatus()) {
                L.info(TAG, "Network info. Status - OFF.");
                AppPreferences.saveNetworkStatus(false);
            }
        }
    }

    private void sendDayLogs() {
        List<DayLog> logs = DBSync.getLogsWithNotSentEvents();
        if (logs == null || logs.size() == 0)
            return;

        Log.i(TAG, "Found not sent logs: " + logs.size());

        // Only logs whose send returned true are collected and passed to DBSync in one call after
        // the loop; the others are left unmarked.
        List<String> sentLog = new ArrayList<>();
        for (DayLog l : logs) {
            boolean sent = DayLogSqsService.sendLog(l);
            if (sent)
                sentLog.add(l.getId());
        }

        DBSync.setLogsEventsSent(sentLog);
    }

    private void sendHistoryLogs() {
        List<DayLogHistory> logs = DBHistory.getHistoryLogs();
        if (logs == null || logs.size() == 0)
            return;

        Log.i(TAG, "Found not sent history logs: " + logs.size());
        List<String> sentLog = new ArrayList<>();
        for (DayLogHistory l : logs) {
            // History logs use the same DayLogSqsService.sendLog as current logs, but are marked
            // through DBHistory instead of DBSync.
            boolean sent = DayLogSqsService.sendLog(l);
            if (sent)
                sentLog.add(l.getId());
        }

        DBHistory.setLogsEventsSent(sentLog);
    }

    @Deprecated
    private void sendHistoryEvents() {
        List<StatusEventHistory> events = DBSync.getHistoryEvents(false);
        if (events == null || events.size() == 0)
            return;

        Log.i(TAG, "Found not sent history events: " + events.size());
        for (StatusEventHistory event: events)
            EventsSqsService.sendEvent(event);

        // Send results are ignored here; the whole list is saved back with DB.saveAsync after
        // every event has been sent.
        DB.saveAsync(events);
    }

    private void uploadLogSignatures() {
        List<DayLog> logs = DBSync.getLogsWithNotUploadedSignatures();
        if (logs == null || logs.size() == 0)
            return;

        Log.i(TAG, "Found not uploaded log signatures " + logs.size());
        S3Service service = new S3Service();
        for (DayLog l : logs) {
            // The callback receives the uploaded file name and stores the image URL built from it
            // on the log, by id.
            service.uploadSignature(l.getSignature(),
                    fileName -> DBSync.setSignatureUrlToLog(l.getId(), S3Service.getImageUrl(fileName)));
        }
    }

    private void uploadDvirSignatures() {
        List<Dvir> dvirs = DBSync.getDvirsWithNotUploadedSignatures();
        if (dvirs == null || dvirs.size() == 0)
            return;

        Log.i(TAG, "Found not uploaded DVIR signatures " + dvirs.size());
        S3Service service = new S3Service();
        for (Dvir d : dvirs) {
            service.uploadSignature(d.getSignature(),
                    fileName -> DBSync.setSignatureUrlToDvir(d.getId(), S3Service.getImageUrl(fileName)));
        }
    }

    private void sendSignedLogs() {
        List<DayLog> logs = DBSync.getSignedButNotSentLogs();
        if (logs == null || logs.size() == 0)
            return;

        Log.i(TAG, "Found not sent logs " + logs.size());
        List<String> sentLog = new ArrayList<>();
        for (DayLog l : logs) {
            // Signed logs go through LogsSqsService as whole day logs, apart from the event upload
            // in sendDayLogs.
            boolean sent = LogsSqsService.sendDayLog(l);
            if (sent)
                sentLog.add(l.getId());
        }

        DBSync.setLogsSent(sentLog);
    }

    private void sendForms() {
        List<DayLog> logs = DBSync.getLogsWithNotSentForms();
        if (logs == null || logs.size() == 0)
            return;

        Log.i(TAG, "Found not sent forms: " + logs.size());

        List<String> sentLog = new ArrayList<>();
        for (DayLog l : logs) {
            boolean sent = FormSqsService.sendForm(l);
            if (sent)
                sentLog.add(l.getId());
        }
        DBSync.setLogFormsSent(sentLog);
    }

    private void sendDvir() {
        List<Dvir> dvirs = DBSync.getUnsentDvirs();
        if (dvirs == null || dvirs.size() == 0)
            return;

        Log.i(TAG, "Found not sent DVIRs: " + dvirs.size());

        List<String> sentDvirs = new ArrayList<>();
        for(Dvir d : dvirs) {
            boolean sent = DvirSqsService.sendDvir(d);
            if (sent)
                sentDvirs.add(d.getId());
        }
        DBSync.setDvirsSent(sentDvirs);
    }

    private void sendDriverInfo() {
        List<Driver> drivers = DBSync.getDrivers(false);
        if (drivers == null || drivers.size() == 0)
            return;

        Log.i(TAG, "Found not sent drivers info: " + drivers.size());

        for (Driver driver : drivers) {
            // As with history events, individual results are ignored and the whole list is saved
            // afterwards.
            DriverSqsService.updateDriverInfo(driver);
        }

        DB.saveAsync(drivers);
    }

    private void sendDotInspections() {
        List<DotInspection> inspectionRequests = DBSync.gotDotInspectionRequests();
        if (inspectionRequests == null || inspectionRequests.size() == 0)
            return;

        Log.i(TAG, "Found not sent dot inspection requests: " + inspectionRequests.size());
        for (DotInspection model : inspectionRequests) {
            // Nothing is marked after sending, so which requests come back next run depends on
            // DBSync.gotDotInspectionRequests.
            DotSqsService.sendInspections(model);
        }
    }

    private void sendDrivingDebug() {
        List<Metric> metrics = DrivingDataRepository.getDataLogs();
        if (metrics == null || metrics.size() == 0)
            return;

        Log.i(TAG, "Found not sent data logs: " + metrics.size());

        List<String> sent = new ArrayList<>();
        for (Metric metric : metrics) {
            boolean sentSuccessfully = MetricsSqsService.send(metric);
            if (sentSuccessfully)
                sent.add(metric.getId());
        }

        // Sent metrics are deleted rather than flagged; if none succeeded, nothing is deleted and
        // all are retried.
        if (sent.size() > 0) {
            Log.i(TAG, "Driving data logs sent.");
            DrivingDataRepository.deleteMetrics(sent);
        }
    }

    private void sendAppLogs() {
        List<AppLog> logs = AppLogRepository.getLogs();
        if (logs == null || logs.size() == 0)
            return;

        Log.i(TAG, "Found not sent app logs: " + logs.size());

        List<String> sent = new ArrayList<>();
        for (AppLog item : logs) {
            boolean sentSuccessfully = AppLogSqsService.send(item);
            if (sentSuccessfully)
                sent.add(item.getId());
        }

        if (sent.size() > 0) {
            Log.i(TAG, "App logs sent.");
            // These deletions are separate from DataCleanup, which also removes sent or week-old
            // app logs.
            AppLogRepository.deleteLogs(sent);
        }
    }
}
