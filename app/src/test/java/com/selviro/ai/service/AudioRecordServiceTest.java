/*
 * Checks that AudioRecordService enters the foreground as a microphone service during creation and
 * posts an ongoing notification. That notification has one action, which stops the service. The
 * action's saved PendingIntent is sent back into the service as a start command. The test then
 * checks that the service stopped itself, left the foreground, and stopped recording when
 * destroyed.
 */
package com.selviro.ai.service;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import com.dalravik.houshuxia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPendingIntent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: the microphone service runs in the foreground and its notification's stop action ends it. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordServiceTest extends TestSupport {

    @Test
    public void foregroundMicrophoneServiceStopsFromItsNotification() {
        // The microphone permission is granted before create(), because the foreground
        // notification is already expected right after creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<AudioRecordService> c = Robolectric.buildService(AudioRecordService.class).create();
        AudioRecordService service = c.get();

        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull("not in the foreground", n);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE, service.getForegroundServiceType());
        // An ongoing notification cannot be swiped away, so the stop action is the way the user
        // ends recording.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        service.startRecording();
        assertTrue("not recording", service.isRecording());

        assertEquals(1, n.actions.length);
        ShadowPendingIntent stop = shadowOf(n.actions[0].actionIntent);
        Intent stopIntent = stop.getSavedIntent();
        // The action must target the service itself, not an activity or broadcast.
        assertTrue(stop.isServiceIntent());
        // The saved intent goes in as an ordinary start command (flags 0, start id 1), as the
        // system would deliver it on a tap.
        c.withIntent(stopIntent).startCommand(0, 1);
        assertTrue("service did not stop", shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());

        c.destroy();
        // Destroying the service must end recording too.
        assertFalse(service.isRecording());
    }
}
