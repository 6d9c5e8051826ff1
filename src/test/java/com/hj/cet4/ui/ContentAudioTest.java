package com.hj.cet4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hj.cet4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import analytics.ContentView;

@RunWith(RobolectricTestRunner.class)
public class ContentAudioTest {

	@Test
	public void playsWithLyricsHighlightedAndSeeks() throws Exception {
		ContentActivity activity = new ReaderBook(0).open(2);
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBarPlay);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.contentPlayerRelativeLayout).getVisibility());
		assertEquals("00:02", ReaderBook.text(activity, R.id.tvPlayTotalTime));
		assertEquals("00:00", ReaderBook.text(activity, R.id.tvPlayCurrentTime));

		activity.findViewById(R.id.imageButtonPlay).performClick();
		assertTrue(activity.player.mediaPlayer.isPlaying());
		playFor(activity, 900); // in "Line two" (0.8 s – 1.4 s)
		assertBetween(45, seekBar.getProgress(), 50);
		ListView lyrics = (ListView) ContentActivityTest.page(activity, 2).findViewById(R.id.lvLrc);
		int highlight = activity.getResources().getColor(R.color.darkblue);
		assertEquals(highlight, row(lyrics, 1).getCurrentTextColor());
		assertFalse(highlight == row(lyrics, 0).getCurrentTextColor());
		playFor(activity, 300);
		assertEquals("00:01", ReaderBook.text(activity, R.id.tvPlayCurrentTime));

		// tapping "Line three" seeks to 300 ms before it
		lyrics.performItemClick(lyrics, 3, 3);
		ShadowLooper.idleMainLooper();
		assertBetween(1100, activity.player.mediaPlayer.getCurrentPosition(), 1150);
		playFor(activity, 400);
		assertEquals(highlight, row(lyrics, 2).getCurrentTextColor());

		// pause: time stands still, a tapped line does not seek
		activity.findViewById(R.id.imageButtonPlay).performClick();
		assertFalse(activity.player.mediaPlayer.isPlaying());
		int paused = activity.player.mediaPlayer.getCurrentPosition();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		lyrics.performItemClick(lyrics, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(paused, activity.player.mediaPlayer.getCurrentPosition());

		// dragging the seek bar to about three quarters seeks to the point it shows
		int x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 3 / 4;
		touch(seekBar, MotionEvent.ACTION_DOWN, x);
		touch(seekBar, MotionEvent.ACTION_UP, x);
		assertBetween(70, seekBar.getProgress(), 81);
		ShadowLooper.idleMainLooper();
		assertEquals(seekBar.getProgress() * ReaderBook.DURATION / 100, activity.player.mediaPlayer.getCurrentPosition());
	}

	@Test
	public void eachAudioSectionKeepsItsPlaceAndCallsPause() throws Exception {
		ContentActivity activity = new ReaderBook(0).open(1);
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.fragmentTitleLy);
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBarPlay);
		activity.findViewById(R.id.imageButtonPlay).performClick();
		playFor(activity, 1000);
		int progress = seekBar.getProgress();

		tabs.getChildAt(5).performClick(); // the file section's audio, from its start, not playing
		ShadowLooper.idleMainLooper();
		assertTrue(activity.player.getSource().endsWith("/L1f.hjmp3"));
		assertFalse(activity.player.mediaPlayer.isPlaying());
		assertEquals(0, activity.player.mediaPlayer.getCurrentPosition());
		assertEquals("00:00", ReaderBook.text(activity, R.id.tvPlayCurrentTime));

		tabs.getChildAt(2).performClick(); // back: the lyrics section's audio where it was left
		ShadowLooper.idleMainLooper();
		assertTrue(activity.player.getSource().endsWith("/L1.hjmp3"));
		assertEquals(progress * ReaderBook.DURATION / 100, activity.player.mediaPlayer.getCurrentPosition());
		assertEquals(progress, seekBar.getProgress());
		assertEquals("00:01", ReaderBook.text(activity, R.id.tvPlayCurrentTime));

		// a call pauses the playing audio; it plays on when the call ends
		activity.findViewById(R.id.imageButtonPlay).performClick();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.player.mediaPlayer.isPlaying());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(activity.player.mediaPlayer.isPlaying());
	}

	@Test
	public void playModeStopShowsTheCompletePanel() throws Exception {
		ContentActivity activity = new ReaderBook(0).open(1);
		activity.findViewById(R.id.imageButtonPlay).performClick();
		playToEnd(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.contentPlayerCompleteRl).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.contentPlayerNormalRl).getVisibility());
		assertFalse(activity.player.mediaPlayer.isPlaying());

		// replay: the section again from its start
		activity.findViewById(R.id.buttonCancel).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.contentPlayerNormalRl).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.contentPlayerCompleteRl).getVisibility());
		assertTrue(activity.player.mediaPlayer.isPlaying());
		assertEquals(0, activity.player.mediaPlayer.getCurrentPosition());
		assertEquals("00:00", ReaderBook.text(activity, R.id.tvPlayCurrentTime));

		// next lesson, previous lesson; both wrap round the book's three lessons
		playToEnd(activity);
		activity.findViewById(R.id.buttonNext).performClick();
		assertLesson(activity, 2);
		activity.findViewById(R.id.buttonBack).performClick();
		assertLesson(activity, 1);
		activity.findViewById(R.id.buttonBack).performClick();
		assertLesson(activity, 3);
		activity.findViewById(R.id.buttonNext).performClick();
		assertLesson(activity, 1);
	}

	@Test
	public void playModeNextPlaysTheNextSectionThenTheNextLesson() throws Exception {
		ReaderBook book = new ReaderBook(1);
		ContentActivity activity = book.open(1);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vContentPager);
		activity.findViewById(R.id.imageButtonPlay).performClick();
		assertTrue(activity.player.getSource().endsWith("/L1.hjmp3"));
		playToEnd(activity);
		assertEquals(5, pager.getCurrentItem()); // the file section, lesson 1's second audio
		assertTrue(activity.player.getSource().endsWith("/L1f.hjmp3"));
		assertTrue(activity.player.mediaPlayer.isPlaying());
		playToEnd(activity);
		ReaderBook.waitLoaded(activity);
		assertLesson(activity, 2);
		playToEnd(activity); // lesson 2 has one audio section: on to lesson 3
		ReaderBook.waitLoaded(activity);
		assertLesson(activity, 3);

		// while the screen is away (paused) the lesson ends in the complete panel instead
		ActivityController<ContentActivity> lesson = book.start(3);
		activity = lesson.get();
		activity.findViewById(R.id.imageButtonPlay).performClick();
		lesson.pause();
		playToEnd(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.contentPlayerCompleteRl).getVisibility());
		assertEquals("Lesson 3", ReaderBook.text(activity, R.id.tvTopicListTitle));
	}

	@Test
	public void playModeLoopStartsOverInTheLesson() throws Exception {
		ReaderBook book = new ReaderBook(2);
		ContentActivity activity = book.open(1);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vContentPager);
		activity.findViewById(R.id.imageButtonPlay).performClick();
		playToEnd(activity);
		assertEquals(5, pager.getCurrentItem());
		assertTrue(activity.player.getSource().endsWith("/L1f.hjmp3"));
		playToEnd(activity); // after the last audio section, back to the first
		assertEquals(2, pager.getCurrentItem());
		assertTrue(activity.player.getSource().endsWith("/L1.hjmp3"));
		assertTrue(activity.player.mediaPlayer.isPlaying());
		assertEquals("Lesson 1", ReaderBook.text(activity, R.id.tvTopicListTitle));

		activity = book.open(2); // one audio section: it starts over
		activity.findViewById(R.id.imageButtonPlay).performClick();
		playToEnd(activity);
		assertTrue(activity.player.mediaPlayer.isPlaying());
		assertTrue(activity.player.mediaPlayer.getCurrentPosition() < 100);
		assertEquals("Lesson 2", ReaderBook.text(activity, R.id.tvTopicListTitle));
	}

	@Test
	public void aLessonWithFewerLyricLinesLoadsWhileTheListIsLaidOut() throws Exception {
		ReaderBook book = new ReaderBook(0);
		book.write("L2l.txt", "[00:00.20]Only line\n");
		ContentActivity activity = book.open(1);
		ListView lyrics = (ListView) ContentActivityTest.page(activity, 2).findViewById(R.id.lvLrc);
		Object lesson1 = ReflectionHelpers.getField(activity, "article");
		activity.findViewById(R.id.buttonNext).performClick();
		// lesson 2 is read in the background; the list is laid out meanwhile, until after it is read
		for (int i = 0; i < 300 && ReflectionHelpers.getField(activity, "article") == lesson1; i++) {
			Thread.sleep(10);
			layOut(lyrics);
		}
		Thread.sleep(20);
		layOut(lyrics);

		ReaderBook.waitLoaded(activity);
		lyrics = (ListView) ContentActivityTest.page(activity, 2).findViewById(R.id.lvLrc);
		assertEquals(3, lyrics.getAdapter().getCount());
		assertEquals("Only line", row(lyrics, 0).getText().toString());
	}

	/** A lesson loaded (after a previous/next), its text shown, its audio playing. */
	static void assertLesson(ContentActivity activity, int n) {
		ReaderBook.waitLoaded(activity);
		assertEquals("Lesson " + n, ReaderBook.text(activity, R.id.tvTopicListTitle));
		boolean shown = false;
		for (ContentView view : ReaderBook.views(activity.findViewById(R.id.vContentPager), ContentView.class)) {
			shown |= view.getText().toString().startsWith("Lesson " + n + "\n");
		}
		assertTrue("text of lesson " + n, shown);
		assertTrue(activity.player.getSource().endsWith("/L" + n + ".hjmp3"));
		assertTrue(activity.player.mediaPlayer.isPlaying());
	}

	/** Lays the view out again where it stands (a frame change runs its layout without a new measure). */
	static void layOut(View view) {
		int bottom = view.getBottom();
		view.layout(view.getLeft(), view.getTop(), view.getRight(), bottom + 1);
		view.layout(view.getLeft(), view.getTop(), view.getRight(), bottom);
	}

	static void assertBetween(int low, int value, int high) {
		assertTrue(low + " <= " + value + " < " + high, low <= value && value < high);
	}

	static TextView row(ListView lyrics, int line) {
		return (TextView) lyrics.getAdapter().getView(line + 1, null, lyrics);
	}

	/**
	 * Plays ms on (the looper's clock), then waits (bounded) for the progress timer's next update. The main
	 * looper is idled only when the timer has posted it (each idle may move the clock a frame on).
	 */
	static void playFor(ContentActivity activity, int ms) throws InterruptedException {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		int position = activity.player.mediaPlayer.getCurrentPosition();
		for (int i = 0; i < 200; i++) {
			Thread.sleep(10);
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				if (((SeekBar) activity.findViewById(R.id.seekBarPlay)).getProgress() >= 100 * position / ReaderBook.DURATION) {
					return;
				}
			}
		}
	}

	/** Plays the current audio to its end. */
	static void playToEnd(ContentActivity activity) {
		int left = ReaderBook.DURATION - activity.player.mediaPlayer.getCurrentPosition();
		ShadowLooper.idleMainLooper(left + 10, TimeUnit.MILLISECONDS);
	}

	static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
	}
}
