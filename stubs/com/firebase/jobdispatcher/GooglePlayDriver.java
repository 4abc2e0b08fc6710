// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.GooglePlayDriver (own code).
// On a phone Play services later starts the job's service; here the job is posted to the main
// looper, where a fresh instance of its JobService is created on the application context and
// runs onStartJob with the job (which carries the extras), as the framework would.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class GooglePlayDriver {
    private static final String TAG = "GooglePlayDriver";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    void schedule(final Job job) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JobService service;
                try {
                    service = job.getService().newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "Cannot create " + job.getService().getName(), e);
                    return;
                }
                service.runJob(context, job);
            }
        });
    }
}
