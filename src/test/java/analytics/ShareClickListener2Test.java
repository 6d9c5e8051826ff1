package analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.hj.cet4.R;
import com.hj.cet4.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareClickListener2Test {

	@Test
	public void confirmingTheReminderOpensTheShareChooser() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
		AlertDialog reminder = new AlertDialog.Builder(activity).setMessage(R.string.shareToFriends)
				.setPositiveButton(R.string.Confirm, new ShareClickListener2(activity.new ShareReminderTask()))
				.setNegativeButton(R.string.Cancel, null).show();
		reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.whereToShare), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.shareTo), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
