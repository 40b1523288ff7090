// Stand-in for Firebase Cloud Messaging's RemoteMessage: the extras of the intent that carried it.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
