// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.JobService (own code): a Service
// whose onStartJob runs on the main thread. runJob (called by GooglePlayDriver) attaches the base
// context, calls onCreate and onStartJob; a job that returns false is done, and the service is
// destroyed. (The app has no job that keeps working after onStartJob, so jobFinished is left out.)
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    final void runJob(Context base, JobParameters job) {
        attachBaseContext(base);
        onCreate();
        boolean moreWork = onStartJob(job);
        if (!moreWork) {
            onDestroy();
        } else {
            Log.w("JobService", job.getTag() + " reports work after onStartJob; it is left running");
        }
    }
}
