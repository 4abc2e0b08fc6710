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

    /** Null when unset; trailing '/' stripped. */
    public static String get() {
        String v = System.getProperty(PROPERTY);
        if (v == null || v.trim().isEmpty()) return null;
        v = v.trim();
        while (v.endsWith("/")) v = v.substring(0, v.length() - 1);
        return v;
    }

    /** Keeps the queue URL's path (/123456789012/eld) and replaces its scheme, host and port. */
    public static String queueUrl(String url) {
        String b = get();
        return b == null ? url : b + URI.create(url).getRawPath();
    }

    public static <T extends AmazonWebServiceClient> T redirect(T c) {
        String b = get();
        if (b != null) c.setEndpoint(b);   // "http://..." keeps http
        return c;
    }

    /** The 3-argument provider builds its own HTTPS Cognito client; this one goes to the endpoint instead. */
    public static CognitoCachingCredentialsProvider cognito(Context ctx, String pool, Regions r) {
        String b = get();
        if (b == null) return new CognitoCachingCredentialsProvider(ctx, pool, r);
        AmazonCognitoIdentityClient cib = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        cib.setRegion(Region.getRegion(r));
        cib.setEndpoint(b);
        return new CognitoCachingCredentialsProvider(ctx, null, pool, null, null, cib, null);   // same enhanced flow
    }
}
