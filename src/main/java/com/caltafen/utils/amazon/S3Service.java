/*
 * Uploads and downloads signature images between local files given by Signing and S3, through a
 * TransferUtility built in setupS3Client. Credentials come from a Cognito caching provider made by
 * AwsEndpoint. The client is passed to AwsEndpoint.redirect before the transfer utility wraps it,
 * so every transfer uses whatever that call configures. Each transfer gets a listener that logs
 * state and progress and calls back only on COMPLETED. Exceptions while starting a transfer are
 * printed and sent to Crashlytics rather than thrown. Errors during a transfer are only logged, so
 * in that case the callback never fires.
 */
package com.caltafen.utils.amazon;

import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.crashlytics.android.Crashlytics;
import com.caltafen.App;
import com.caltafen.Preferences;
import com.caltafen.utils.Signing;

import java.util.Locale;

public class S3Service {

    public static final String TAG = "S3Service";
    private TransferUtility transferUtility;
    private AmazonS3Client s3;

    public S3Service() {
        // The client and transfer utility are built eagerly, so both are ready before any upload
        // or download call.
        setupS3Client();
    }

    public void setupS3Client() {
        CognitoCachingCredentialsProvider credentialsProvider = AwsEndpoint.cognito(App.getContext(),
                "us-east-1:00000000-0000-0000-0000-000000000000", Regions.US_EAST_1);
        s3 = new AmazonS3Client(credentialsProvider);
        // The client's region is set separately from the identity pool's region, and getImageUrl
        // builds URLs against the same us-east-2 host.
        s3.setRegion(Region.getRegion(Regions.US_EAST_2));
        AwsEndpoint.redirect(s3);
        transferUtility = TransferUtility.builder()
                .s3Client(s3)
                .context(App.getContext())
                .build();
    }

    public void uploadSignature(String imageName, Callback callback) {
        try {
            String pathPrefix = "eld-storage/signatures";
            // TransferUtility.upload takes (bucket, key, file), so this prefix is passed as the
            // bucket argument and the object key is just imageName.
            TransferObserver observer = transferUtility.upload(pathPrefix, imageName, Signing.getSignatureFile(imageName));
            setListener(observer, imageName, callback);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public void downloadSignature(String imageUrl, Callback callback) {
        try {
            // The key is the last URL segment, so the local file gets the same name that was
            // uploaded and that getImageUrl appended.
            String imageName = getImageNameFromUrl(imageUrl);
            String pathPrefix = "eld-storage/signatures";
            TransferObserver observer = transferUtility.download(pathPrefix, imageName, Signing.getSignatureFile(imageName));
            setListener(observer, imageName, callback);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void setListener(TransferObserver observer, final String fileName, final Callback callback) {
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.i(TAG, fileName + ": " + state.toString());
                // Only COMPLETED triggers the callback; other terminal states such as FAILED or
                // CANCELED are just logged, and a null callback is allowed.
                if (callback != null && state == TransferState.COMPLETED)
                    callback.onComplete(fileName);
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                int percentage = 0;
                if (bytesTotal > 0) {
                    // Multiplies before dividing in long arithmetic to keep precision, e.g. 512 of
                    // 2048 bytes gives 51200 / 2048 = 25. The guard leaves 0 when the total is
                    // unknown or zero, which avoids a division by zero.
                    percentage = (int) (bytesCurrent * 100 / bytesTotal);
                }
                Log.i(TAG, fileName + ": " + String.valueOf(percentage));
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e(TAG, fileName + ": " + ex.toString());
            }
        });
    }

    public static String getImageUrl(String imageName) {
        String url = "https://s3.us-east-2.amazonaws.com/eld-storage/signatures/" + imageName;
        Log.i(TAG, "IMG url: " + url);
        return url;
    }

    /**
     * Takes the text after the last slash, e.g. "a/b/sig.jpg" gives "sig.jpg". A string with no
     * slash comes back whole. Because split drops trailing empty parts, "a/b/" gives "b".
     */
    public static String getImageNameFromUrl(String url) {
        try {
            String[] split = url.split("/");
            return split[split.length - 1];
        } catch (Exception e) {
            // Reached only when the split throws, such as on a null url. It builds a fresh name
            // from the driver id and the current millis, e.g. driver 42 at 1000 ms gives
            // "42_1000.jpg". Locale.US keeps the digits in ASCII.
            return String.format(Locale.US, "%d_%d.jpg", Preferences.getDriverId(), System.currentTimeMillis());
        }
    }

    public interface Callback {
        void onComplete(String fileName);
    }
}
