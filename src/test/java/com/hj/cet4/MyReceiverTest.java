package com.hj.cet4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.PushClient;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	@Test
	public void itsOwnMessageBecomesANotificationThatOpensTheUrl() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// type 1 without a url: nothing shown; with one: notification 1
		PushClient.deliverMessage(app, "a1", "{\"type\":1,\"title\":\"CET4\",\"content\":\"Exam on Saturday\"}", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(manager).getNotification(1));
		PushClient.deliverMessage(app, "a2", "{\"type\":1,\"title\":\"CET4\",\"content\":\"Exam on Saturday\","
				+ "\"url\":\"http://www.example.com/cet4/exam\"}", null);
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf(manager).getNotification(1);
		assertEquals("Exam on Saturday", shown.extras.getString(Notification.EXTRA_TEXT));

		shown.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://www.example.com/cet4/exam"), opened.getData());
	}
}
