/*
 * Logs the sender of each incoming message and, when the message has a notification payload, its
 * body; nothing else is done with the message.
 */
package com.beldatix.mrbeanspizza;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("ContentValues", "From: " + remoteMessage.getFrom());
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            Log.d("ContentValues", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

    }
}
