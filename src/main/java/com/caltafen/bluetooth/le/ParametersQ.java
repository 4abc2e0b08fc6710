/*
 * Decides which characteristic a polling reader should read next. Every poll first tops up a FIFO
 * queue. Roughly once a minute it rebuilds a full list of characteristics; otherwise it refills a
 * short cycle of speed and location whenever the queue runs dry. configure must run against a
 * discovered GATT before polling, or the optional time/mileage and GPS groups are left out, since
 * both flags start false.
 */
package com.caltafen.bluetooth.le;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

class ParametersQ {
    private static final String TAG = ParametersQ.class.getSimpleName();

    public interface ParametersReadingListener {
        /**
         * Called when class is going to read all parameters
         * You may clear reading queue or do another operations here
         */
        void beforeFullParametersRead();
    }

    private boolean mIsAdditionalCharacteristicsAvailable;
    private boolean mIsGpsCharacteristicsAvailable;

    private ParametersReadingListener mListener;
    private Queue<UUID> mReadQueue = new LinkedList<>();
    private long mLastFullRead = 0; // time of the last full read, in milliseconds
    /**
     * This is the size of the short cycle: 2 for speed and location, raised to 3 by configure when
     * GPS speed joins it. A full rebuild can replace the queue only once the queue has shrunk to
     * this size or less.
     */
    private int PARAMETERS_TO_READ = 2;

    ParametersQ(ParametersReadingListener listener) {
        mListener = listener;

        mIsAdditionalCharacteristicsAvailable = false;
        mIsGpsCharacteristicsAvailable = false;
    }

    UUID poll() {
        appendQueue();
        if (!mReadQueue.isEmpty()) {
            return mReadQueue.poll();
        } else {
            return null;
        }
    }

    /**
     * Fills the queue
     */
    private void appendQueue() {
        // The initial mLastFullRead of 0 makes the first poll build the full queue. For example,
        // 61 seconds after the last rebuild with two items left, those two are dropped and
        // replaced by the full list of 8 to 16 UUIDs. With five items left, the rebuild waits
        // until the queue shrinks.
        if (mReadQueue.size() <= PARAMETERS_TO_READ && System.currentTimeMillis() - mLastFullRead > 60 * 1000) {
            // Read all parameters every minute
            createFullReadingQueue();
        } else if (mReadQueue.size() == 0) {
            mReadQueue.add(LeHelper.ELD_SPEED);
            mReadQueue.add(LeHelper.ELD_LOCATION);
            if (mIsGpsCharacteristicsAvailable)
                mReadQueue.add(LeHelper.ELD_GPS_SPEED);
        }
    }

    void clear() {
        mReadQueue.clear();
    }

    void createFullReadingQueue() {
        // The listener is notified before the old contents are cleared and refilled.
        mListener.beforeFullParametersRead();

        mReadQueue.clear();
        mReadQueue.add(LeHelper.ELD_SPEED);
        mReadQueue.add(LeHelper.ELD_LOCATION);
        mReadQueue.add(LeHelper.ELD_IGNITION);
        mReadQueue.add(LeHelper.ELD_RPM);
        mReadQueue.add(LeHelper.ELD_ODO);
        mReadQueue.add(LeHelper.ELD_VIN);
        mReadQueue.add(LeHelper.ELD_OBD_PROTOCOL);
        mReadQueue.add(LeHelper.ELD_STATE);

        if (mIsAdditionalCharacteristicsAvailable) {
            mReadQueue.add(LeHelper.ELD_TIME);
            mReadQueue.add(LeHelper.ELD_OBD_MILEAGE);
            mReadQueue.add(LeHelper.ELD_ODO_FULL);
            mReadQueue.add(LeHelper.ELD_ENGINE_HOURS);
        }

        if (mIsGpsCharacteristicsAvailable) {
            mReadQueue.add(LeHelper.ELD_GPS_SPEED);
            mReadQueue.add(LeHelper.ELD_GPS_PDOP);
            mReadQueue.add(LeHelper.ELD_GPS_VDOP);
            mReadQueue.add(LeHelper.ELD_GPS_HDOP);
        }

        // Stamping the time here, even when this method is called directly from outside, restarts
        // the one-minute interval that appendQueue checks.
        mLastFullRead = System.currentTimeMillis();
        Log.i(TAG, "Created characteristics reading queue.");
    }


    void configure(BluetoothGatt mBluetoothGatt) {
        // A group counts as available only if all four of its UUIDs are found among the discovered
        // services.
        mIsAdditionalCharacteristicsAvailable = LeHelper.isCharacteristicsAvailable(mBluetoothGatt, Arrays.asList(
                LeHelper.ELD_TIME,
                LeHelper.ELD_OBD_MILEAGE,
                LeHelper.ELD_ODO_FULL,
                LeHelper.ELD_ENGINE_HOURS
        ));

        mIsGpsCharacteristicsAvailable = LeHelper.isCharacteristicsAvailable(mBluetoothGatt, Arrays.asList(
                LeHelper.ELD_GPS_SPEED,
                LeHelper.ELD_GPS_PDOP,
                LeHelper.ELD_GPS_VDOP,
                LeHelper.ELD_GPS_HDOP
        ));

        if (mIsGpsCharacteristicsAvailable)
            PARAMETERS_TO_READ++;
    }
}
