package com.caltafen.utils.amazon;

import android.content.Context;

import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;

import java.net.URI;

/**
 * Setting: the system property caltafen.aws.endpoint (e.g. http://127.0.0.1:4566) points SQS, S3 and
 * Cognito Identity at one base URL, such as the stand-in server in stubs/standin. Unset, nothing changes.
 */
public final class AwsEndpoint {
    public static final String PROPERTY = "caltafen.aws.endpoint";

    /**
     * Null when unset; trailing '/' stripped.
     */
    public static String get() {
        String endpoint = System.getProperty(PROPERTY);
        if (endpoint == null || endpoint.trim().isEmpty()) {
            return null;
        }
        endpoint = endpoint.trim();
        while (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        return endpoint;
    }

    /**
     * Keeps the queue URL's path (/123456789012/eld) and replaces its scheme, host and port.
     */
    public static String queueUrl(String url) {
        String endpoint = get();
        return endpoint == null ? url : endpoint + URI.create(url).getRawPath();
    }

    public static <T extends AmazonWebServiceClient> T redirect(T client) {
        String endpoint = get();
        // An "http://..." endpoint keeps http.
        if (endpoint != null) {
            client.setEndpoint(endpoint);
        }
        return client;
    }

    /**
     * The 3-argument provider builds its own HTTPS Cognito client; this one goes to the endpoint
     * instead, in the same enhanced flow.
     */
    public static CognitoCachingCredentialsProvider cognito(Context context, String pool, Regions region) {
        String endpoint = get();
        if (endpoint == null) {
            return new CognitoCachingCredentialsProvider(context, pool, region);
        }
        AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        identityClient.setRegion(Region.getRegion(region));
        identityClient.setEndpoint(endpoint);
        return new CognitoCachingCredentialsProvider(context, null, pool, null, null, identityClient, null);
    }
}
