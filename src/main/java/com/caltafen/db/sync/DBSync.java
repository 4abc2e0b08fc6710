/*
 * Static helpers that read and update the Realm records this sync layer works with: day logs,
 * DVIRs, status history, drivers, DOT inspection requests and pending log updates. Each reader
 * opens the default Realm, refreshes it, and returns detached copies. On any exception a reader
 * prints the stack trace and returns an empty list, so callers cannot tell a failure from having
 * nothing to sync. Each writer ignores null or empty input, posts to the main looper and runs an
 * async transaction that sets sent flags or a signature URL. Setting a signature URL clears the
 * record's sent flag, which makes it show up again in the signed-but-unsent queries.
 */
package com.caltafen.db.sync;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caltafen.Preferences;
import com.caltafen.db.DayLog;
import com.caltafen.db.DayLogUpdate;
import com.caltafen.db.Dvir;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.StatusEventHistory;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.utils.dot.DotInspection;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DBSync {

    public static final String TAG = "DBSync";

    /**
     * Returns logs whose events have not been sent, oldest log date first.
     */
    public static List<DayLog> getLogsWithNotSentEvents() {

        try (Realm realm = Realm.getDefaultInstance()) {
            // Brings this instance up to the latest committed version, so writes committed on
            // other threads (such as the async transactions below) are visible to the query.
            realm.refresh();
            // copyFromRealm is needed because try-with-resources closes the Realm before the
            // caller reads the list, and managed objects cannot be used after their Realm is
            // closed.
            return realm.copyFromRealm(realm.where(DayLog.class).equalTo("eventsSent", false).sort("logDate", Sort.ASCENDING).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Retrieves status history events sorted by start time: all of them when forceResend is set,
     * otherwise only those not sent yet.
     */
    public static List<StatusEventHistory> getHistoryEvents(boolean forceResend) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            return realm.copyFromRealm(forceResend
                    ? realm.where(StatusEventHistory.class).findAllSorted("startTime", Sort.ASCENDING)
                    : realm.where(StatusEventHistory.class).equalTo("sent", false).findAllSorted("startTime", Sort.ASCENDING));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * A log qualifies when it has a local signature but no URL yet, meaning its signature still
     * has to be uploaded.
     */
    public static List<DayLog> getLogsWithNotUploadedSignatures() {

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            return realm.copyFromRealm(realm.where(DayLog.class).isNotEmpty("signatureLocal").isEmpty("signatureUrl").sort("logDate", Sort.ASCENDING).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Same filter as the log version, but the results are not sorted.
     */
    public static List<Dvir> getDvirsWithNotUploadedSignatures() {

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            return realm.copyFromRealm(realm.where(Dvir.class).isNotEmpty("signatureLocal").isEmpty("signatureUrl").findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * The reverse of the upload filter: a URL exists but there is no local signature, so the image
     * still has to be fetched.
     */
    public static List<DayLog> getLogsWithNotDownloadedSignatures() {

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            return realm.copyFromRealm(realm.where(DayLog.class).isEmpty("signatureLocal").isNotEmpty("signatureUrl").sort("logDate", Sort.ASCENDING).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static List<Dvir> getDvirsWithNotDownloadedSignatures() {

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            return realm.copyFromRealm(realm.where(Dvir.class).isEmpty("signatureLocal").isNotEmpty("signatureUrl").findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Both setSignatureUrlToLog and setLogsSent write the sent flag, so a log drops out of this
     * list once it is marked sent and comes back whenever a new URL is set.
     */
    public static List<DayLog> getSignedButNotSentLogs() {

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            return realm.copyFromRealm(realm.where(DayLog.class)
                    .isNotEmpty("signatureUrl")
                    .equalTo("sent", false)
                    .sort("logDate", Sort.ASCENDING).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Matches (no local signature OR URL present) AND not sent. Example: signatureLocal "a.png"
     * with an empty signatureUrl makes both grouped terms false, so that DVIR is held back until
     * setSignatureUrlToDvir gives it a URL.
     */
    public static List<Dvir> getUnsentDvirs() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            return realm.copyFromRealm(realm.where(Dvir.class)
                    .beginGroup()
                    .isEmpty("signatureLocal")
                    .or()
                    .isNotEmpty("signatureUrl")
                    .endGroup()
                    .equalTo("sent", false)
                    .findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * With forceResend every stored driver is returned; otherwise only those whose sent flag is
     * false.
     */
    public static List<Driver> getDrivers(boolean forceResend) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            return realm.copyFromRealm(forceResend
                    ? realm.where(Driver.class).findAll()
                    : realm.where(Driver.class).equalTo("sent", false).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    @Deprecated
    public static List<StatusEvent> getEvents(long timeFrom, long timeTo) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            // Realm's between is inclusive at both ends, so events starting exactly at timeFrom or
            // timeTo are included.
            return realm.copyFromRealm(realm.where(StatusEvent.class).between("startTime", timeFrom, timeTo).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static List<DayLog> getLogs(long dateFrom, long dateTo) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            // Filters on logDate inclusively and, unlike the unsent-log queries, applies no sort
            // order.
            return realm.copyFromRealm(realm.where(DayLog.class).between("logDate", dateFrom, dateTo).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static List<Dvir> getDvirs(long dateFrom, long dateTo) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            // DVIRs are filtered on their "time" field, both ends inclusive.
            return realm.copyFromRealm(realm.where(Dvir.class).between("time", dateFrom, dateTo).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static List<DotInspection> gotDotInspectionRequests() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();

            // Returns every stored DOT inspection record, with no filter.
            return realm.copyFromRealm(realm.where(DotInspection.class).findAll());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static List<DayLogUpdate> getPendingLogUpdates() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();

            // Returns every stored log update, with no filter.
            return realm.copyFromRealm(realm.where(DayLogUpdate.class).findAll());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * True when a log with this id belongs to the driver id currently held in Preferences. No copy
     * or refresh is done because only a boolean leaves the block.
     */
    public static boolean isLogExistsForDriver(String logId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(DayLog.class)
                    .equalTo("id", logId)
                    .equalTo("driverId", Preferences.getDriverId())
                    .findFirst() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static List<DayLog> getLogsWithNotSentForms() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            // Link query through the log's form object: it matches logs whose form has sent ==
            // false, so logs without a form are not returned.
            return realm.copyFromRealm(realm.where(DayLog.class).equalTo("form.sent", false).findAll());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Does nothing for null or empty input. Otherwise the work is posted to the main looper
     * because executeTransactionAsync needs a Looper thread to deliver its success callback, so
     * the method returns before any flag is written.
     */
    public static void setLogsEventsSent(final List<String> logIds) {
        if (logIds == null || logIds.size() <= 0) return;

        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> {
                    // The query must use the transaction's own Realm r, since it runs on a
                    // background thread. Ids with no matching log are simply skipped.
                    RealmResults<DayLog> logs = r.where(DayLog.class).in("id", logIds.toArray(new String[0])).findAll();

                    for (DayLog l : logs) {
                        l.setEventsSent(true);
                    }
                }, () -> Log.i(TAG, "Logs events marked as sent!"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Same flow as setLogsEventsSent, but it sets the log's overall sent flag instead of its
     * events flag.
     */
    public static void setLogsSent(final List<String> logId) {
        if (logId == null || logId.size() <= 0) return;

        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> {
                    RealmResults<DayLog> logs = r.where(DayLog.class).in("id", logId.toArray(new String[0])).findAll();

                    for (DayLog l : logs) {
                        l.setSent(true);
                    }
                }, () -> Log.i(TAG, "Logs marked as sent!"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Logs without a form are skipped inside the loop, so a mixed id list updates only the forms
     * that exist.
     */
    public static void setLogFormsSent(final List<String> logId) {
        if (logId == null || logId.size() <= 0) return;

        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> {
                    RealmResults<DayLog> logs = r.where(DayLog.class).in("id", logId.toArray(new String[0])).findAll();

                    for (DayLog l : logs) {
                        if (l.getForm() != null) {
                            l.getForm().setSent(true);
                        }
                    }
                }, () -> Log.i(TAG, "Logs forms marked as sent!"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * A null url is rejected but an empty one is not, and the sent flag is always reset. Giving
     * the log a URL removes it from getLogsWithNotUploadedSignatures and, with sent false, adds it
     * to getSignedButNotSentLogs.
     */
    public static void setSignatureUrlToLog(final String logId, final String url) {
        if (logId == null || url == null || logId.isEmpty()) return;

        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> {
                    RealmResults<DayLog> logs = r.where(DayLog.class).equalTo("id", logId).findAll();
                    // An unknown id ends the transaction without any change; only the log message
                    // is written.
                    if (logs == null || logs.size() <= 0)
                        return;
                    // Only the first match is updated when several logs share the id.
                    DayLog l = logs.first();
                    if (l != null) {
                        l.setSignatureUrl(url);
                        l.setSent(false);
                    }
                }, () -> Log.i(TAG, String.format("Signature URL (%s) set to log (%s)!", url, logId)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Mirrors setSignatureUrlToLog for DVIRs. Once the URL is set and sent is false, the DVIR
     * passes the filter in getUnsentDvirs.
     */
    public static void setSignatureUrlToDvir(final String dvirId, final String url) {
        if (dvirId == null || url == null || dvirId.isEmpty()) return;

        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> {
                    RealmResults<Dvir> dvirs = r.where(Dvir.class).equalTo("id", dvirId).findAll();
                    if (dvirs == null || dvirs.size() <= 0)
                        return;
                    Dvir l = dvirs.first();
                    if (l != null) {
                        l.setSignatureUrl(url);
                        l.setSent(false);
                    }
                }, () -> Log.i(TAG, String.format("Signature URL (%s) set to dvir (%s)!", url, dvirId)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Sets sent on every DVIR whose id is in the list; ids that are not found are ignored.
     */
    public static void setDvirsSent(final List<String> dvirIds) {
        if (dvirIds == null || dvirIds.size() <= 0) return;

        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.refresh();
                realm.executeTransactionAsync(r -> {
                    RealmResults<Dvir> dvirs = r.where(Dvir.class).in("id", dvirIds.toArray(new String[0])).findAll();

                    for (Dvir d : dvirs) {
                        d.setSent(true);
                    }
                }, () -> Log.i(TAG, "Dvirs marked as sent!"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }
}
