/*
 * Hooks into Firebase Cloud Messaging delivery; onMessageReceived has an empty body, so a received
 * message triggers no action here.
 */
package org.pritatro.bildilcin.services;

import android.app.NotificationChannel;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationChannel mChannel;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
