/*
 * Receives Firebase instance-ID token refresh callbacks and only writes the new registration token
 * to the debug log; nothing is stored or sent.
 */
package org.pritatro.bildilcin.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Refreshed token: ", refreshedToken);
    }
}
