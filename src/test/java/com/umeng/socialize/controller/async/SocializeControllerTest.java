package com.umeng.socialize.controller.async;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchCommetsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.db.LoginPlatformStore;
import com.umeng.socialize.db.PlatformUsidStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocializeControllerTest {
	private Application app;
	private SocializeController controller;
	/** What the listeners were told, in order. */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		controller = new SocializeController("cet4.test." + System.nanoTime());
		SocializeController.loadingDialog = null;
	}

	@Test
	public void sharesCallTheirListenersAndCount() throws Exception {
		controller.registerListener(new Posts("registered"));
		UMShareMsg message = new UMShareMsg();
		message.mText = "a word a day";
		controller.postShare(app, "sina", "u1", message, new Posts("share"));
		assertEquals("share start", calls.get(0));
		awaitCalls(3);
		assertEquals("share sina 200", calls.get(1));
		assertEquals("registered sina 200", calls.get(2));
		assertEquals(1, controller.getEntity().mShareCount);

		Map<SHARE_MEDIA, Integer> elsewhere = new HashMap<SHARE_MEDIA, Integer>();
		elsewhere.put(SHARE_MEDIA.WEIXIN, 5027);
		controller.postShareMulti(app, new SNSPair[] {new SNSPair("qq", "u2"), new SNSPair("renren", "u3")}, message,
				elsewhere, new MulStatusListener() {
					public void onStart() {
						calls.add("multi start");
					}

					public void onComplete(MultiStatus status, int stCode, SocializeEntity entity) {
						calls.add("multi " + stCode + " qq " + status.getPlatformStatus(SHARE_MEDIA.QQ) + " renren "
								+ status.getPlatformStatus(SHARE_MEDIA.RENREN));
					}
				});
		awaitCalls(5);
		assertEquals("multi 200 qq 200 renren 200", calls.get(4));
		assertEquals(3, controller.getEntity().mShareCount);
		assertEquals(5027, controller.getLastError(SHARE_MEDIA.WEIXIN));
		assertEquals(200, controller.getLastError(SHARE_MEDIA.QQ));

		// a text shared without a listener: the result shows in a toast, the share keeps the text
		controller.shareTo(app, SHARE_MEDIA.SINA, "I learned 20 CET4 words today", null, null);
		assertEquals(app.getString(com.hj.cet4.R.string.umeng_socialize_text_waitting_share), ShadowToast.getTextOfLatestToast());
		awaitCalls(5);
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("\u53d1\u9001\u6210\u529f", ShadowToast.getTextOfLatestToast());
		JSONArray shares = new JSONArray(app.getSharedPreferences("umeng_socialize_service", 0).getString(controller.getEntity().mDescriptor + ".shares", null));
		assertEquals("I learned 20 CET4 words today", shares.getJSONObject(3).getString("text"));
	}

	@Test
	public void commentsArePostedAndFetchedNewestFirst() throws Exception {
		controller.postComment(app, new UMComment("first", "amy", 1000), new Statuses("post"));
		controller.postComment(app, new UMComment("second", "bob", 2000), new Statuses("post"), new SNSPair("sina", "u1"));
		controller.postComment(app, new UMComment("", "eve", 3000), new Statuses("post"));
		awaitCalls(6);
		assertEquals("[post start, post start, post start, post 200, post 200, post 400]", calls.toString());
		assertEquals(400, controller.getLastError());
		assertEquals(1, controller.getEntity().mShareCount);

		controller.getComments(app, new Comments(), 0);
		controller.getComments(app, new Comments(), 2000);
		awaitCalls(10);
		assertEquals("comments 200 [second, first]", calls.get(8));
		assertEquals("comments 200 [first]", calls.get(9));
	}

	@Test
	public void loginAuthorizesThePlatformThenLogsIn() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		controller.login(activity, SHARE_MEDIA.SINA, new Clients("login"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		awaitCalls(2);
		assertEquals("[login start, login 200]", calls.toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(SHARE_MEDIA.SINA, LoginPlatformStore.getLoginPlatform(app));
		String usid = PlatformUsidStore.getUsid(app, SHARE_MEDIA.SINA);
		assertNotNull(usid);

		controller.getUserInfo(app, new FetchUserListener() {
			public void onStart() {
			}

			public void onComplete(int stCode, SocializeUser user) {
				calls.add("user " + stCode + " " + user.mLoginAccount.getPlatform() + " " + user.mLoginAccount.getUsid());
			}
		});
		awaitCalls(3);
		assertEquals("user 200 sina " + usid, calls.get(2));

		controller.unbind(app, SHARE_MEDIA.SINA, new Clients("unbind"));
		controller.unbind(app, SHARE_MEDIA.SINA, new Clients("unbind"));
		awaitCalls(7);
		assertEquals("[unbind start, unbind start, unbind 200, unbind 400]", calls.subList(3, 7).toString());
		assertFalse(PlatformUsidStore.hasUsid(app, SHARE_MEDIA.SINA));
	}

	@Test
	public void accountsAreAddedTokenedAndDeleted() throws Exception {
		controller.addAccount(app, new SnsAccount("amy", "u9", null), new Clients("add"));
		controller.addAccount(app, new SnsAccount("eve", "", null), new Clients("add"));
		controller.uploadToken(app, new UMToken(SHARE_MEDIA.QQ, "qq-token", "qq9"), new Clients("token"));
		awaitCalls(6);
		assertEquals("[add start, add start, token start, add 200, add 400, token 200]", calls.toString());
		assertEquals("custom", LoginPlatformStore.getLoginPlatformName(app));
		assertEquals("qq9", PlatformUsidStore.getUsid(app, SHARE_MEDIA.QQ));

		controller.deleteAccounts(app, new Clients("delete"));
		controller.getUserInfo(app, new FetchUserListener() {
			public void onStart() {
			}

			public void onComplete(int stCode, SocializeUser user) {
				List<String> usids = new ArrayList<String>();
				for (SnsAccount account : user.mAccounts) {
					usids.add(account.getUsid());
				}
				calls.add("user " + stCode + " " + usids + " " + user.mLoginAccount);
			}
		});
		awaitCalls(9);
		assertEquals("[delete start, delete 200, user 200 [qq9] null]", calls.subList(6, 9).toString());
		assertFalse(LoginPlatformStore.hasLoginPlatform(app));
	}

	private void awaitCalls(int count) throws Exception {
		await(() -> calls.size() >= count);
	}

	private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private class Posts implements SnsPostListener {
		final String name;

		Posts(String name) {
			this.name = name;
		}

		public void onStart() {
			calls.add(name + " start");
		}

		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			calls.add(name + " " + platform + " " + stCode);
		}
	}

	private class Statuses implements MulStatusListener {
		final String name;

		Statuses(String name) {
			this.name = name;
		}

		public void onStart() {
			calls.add(name + " start");
		}

		public void onComplete(MultiStatus status, int stCode, SocializeEntity entity) {
			calls.add(name + " " + stCode);
		}
	}

	private class Clients implements SocializeClientListener {
		final String name;

		Clients(String name) {
			this.name = name;
		}

		public void onStart() {
			calls.add(name + " start");
		}

		public void onComplete(int stCode, SocializeEntity entity) {
			calls.add(name + " " + stCode);
		}
	}

	private class Comments implements FetchCommetsListener {
		public void onStart() {
			calls.add("comments start");
		}

		public void onComplete(int stCode, List<UMComment> comments, SocializeEntity entity) {
			List<String> texts = new ArrayList<String>();
			for (UMComment comment : comments) {
				texts.add(comment.mText);
			}
			calls.add("comments " + stCode + " " + texts);
		}
	}
}
