/*
 * Runs the app's own sync classes against a BackendServer started before each test and stopped
 * after it. The flows are: login through LoginService, then DataDownload, DataSend, and a push
 * handled by FCMService. The jobs finish asynchronously, so each test first waits for the database
 * or preferences to reach a state. It then checks stored rows, queue messages and the objects the
 * server holds. message picks the last message of a job for one log on the eld queue, and
 * signature draws a small bitmap to save as a signature.
 */
package com.caltafen.network;

import static com.caltafen.LoginTestSupport.EMAIL;
import static com.caltafen.LoginTestSupport.PASSWORD;
import static com.caltafen.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.TestSupport;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.sync.DBSync;
import com.caltafen.db.sync.DataDownload;
import com.caltafen.db.sync.DataSend;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.events.DownloadEvent;
import com.caltafen.network.api.LoginService;
import com.caltafen.services.FCMService;
import com.caltafen.utils.Signing;
import com.caltafen.utils.amazon.S3Service;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/**
 * The back-end jobs through the app's own code against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    /**
     * Key prefix for signature images on the server; the file name is appended.
     */
    private static final String SIGNATURES = "eld-storage/signatures/";
    /**
     * The id the logged-in driver is expected to have; batch messages and signature names carry
     * it.
     */
    private static final int DRIVER_ID = 101;

    /**
     * Lets tests read recorded messages and objects, and put logs and objects of their own.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.resetAppState();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Logs the seed driver in through LoginService with no activity (a new truck needs none); returns the current log. */
    private static DayLog logInThroughLoginService() {
        // Login counts as done once preferences report a logged-in driver and a current log
        // exists.
        new LoginService(null, false).login(EMAIL, PASSWORD, false, false);
        waitFor(() -> Preferences.isDriverLoggedIn() && DB.getCurrentLogOrNull() != null);
        return DB.getCurrentLog();
    }

    /** The newest message of a job on the production queue for a log, or null. */
    private JsonObject message(String job, String logId) {
        JsonObject found = null;
        // Every match overwrites found, so the last matching message in the list wins; its data
        // object is returned, not the whole message.
        for (JsonObject m : server.messages("eld")) {
            if (job.equals(m.get("job").getAsString())
                    && logId.equals(m.getAsJsonObject("data").get("remote_log_id").getAsString())) {
                found = m.getAsJsonObject("data");
            }
        }
        return found;
    }

    // The driver's own terminal is stored at login already: the flag tells the terminals were stored too.
    @Test
    public void dataDownloadStoresTerminalsAndInspections() {
        logInThroughLoginService();
        // The flag is still clear after login alone, so the true asserted later comes from this
        // download.
        assertFalse(Preferences.isInitialDataDownloaded());
        new DataDownload().start(true);
        // The wait ends at five trailer inspections; after it, six vehicle inspections are
        // expected, with Brakes first.
        waitFor(() -> DB.getTrailerInspections().size() == 5);

        assertTrue(Preferences.isInitialDataDownloaded());
        assertEquals(6, DB.getVehicleInspections().size());
        assertEquals("Brakes", DB.getVehicleInspections().get(0).getName());
        assertTrue(EventBus.getDefault().getStickyEvent(DownloadEvent.class).isBackground());
    }

    // Unsent events go as batch_status_event; the signature goes to S3, then sign_log carries its URL.
    @Test
    public void dataSendUploadsEventsThenSignatureThenSignLog() throws Exception {
        DayLog log = logInThroughLoginService();
        String id = log.getId();
        // Saves the bitmap as a file and returns its name; the log refers to the signature by that
        // name.
        String name = Signing.saveSignature(id, signature());
        assertFalse(name.isEmpty());
        log.setSignature(name);
        DB.save(log);
        // Waits until the saved signature name is visible before sending.
        waitFor(() -> name.equals(DB.getLog(id).getSignature()));

        new DataSend().start();
        // The first send ends with events sent and a signature URL set, but no sign_log yet. The
        // second send posts sign_log with that URL and marks the log sent.
        waitFor(() -> DB.getLog(id).isEventsSent() && !DB.getLog(id).getSignatureUrl().isEmpty());
        JsonObject batch = message("batch_status_event", id);
        assertEquals(DRIVER_ID, batch.get("driver_id").getAsInt());
        JsonArray sentEvents = batch.getAsJsonArray("events");
        assertEquals(1, sentEvents.size());
        // The batch holds one event, matched to the log's last duty event by remote id.
        assertEquals(log.getLastDutyEvent().getId(), sentEvents.get(0).getAsJsonObject().get("remote_id").getAsString());
        // The bytes the server holds under the signature key must equal the local file.
        assertArrayEquals(Files.readAllBytes(Signing.getSignatureFile(name).toPath()), server.object(SIGNATURES + name));
        assertEquals(S3Service.getImageUrl(name), DB.getLog(id).getSignatureUrl());
        assertNull(message("sign_log", id));

        new DataSend().start();
        waitFor(() -> DB.getLog(id).isSent());
        assertEquals(S3Service.getImageUrl(name), message("sign_log", id).get("signature_url").getAsString());
        assertTrue(DBSync.getLogsWithNotSentEvents().isEmpty());
    }

    @Test
    public void dataDownloadFetchesAMissingSignature() throws Exception {
        DayLog log = logInThroughLoginService();
        // Driver id, log id and 1 joined by underscores, e.g. "101_<logId>_1.jpg".
        String name = DRIVER_ID + "_" + log.getId() + "_1.jpg";
        // A small byte array; the download must write it back to the local file byte for byte.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        server.putObject(SIGNATURES + name, image);
        // As a log signed on another device comes from the server: a URL and no local file.
        log.setSignatureUrl(S3Service.getImageUrl(name));
        DB.save(log);
        waitFor(() -> !DB.getLog(log.getId()).getSignatureUrl().isEmpty());

        new DataDownload().start(true);
        // Seeing a URL with no local file, the download fetches the object and records its name as
        // the log's signature.
        waitFor(() -> name.equals(DB.getLog(log.getId()).getSignature()));
        assertArrayEquals(image, Files.readAllBytes(Signing.getSignatureFile(name).toPath()));
    }

    // LOG_EDIT push -> DataDownload fetches app/log/{id} -> the newer version replaces the events.
    @Test
    public void logEditPushReplacesEventsWithTheServersNewerVersion() {
        DayLog log = logInThroughLoginService();
        String id = log.getId();
        // The log must exist on the server before it can be edited there.
        new DataSend().start();
        waitFor(() -> DB.getLog(id).isEventsSent());

        // Edited now in the office: the OFF event is split, ON from halfway between its start and now.
        JsonObject edited = server.log(id).deepCopy();
        // The version is in seconds; the app stores milliseconds, hence version * 1000 in the
        // assert.
        long version = System.currentTimeMillis() / 1000;
        edited.addProperty("version_timestamp", version);
        JsonObject off = edited.getAsJsonArray("events").get(0).getAsJsonObject();
        // The midpoint in seconds, e.g. a start of 1000 and now of 3000 give 2000; OFF ends there
        // and the added ON starts there.
        long split = (off.get("timestamp_from_utc").getAsLong() + System.currentTimeMillis() / 1000) / 2;
        off.addProperty("timestamp_to_utc", split);
        JsonObject on = off.deepCopy();
        on.addProperty("remote_id", "edit-on-1");
        on.addProperty("status", "ON");
        on.addProperty("event_code", 4);
        on.addProperty("timestamp_from_utc", split);
        // An end of 0 leaves the ON event open.
        on.addProperty("timestamp_to_utc", 0);
        edited.getAsJsonArray("events").add(on);
        server.putLog(DRIVER_ID, edited);

        Bundle push = new Bundle();
        push.putString("type", "log_edit");
        push.putString("remote_log_id", id);
        // Gives the push straight to a set-up FCMService, which must start DataSyncService and
        // queue a pending update for the log.
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(push));
        Intent pass = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataSyncService.class.getName(), pass.getComponent().getClassName());
        waitFor(() -> !DBSync.getPendingLogUpdates().isEmpty());

        // The pass that push starts runs DataDownload after DataSend; here it runs on its own.
        new DataDownload().start(true);
        // Both must hold: the events are replaced and the pending update is used up.
        waitFor(() -> DB.getLog(id).getDutyEvents().size() == 2 && DBSync.getPendingLogUpdates().isEmpty());
        DayLog updated = DB.getLog(id);
        assertEquals(version * 1000, updated.getVersionTimestamp());
        StatusEvent second = updated.getDutyEvents().get(1);
        assertEquals("edit-on-1", second.getId());
        assertEquals(Config.DutyStatus.ON, second.getDutyStatus());
        assertEquals(split * 1000, second.getFromMillis());
        // Times come back in milliseconds, so the split in seconds is multiplied by 1000.
        assertEquals(split * 1000, updated.getDutyEvents().get(0).getEndMillis());
    }

    private static Bitmap signature() {
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        Paint pen = new Paint();
        pen.setColor(Color.BLACK);
        pen.setStrokeWidth(3);
        new Canvas(bitmap).drawLine(5, 25, 55, 5, pen);
        return bitmap;
    }
}
