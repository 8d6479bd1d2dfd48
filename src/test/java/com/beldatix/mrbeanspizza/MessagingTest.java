/*
 * Checks that the manifest registers MyFirebaseMessagingService for the messaging event. It also
 * checks that the service logs, under the ContentValues tag, the sender of every message but the
 * body only of a notification message.
 */
package com.beldatix.mrbeanspizza;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Test
    public void theRegisteredServiceLogsTheSenderAndANotificationsBody() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.beldatix.mrbeanspizza");
        assertEquals(MyFirebaseMessagingService.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle notification = new Bundle();
        notification.putString("from", "12345");
        // The gcm.n.* keys give the first bundle a notification, so its body is logged. The second
        // bundle has only a data key, so just its sender is logged.
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.body", "Your pizza is on its way");
        service.onMessageReceived(new RemoteMessage(notification));
        Bundle dataOnly = new Bundle();
        dataOnly.putString("from", "67890");
        dataOnly.putString("order", "7");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        List<String> logged = new ArrayList<>();
        // The log list keeps arrival order, so the expected list also fixes that the data-only
        // message adds no body line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ContentValues")) {
            logged.add(item.msg);
        }
        assertEquals(Arrays.asList("From: 12345", "Notification Message Body: Your pizza is on its way", "From: 67890"),
                logged);
    }
}
