/*
 * Job that performs the invalidation requested by a push. It reads the push's key/value map from
 * the job extras, invalidates everything when invalidate-all parses as true, and otherwise
 * invalidates log events between two timestamps. All the work runs synchronously in onStartJob,
 * and returning false tells the dispatcher the job is finished.
 */
package com.caltafen.services;

import android.util.Log;

import com.caltafen.utils.InvalidationUtils;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.HashMap;

public class InvalidationService extends JobService
{
    public static final String DATA = "data";

    /**
     * The same keys FCMService checks before it schedules this job.
     */
    public static final String INVALIDATE_ALL = "invalidate-all";

    public static final String INVALIDATE_FROM = "invalidate-events-from";
    public static final String INVALIDATE_TO = "invalidate-events-to";

    public static final String TAG = InvalidationService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters job)
    {
        Log.i(TAG, "Invalidation started");

        if(job.getExtras() == null)
        {
            Log.i(TAG, "There is not job extras. Do nothing.");
            return false;
        }

        try
        {
            // Unchecked cast; a value of another type throws ClassCastException, which the catch
            // below handles.
            HashMap<String, String> data = (HashMap<String, String>) job.getExtras().getSerializable(DATA);
            if(data == null)
            {
                Log.i(TAG, "Job data is null. Do nothing.");
                return false;
            }

            // If invalidation of all data requested - do it.
            if(data.containsKey(INVALIDATE_ALL) && Boolean.parseBoolean(data.get(INVALIDATE_ALL)))
            {
                Log.i(TAG, "Invalidating all data.");
                InvalidationUtils.invalidateAll();
            }
            else // Else, check if data invalidation requested from and to some timestamp
                if(data.containsKey(INVALIDATE_FROM) && data.containsKey(INVALIDATE_TO))
            {
                // Push time was sent in seconds, so convert it at the beginning
                long timeStampFrom = Long.parseLong(data.get(INVALIDATE_FROM)) * 1000;
                long timeStampTo = Long.parseLong(data.get(INVALIDATE_TO)) * 1000;

                Log.i(TAG, String.format("Invalidating log events from %d to %d", timeStampFrom, timeStampTo));
                InvalidationUtils.invalidateLogs(timeStampFrom, timeStampTo);
            }
        }
        catch(Exception e)
        {
            // The failure is only logged; the job still returns false below, so it is not run
            // again.
            Log.i(TAG, "Invalidation failed");
            e.printStackTrace();
        }

        Log.i(TAG, "Invalidation finished");

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job)
    {
        // Returning false asks the dispatcher not to reschedule the job when it is stopped.
        return false;
    }

}
