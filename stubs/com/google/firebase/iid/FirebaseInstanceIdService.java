// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (own code): a Service
// with nothing to bind; the stand-in token never changes, so no refresh is ever reported.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
