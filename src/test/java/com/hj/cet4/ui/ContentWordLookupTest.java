package com.hj.cet4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hj.cet4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import analytics.ContentView;

import static com.hj.library.wordsearcher.R.id.circleProgressBar;
import static com.hj.library.wordsearcher.R.id.descriptionTV;
import static com.hj.library.wordsearcher.R.id.wordTV;

/** Tapping a word of a lesson's text looks it up at the dictionary host (stubserver.DictService). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measurement: a touch finds its word as on a device
public class ContentWordLookupTest {

	@Test
	public void tappedWordIsLookedUpAndShownInThePopup() throws Exception {
		ContentActivity activity = new ReaderBook(0).open(3); // the lesson whose file section has no image (no bitmap decoding in this mode)
		ContentView text = (ContentView) ContentActivityTest.page(activity, 0).findViewById(R.id.tvContentFrame);

		PopupWindow popup = answer(tap(text, "lesson"));
		assertEquals("lesson", text(popup, wordTV));
		assertEquals("n. 课；功课；教训", text(popup, descriptionTV));
		assertEquals(View.GONE, popup.getContentView().findViewById(circleProgressBar).getVisibility());

		popup = answer(tap(text, "Quokkas")); // not in the dictionary's word list
		assertEquals("Quokkas", text(popup, wordTV));
		assertEquals("暂无释义", text(popup, descriptionTV));
	}

	/** Touches the middle of the word in the laid-out text; returns the popup it opens (still loading). */
	static PopupWindow tap(TextView view, String word) {
		Layout layout = view.getLayout();
		int at = view.getText().toString().indexOf(word) + word.length() / 2;
		int line = layout.getLineForOffset(at);
		float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 0.5f;
		float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(word, text(popup, wordTV));
		assertEquals("正在查询释义…", text(popup, descriptionTV));
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(circleProgressBar).getVisibility());
		return popup;
	}

	/** Waits (bounded) for the popup the lookup's answer opens. */
	static PopupWindow answer(PopupWindow loading) throws InterruptedException {
		PopupWindow popup = loading;
		for (int i = 0; i < 250 && popup == loading; i++) {
			Thread.sleep(40);
			ShadowLooper.idleMainLooper();
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		}
		assertTrue(popup != loading && popup.isShowing());
		return popup;
	}

	static String text(PopupWindow popup, int id) {
		return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
	}
}
