package com.caltafen.network.api;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that all back-end calls share, so they use a single connection pool
 * and dispatcher.
 */
public class API {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
