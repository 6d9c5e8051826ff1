package com.hj.cet4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links hjcet4://… (the scheme the manifest declares for SchemeActivity). */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aLinkOpensTheAppAndForWebThenTheUrl() {
		SchemeActivity web = open("hjcet4://app/web?url=http://bbs.vendor.example/cet4/thread-1.html");
		assertEquals(LoadingActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(web).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Intent page = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://bbs.vendor.example/cet4/thread-1.html", page.getDataString());
		assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(web.isFinishing());

		for (String link : new String[] { "hjcet4://app/main_activity", "hjcet4://app" }) {
			SchemeActivity app = open(link);
			assertEquals(link, LoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			assertNull(link, shadowOf(app).getNextStartedActivity());
			assertTrue(app.isFinishing());
		}
	}

	/** A browser hands the link over: the VIEW intent resolves to SchemeActivity through the manifest. */
	private SchemeActivity open(String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		assertEquals(SchemeActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(SchemeActivity.class, intent).create().get();
	}
}
