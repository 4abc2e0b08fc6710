/*
 * Provides a Bluetooth serial (RFCOMM) link to one device and turns the text it sends into
 * listener callbacks. connect() first closes any open link and reports onConnecting. A background
 * thread then opens the socket and loops: it reads a chunk, parses it into DrivingData, forwards
 * it, and sleeps. The connect thread sets mSocket and mInputStream, and closeConnection() clears
 * them. The read loop ends when the stream is cleared or a read throws IOException, and then
 * disconnect() sends onDisconnected. onConnected is sent on the first parsed packet, not when the
 * socket connects.
 */
package com.caltafen.bluetooth.spp;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.caltafen.bluetooth.BleService;
import com.caltafen.bluetooth.BtDevice;
import com.caltafen.bluetooth.BtListener;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.bluetooth.BtProvider;
import com.caltafen.bluetooth.DrivingData;
import com.caltafen.events.BTStatus;
import com.caltafen.logger.L;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class SPP implements BtProvider {
    public static final String TAG = SPP.class.getSimpleName();

    /**
     * Returned unchanged by reconnectTimeout().
     */
    private static final int RECONNECT_TIMEOUT = 5000;
    private UUID serviceUuid = BtManager.createSppUUID("1101");

    private BtDevice mDevice;
    private BtListener listener;
    private BluetoothSocket mSocket;
    private InputStream mInputStream;

    /**
     * Time of the last full DrivingData delivery, in System.currentTimeMillis() units. Starting at
     * 0 lets the first parsed packet pass the 60-second gate.
     */
    private long mLastFullDataRead = 0;

    public SPP(Context context, BtDevice device) {
        Log.i(TAG, "Created SPP provider.");
        mDevice = device;
        // The listener is set only when the context implements BtListener.
        if (context instanceof BtListener) {
            listener = ((BtListener)context);
        }
    }

    @Override
    public synchronized void connect() {
        // Closing first drops any socket or stream left from an earlier attempt, so the new thread
        // starts from cleared fields.
        closeConnection();

        Log.i(TAG, "Trying to connect to BT device using SPP. Device MAC: " + mDevice.device.getAddress());

        listener.onConnecting();
        // Socket connect and reads block, so they run on a new thread and connect() returns at
        // once.
        new Thread(() -> {
            try {
                BluetoothSocket socket = mDevice.device.createRfcommSocketToServiceRecord(serviceUuid);
                // The socket is stored before the blocking connect so closeConnection() can close
                // it from another thread.
                mSocket = socket;
                if (socket != null) {
                    socket.connect();
                    L.info(TAG, "BT connected via SPP.");
                } else {
                    Log.e(TAG, "Can't create socket connection. Socket is null.");
                    disconnect();
                }
            } catch (IOException e) {
                Log.e(TAG, "Can't create socket connection. Getting timeout from BT device." + e.getMessage());
                disconnect();
                return;
            }

            try {
                // readData() keeps this thread until the stream is cleared or fails.
                mInputStream = mSocket.getInputStream();
                readData();
            } catch (Exception e) {
                Log.e(TAG, "Failed to get InputStream from socket.");
                e.printStackTrace();
                disconnect();
            }
        }).start();
    }

    @Override
    public void disconnect() {
        // onDisconnected is sent on every call, even when nothing was open, because
        // closeConnection() then returns quietly.
        closeConnection();
        listener.onDisconnected();
        Log.i(TAG, "Disconnected from SPP.");
    }

    @Override
    public void closeConnection() {
        // Returns early when nothing is open, so repeated calls from connect() and disconnect() do
        // nothing more.
        if (mInputStream == null && mSocket == null)
        {
            return;
        }

        // The stream is closed before the socket. A failed close is only printed, so each field is
        // still set to null.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInputStream = null;
        }
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSocket = null;
        }
        Log.i(TAG, "SPP connection closed.");
    }

    @Override
    public BtType getType() {
        return BtType.SPP;
    }

    private void readData() {
        Log.i(TAG, "Starting to read data from SPP socket...");
        // Other exceptions are printed and the loop goes on. Only IOException or a cleared stream
        // ends it.
        while (mInputStream != null) {
            try  {
                Log.i(TAG,"Reading data.");

                // Each read takes whatever bytes are available, up to 262,144. They are decoded
                // with the platform default charset, so a message split across two reads is parsed
                // as two strings.
                byte[] buffer = new byte[256 * 1024];
                int read = mInputStream.read(buffer);
                if (read > 0) {
                    String data = new String(buffer, 0, read);
                    processData(data);
                }
            } catch (IOException io) {
                Log.i(TAG, "Socked was closed! SPP reading will be stopped.");
                io.printStackTrace();
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Waits 4000 ms between reads, so packets are handled about every four seconds plus
            // read time.
            sleep();
        }
        disconnect();
    }

    private void processData(String data) {
        DrivingData drivingData = DrivingData.fromString(data);
        if (drivingData != null) {
            // onConnected repeats for every valid packet while the shared BleService status is not
            // CONNECTED.
            if (BleService.mBtStatus != BTStatus.Status.CONNECTED) {
                L.info(TAG, "SPP socket data reading started.");
                listener.onConnected();
            }

            // Full data is limited to one delivery per 60,000 ms. With reads every 4 s starting at
            // T, T passes, T+4 s through T+60 s do not (60000 is not > 60000), and T+64 s passes.
            if (System.currentTimeMillis() - mLastFullDataRead > 60_000) {
                listener.onDataRead(drivingData);
                mLastFullDataRead = System.currentTimeMillis();
            }

            // Speed, location, GPS speed and ignition are forwarded on every packet, each only
            // when present, regardless of the full-data limit.
            if (drivingData.getSpeed() != null) {
                listener.onSpeedRead(drivingData.getSpeed(), BtListener.SpeedType.OBD);
            }
            if (drivingData.getLocation() != null) {
                listener.onLocationRead(drivingData.getLocation());
            }
            if (drivingData.getGpsSpeedBt() != null) {
                listener.onSpeedRead(drivingData.getGpsSpeedBt(), BtListener.SpeedType.GPS);
            }
            if (drivingData.getIgnition() != null) {
                // An ignition value of 1 maps to true, and any other value to false.
                listener.onIgnitionRead(drivingData.getIgnition() == 1);
            }
        }
    }

    private void sleep() {
        try {
            Thread.sleep(4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int reconnectTimeout() {
        return RECONNECT_TIMEOUT;
    }
}
