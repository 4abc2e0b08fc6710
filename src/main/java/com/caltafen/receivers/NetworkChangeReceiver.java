/*
 * Reacts to a connectivity broadcast by asking the connectivity service for the active network and
 * posting a ConnectionEvent on the default EventBus. When that network is connected it posts true
 * and starts a background login. Otherwise it posts false only if the broadcast's no-connectivity
 * extra is true, so other states post nothing.
 */
package com.caltafen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.caltafen.events.ConnectionEvent;
import com.caltafen.user.LoginManager;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    public static final String TAG = NetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Broadcasts without extras are dropped before the service is queried.
        if(intent == null || intent.getExtras() == null) return;

        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(manager != null)
        {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if(activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED)
            {
                Log.i(TAG, "Network is Turned ON");
                EventBus.getDefault().post(new ConnectionEvent(true));

                // Runs on every broadcast that finds a connected network, so repeated broadcasts
                // start repeated background logins.
                LoginManager.backgroundLogin(context);
            }
            else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE))
            {
                Log.i(TAG, "Network is Turned OFF");
                EventBus.getDefault().post(new ConnectionEvent(false));
            }
        }
    }
}
