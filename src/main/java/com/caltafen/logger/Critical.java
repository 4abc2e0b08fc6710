/*
 * Records a critical error as a Realm row holding only the error code and the wall-clock time it
 * was created. The Error enum pairs each two-character code with a title and description read from
 * string resources. A row is built from an Error and written with save, which delegates to DB.
 */
package com.caltafen.logger;

import com.caltafen.App;
import com.caltafen.R;
import com.caltafen.db.DB;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class Critical extends RealmObject implements Serializable {
    /**
     * Ignored by Realm, so only errorCode is stored; a Critical read back from the database has a
     * null error and getError returns null.
     */
    @Ignore
    private Error error;
    private String errorCode;
    private long time;

    public Critical() {
    }

    public Critical(Error error) {
        this.error = error;
        this.errorCode = error.getCode();
        this.time = System.currentTimeMillis();
    }

    public Error getError() {
        return error;
    }

    public long getTime() {
        return time;
    }

    public void save(){
        DB.save(this);
    }


    /**
     * Codes share a leading digit per group shown in the comments: 0 soft, 1 app, 2 device, 3 api.
     */
    public enum Error {
        // ---- soft
        UNKNOWN("00", R.string.error_00, R.string.error_00_text),
        // ---- app
        BT_LOST("10", R.string.error_10, R.string.error_10_text),
        BT_TURNED_OFF("11", R.string.error_11, R.string.error_11_text),
        CANT_READ_PARAMETERS("12", R.string.error_12, R.string.error_12_text),
        // ---- device
        BATTERY_LOW("20", R.string.error_20, R.string.error_20_text),
        // ---- api
        OUTDATED_CREDENTIALS("30", R.string.error_30, R.string.error_30_text);

        private final String code;
        private final String name;
        private final String description;

        /**
         * Name and description are resolved through App.getStr once, when the enum is first
         * initialised, and then held as fixed strings.
         */
        Error(String code, int name, int description) {
            this.code = code;
            this.name = App.getStr(name);
            this.description = App.getStr(description);
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
