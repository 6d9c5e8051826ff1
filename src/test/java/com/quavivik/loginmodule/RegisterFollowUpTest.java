package com.quavivik.loginmodule;

import static com.quavivik.loginmodule.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import analytics.AppUtils;

/** What follows a registration: edit the user name, pick interests; and log out. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFollowUpTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshClient() {
		AccountScreens.freshClient();
	}

	@Test
	public void editsTheUsername() throws Exception {
		login("ann", "ann2013pass");
		String userid = AppUtils.getUserId(app);
		Intent registered = new Intent(app, RegisterGetUsernameActivity.class)
				.putExtra("username", "ann").putExtra("userid", userid);
		RegisterGetUsernameActivity done = Robolectric.buildActivity(RegisterGetUsernameActivity.class, registered)
				.setup().get();
		click(done, R.id.btnEditInfo);
		RegisterEditUsernameActivity edit = next(done, RegisterEditUsernameActivity.class);
		assertEquals("ann", text(edit, R.id.registerEditUsername));
		type(edit, R.id.registerEditUsername, "ann_cet4");
		click(edit, R.id.btnRegisterEditUsernameConfirmUpdate);
		RegisterEditUsernameDialogActivity confirm = next(edit, RegisterEditUsernameDialogActivity.class);
		click(confirm, R.id.btnRegisterEditUsernameDialogConfirm);
		await(confirm::isFinishing);
		assertEquals(100, shadowOf(confirm).getResultCode());
		assertEquals(userid, held("ann_cet4").getString("userid"));
		assertEquals("ann_cet4", AppUtils.getUsername(app));
	}

	@Test
	public void picksAtMostSevenInterests() throws Exception {
		login("tom", "tom2013pass");
		RegisterSelectInterestActivity pick = Robolectric.buildActivity(RegisterSelectInterestActivity.class)
				.setup().get();
		final GridView grid = (GridView) pick.findViewById(R.id.registerInterestGridView);
		await(() -> grid.getAdapter() != null);
		for (int i = 0; i < 8; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		}
		assertEquals("不好意思，最多选择7个领域！", ShadowToast.getTextOfLatestToast());
		click(pick, R.id.btnRegisterSelectInterestConfirm);
		await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1,2,3,4,5,6,7", held("tom").getString("focus"));
	}

	@Test
	public void logsOutAndKeepsTheUsername() throws Exception {
		login("kate", "kate2013pass");
		LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
		assertEquals("kate", text(logout, R.id.registerUsername));
		click(logout, R.id.btnCancel);
		assertTrue(logout.isFinishing());
		assertFalse(AppUtils.isLoggedIn(app));
		assertEquals("", AppUtils.getToken(app));
		assertEquals("kate", AppUtils.getUsername(app));
	}
}
