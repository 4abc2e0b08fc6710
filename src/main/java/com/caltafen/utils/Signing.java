/*
 * Saves signature bitmaps as JPEG files in the configured signatures folder and loads them back by
 * file name. saveSignature first makes sure the folder exists, builds a unique name, then flattens
 * the bitmap onto white and writes it. It returns only the bare name, which the loaders append to
 * the folder string, so they rely on that string ending in a path separator.
 */
package com.caltafen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class Signing {

    private static final String TAG = "Signing";

    /**
     * The fileName argument becomes only the middle part of the stored name: driver 42, "order7"
     * and current millis 1234567 give "42_order7_1234567.jpg".
     */
    public static String saveSignature(String fileName, Bitmap bitmap) {

        // Returns an empty string before anything is written when folder setup reports failure.
        if (!createFolder()) {
            return "";
        }

        // Constructing filename as a current timestamp and driver ID
        fileName = String.format(Locale.US, "%d_%s_%d.jpg", Preferences.getDriverId(), fileName, System.currentTimeMillis());

        // Create the file on storage
        File file = new File(Config.SIGNATURES_FOLDER, fileName);

        // Trying to save it to JPG file
        try {
            // Any exception from creating the bitmap or writing the file is caught below, so
            // callers see only the empty-string result, never an exception.
            saveBitmapToJPG(bitmap, file);
            Log.i(TAG, "Signature saved successfully. Path: " + file.getAbsolutePath());
        }
        catch (Exception e) {
            Log.i(TAG, "Failed to save signature to JPG");
            e.printStackTrace();
            return "";
        }

        // Only the bare name is returned, not the full path; pass it to getSignature,
        // getSignatureDrawable or getSignatureFile.
        return fileName;
    }

    public static Bitmap getSignature(String fileName) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(Config.SIGNATURES_FOLDER + fileName, bmOptions);
    }

    /**
     * The bitmap is wrapped with the app's resources so display density applies; a null bitmap
     * gives a null drawable.
     */
    public static Drawable getSignatureDrawable(String fileName) {
        Bitmap bitmap = getSignature(fileName);
        if (bitmap != null) {
            return new BitmapDrawable(App.getContext().getResources(), bitmap);
        }

        return null;
    }

    public static File getSignatureFile(String fileName) {
        // Builds the path only; the file may not exist.
        return new File(Config.SIGNATURES_FOLDER + fileName);
    }

    public static void saveBitmapToJPG(Bitmap bitmap, File jpegFile) throws IOException {
        // JPEG has no alpha channel, so the source is drawn over a white-filled copy and
        // transparent areas end up white.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888); // Ignore alpha layer in png
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE); // Set color of canvas
        canvas.drawBitmap(bitmap, 0F, 0F, null);
        OutputStream stream = new FileOutputStream(jpegFile);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream); // Save bitmap to stream
        stream.close();
    }

    /**
     * Returns true at once if the folder exists; after creating it, returns whether the .nomedia
     * marker was created, which keeps media scanners out of the folder.
     */
    private static boolean createFolder() {
        File signatureFolder = new File(Config.SIGNATURES_FOLDER);
        if (signatureFolder.exists()) {
            Log.i(TAG, "Signatures folder already exists!");
            return true;
        }
        else if (signatureFolder.mkdirs()){
            // Creating .NOMEDIA file to exclude this folder from gallery
            File nomediaFile = new File(Config.SIGNATURES_FOLDER, ".nomedia");
            if (!nomediaFile.exists()) {
                try {
                    boolean fileCreated = nomediaFile.createNewFile();
                    Log.i(TAG, ".NOMEDIA file created!");
                    return fileCreated;
                } catch (IOException e) {
                    Log.i(TAG, "Failed to create .NOMEDIA file!");
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return true;
    }

}
