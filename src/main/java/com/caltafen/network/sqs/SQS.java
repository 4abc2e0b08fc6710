/*
 * Base class for the queue senders. Subclasses build a JsonObject and pass it with a job name to
 * one of three package-private helpers, each bound to the production, debug or PDF queue. Every
 * send wraps the data as data plus job, creates a new SQS client and posts one message. Success
 * means a non-empty message id. Connection state is posted on the default EventBus as a
 * ConnectionEvent: true after an accepted message, false after an exception.
 */
package com.caltafen.network.sqs;

import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.amazonaws.services.sqs.model.SendMessageResult;
import com.caltafen.events.ConnectionEvent;
import com.caltafen.logger.L;
import com.caltafen.utils.Utils;
import com.caltafen.utils.amazon.AwsEndpoint;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

public class SQS {

    /**
     * Job names are written into the message body's job field, not into queue attributes.
     */
    static final String BATCH_STATUS_EVENT_JOB = "batch_status_event";
    static final String STATUS_EVENT_JOB = "status_event";
    static final String SIGN_LOG_JOB = "sign_log";
    static final String FORM_JOB = "update-log-meta";
    static final String DRIVER_INFO_UPDATE_JOB = "driver_info_update";
    static final String DVIR_JOB = "dvir";
    static final String DOT_INSPECTION_JOB = "dot_inspection_report";
    static final String DEBUG_JOB = "debug";
    static final String APPLOG_JOB = "app";

    /**
     * The queue URLs are passed through AwsEndpoint.queueUrl before use.
     */
    private static final String PROD_URL = "https://sqs.us-east-1.amazonaws.com/123456789012/eld";
    private static final String DEBUG_URL = "https://sqs.us-east-1.amazonaws.com/123456789012/eld-debug";
    private static final String PDF_URL = "https://sqs.us-east-1.amazonaws.com/123456789012/eld-pdf";

    public static final String TAG = SQS.class.getSimpleName();

    static boolean sendRequest(String job, JsonObject data) {
        return sendRequest(PROD_URL, job, data);
    }

    static boolean sendDebugRequest(String job, JsonObject data) {
        return sendRequest(DEBUG_URL, job, data);
    }

    static boolean sendDotInspectionRequest(JsonObject data) {
        return sendRequest(PDF_URL, DOT_INSPECTION_JOB, data);
    }

    /**
     * Any exception from building or sending is caught, so callers only ever see false. A null or
     * empty message id also returns false, but in that case no ConnectionEvent is posted.
     */
    private static boolean sendRequest(String url, String job, JsonObject data) {
        try {
            SendMessageRequest request = new SendMessageRequest()
                    .withQueueUrl(AwsEndpoint.queueUrl(url))
                    .withMessageBody(getSqsJson(job, data).toString());
            AmazonSQS sqsClient = getSqsClient(getRegion());
            SendMessageResult resultRequest = sqsClient.sendMessage(request);

            // Request and response logging is skipped for the app job only.
            if (!job.equals(APPLOG_JOB)) {
                Log.i(TAG + " Request", request.toString());
                Log.i(TAG + " Response", resultRequest.toString());
            }

            // A ConnectionEvent of true is posted only when a real message id came back.
            if (resultRequest.getMessageId() != null && !resultRequest.getMessageId().isEmpty()) {
                EventBus.getDefault().post(new ConnectionEvent(true));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.info(TAG, "Network info. Failed to send SQS request.", e);
            EventBus.getDefault().post(new ConnectionEvent(false));
        }
        return false;
    }

    /**
     * Wraps the payload under data and adds the job name. For example, the dvir job gives an
     * object with the DVIR fields under data and job set to dvir.
     */
    private static JsonObject getSqsJson(String job, JsonObject data) {
        JsonObject json = new JsonObject();
        json.add("data", data);
        json.addProperty("job", job);
        return json;
    }

    /**
     * Builds a new client on every call, with up to 3 retries and 30-second connection and socket
     * timeouts. The region string must be a name Regions.fromName accepts, or the call throws,
     * which sendRequest then reports as false.
     */
    public static AmazonSQS getSqsClient(String region) {
        ClientConfiguration config = new ClientConfiguration();
        config.setMaxErrorRetry(3);
        config.setConnectionTimeout(30 * 1000);
        config.setSocketTimeout(30 * 1000);

        // The credentials come from getKey and getSecret, each decoded through Utils.decode on
        // every call.
        BasicAWSCredentials credentials = new BasicAWSCredentials(getKey(), getSecret());
        AmazonSQS amazonSQS = new AmazonSQSClient(credentials, config);
        Regions regions = Regions.fromName(region);
        Region awsRegion = Region.getRegion(regions);
        amazonSQS.setRegion(awsRegion);
        return amazonSQS;
    }

    private static String getKey() {
        return Utils.decode("QUtJQUlDUDZaRklIT0xEM1ZKN1E=");
    }

    private static String getSecret() {
        return Utils.decode("WVVsMno0cDBrRUpSNUhqQlFzUVM0WGVuSXR5SnY3amt4MnlvOXNPNA==");
    }

    /**
     * The region name is decoded on each call and handed to getSqsClient by sendRequest.
     */
    private static String getRegion() {
        return Utils.decode("dXMtZWFzdC0x");
    }
}
