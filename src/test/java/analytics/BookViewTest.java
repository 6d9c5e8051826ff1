package analytics;

import com.hj.function.spread.Interstitial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hj.cet4.R;
import com.hj.cet4.fragment.ShelfFragmentSix;
import com.hj.cet4.ui.ContentActivity;
import com.hj.cet4.ui.MainActivity;
import com.hj.cet4.ui.TopicActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The shelf's books: download (pause, resume, failure), unzip, delete, open to the lesson list. */
@RunWith(RobolectricTestRunner.class)
public class BookViewTest {

	private static final String SERVER = "http://book.vendor.example/";

	private Application app;
	private MainActivity shelf;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// a device on wifi (Robolectric's default network has no type name, which DeviceInfo reads)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		// statics that outlive a test in this sandbox
		AppConfig.SD_BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/HJApp/";
		AppConfig.extras.clear();
		BookDbHelper.database = null;
		ShelfFragmentSix.initialized = false;
		ReflectionHelpers.setStaticField(SpreadPreferences.class, "instance", null);
		clearDownloadManagers();
		// the books of books_frame.xml in the database, as the first launch imports them
		BookFrame frame = BookFrame.loadBookFrame(app);
		new BookDbHelper(app).saveBooks(frame, app);
		AppConstants.bookPageType = Integer.valueOf(frame.getPageBookType());
		AppConstants.booksName = frame.getBookName();
		AppConstants.bookLanguage = frame.getLanguage();
		AppConstants.saveSettings(app);
	}

	private BookView book(int id) {
		if (shelf == null) {
			shelf = Robolectric.buildActivity(MainActivity.class).setup().get();
			idle();
		}
		return (BookView) shelf.findViewById(id);
	}

	@Test
	public void downloadShowsProgressUnzipsAndColoursTheCover() throws Exception {
		BookView view = book(R.id.bookViewFour1);
		assertEquals(1, view.getBookId());
		assertSame(AppConfig.extras.get("cet4_words_gray.png"), cover(view));
		final List<Integer> progress = new ArrayList<Integer>(); // shown on the visible seek bar
		view.getDownloadSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
				if (bar.getVisibility() == View.VISIBLE) {
					progress.add(value);
				}
			}
			public void onStartTrackingTouch(SeekBar bar) {
			}
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});

		AlertDialog confirm = startDownload(view);
		assertEquals("该文件的大小为 1M，立即下载？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForStatus(1, 1);

		assertTrue(progress.toString(), progress.contains(100));
		assertSame(AppConfig.extras.get("cet4_words.png"), cover(view));
		assertEquals(BookView.DownloadMode.ready, view.getMode());
		File res = new File(AppConfig.SD_BASE_DIR + "cet4books/res/cet4_words");
		assertEquals(read(new File("stubs/data/books/cet4_words/u1_quiz.txt")), read(new File(res, "u1_quiz.txt")));
		assertTrue(new File(res, "words.hjmp3").isFile());
		assertFalse(new File(res, "words.mp3").exists());
		final File zip = new File(Environment.getExternalStorageDirectory(), "HJAPP/cet4books/res/cet4_words.hj");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !zip.exists(); // the unzip thread removes it after its last message
			}
		});
	}

	@Test
	public void pauseStopsTheDownloadAndDownloadResumesItWithARange() throws Exception {
		BookView view = book(R.id.bookViewFour2);
		File temp = downloadAndPause(view, "cet4_listening", 1000);
		assertEquals(1000, temp.length());
		assertEquals(0, new BookDbHelper(app).getBookStatus(app, 2));

		view.getBookImageView().performClick();
		assertEquals(View.VISIBLE, view.getDownloadButton().getVisibility());
		view.getDownloadButton().performClick();
		waitForStatus(2, 1);
		assertEquals("200 -\n206 bytes=1000-", control("log?book=cet4_listening"));
		assertTrue(new File(AppConfig.SD_BASE_DIR + "cet4books/res/cet4_listening/l2.lrc").isFile());
	}

	@Test
	public void aPausedDownloadResumesAfterTheAppRestarts() throws Exception {
		downloadAndPause(book(R.id.bookViewFour3), "cet4_reading", 700);

		// a new process: the download manager reads its records again, a new shelf binds the books
		clearDownloadManagers();
		shelf.finish();
		shelf = null;
		BookView view = book(R.id.bookViewFour3);
		assertTrue(view.getDownloadSeekBar().getProgress() > 0);
		startDownload(view).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForStatus(3, 1);
		assertEquals("200 -\n206 bytes=700-", control("log?book=cet4_reading"));
		assertSame(AppConfig.extras.get("cet4_reading.png"), cover(view));
	}

	@Test
	public void aFailedDownloadLeavesTheBookGrey() throws Exception {
		// the vendor has no zip for book 3 (404); the connection of book 4 drops half-way
		BookDbHelper.openReadableDatabase(app).execSQL("update tbl_books set download_url = ? where _id = 3",
				new Object[] { SERVER + "cet4/cet4_withdrawn.zip" });
		control("drop?book=cet4_writing&after=500");
		for (int id : new int[] { R.id.bookViewFour3, R.id.bookViewFour4 }) {
			final BookView view = book(id);
			startDownload(view).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return view.getDownloadSeekBar().getVisibility() == View.GONE;
				}
			});
			assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
			assertEquals(BookView.DownloadMode.unready, view.getMode());
			assertEquals(0, new BookDbHelper(app).getBookStatus(app, view.getBookId()));
			assertSame(AppConfig.extras.get(view.getBookId() == 3 ? "cet4_reading_gray.png" : "cet4_writing_gray.png"), cover(view));
		}
		DownloadTaskManager manager = DownloadTaskManager.getInstance(app, "com.hj.cet4");
		assertEquals(404, manager.getDownloadInfo("3").reason);
		assertEquals(DownloadStore.STATUS_FAILED, manager.getDownloadInfo("4").status);
		assertFalse(new File(AppConfig.SD_BASE_DIR + "cet4books/res/cet4_writing").exists());
	}

	@Test
	public void deleteRemovesTheFilesAndGreysTheCover() throws Exception {
		final BookView view = book(R.id.bookViewFour1);
		download(view);
		File res = new File(AppConfig.SD_BASE_DIR + "cet4books/res/cet4_words");
		assertTrue(res.isDirectory());

		assertTrue(view.getBookImageView().performLongClick());
		assertEquals(View.VISIBLE, view.findViewById(R.id.buttonDelete).getVisibility());
		view.findViewById(R.id.buttonDelete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要删除", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForStatus(1, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getMode() == BookView.DownloadMode.unready;
			}
		});

		assertFalse(res.exists());
		assertSame(AppConfig.extras.get("cet4_words_gray.png"), cover(view));
		assertEquals(0, view.getDownloadSeekBar().getProgress());
	}

	@Test
	public void aDownloadedBookOpensToItsLessonsAndALessonToTheReader() throws Exception {
		// one-row items (no translation or description) for book 1, two-row items for book 5
		download(book(R.id.bookViewFour1));
		Intent topics = open(book(R.id.bookViewFour1));
		assertEquals(1, topics.getIntExtra("bookId", 0));
		assertEquals("u1_words.txt bilingual|u1.lrc lrc words.hjmp3|u1_quiz.txt exam|"
				+ "u2_words.txt bilingual|u2.lrc lrc words.hjmp3|u2_quiz.txt exam|", fragments(1));
		ListView list = lessons(topics);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Unit 1 Study", ((TextView) list.getChildAt(0).findViewById(R.id.tvItemTopicOneRowTitle)).getText().toString());
		Intent lesson = tap(list.getChildAt(1));
		assertEquals(ContentActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals(1, lesson.getIntExtra("bookId", 0));
		assertEquals(2, lesson.getIntExtra("topicId", 0));
		assertEquals(1, lesson.getIntExtra("firstTopicId", 0));
		assertEquals(2, lesson.getIntExtra("topicSize", 0));

		download(bookOnPageTwo());
		topics = open(bookOnPageTwo());
		list = lessons(topics);
		View row = list.getChildAt(0);
		assertEquals("Test 1", ((TextView) row.findViewById(R.id.tvItemTopicTwoRowTitle)).getText().toString());
		assertEquals("模拟题一", ((TextView) row.findViewById(R.id.tvTranslateOrDescription)).getText().toString());
		lesson = tap(row);
		assertEquals(5, lesson.getIntExtra("bookId", 0));
		assertEquals(1, lesson.getIntExtra("topicId", 0));
		assertEquals(3, lesson.getIntExtra("firstTopicId", 0));
	}

	// --- helpers ---

	private static void clearDownloadManagers() throws Exception {
		Field instances = DownloadTaskManager.class.getDeclaredField("instances");
		instances.setAccessible(true);
		((Map<?, ?>) instances.get(null)).clear();
	}

	/** Starts the book's download, lets {@code after} bytes through and pauses it there: its .tmp file. */
	private File downloadAndPause(BookView view, String book, final int after) throws Exception {
		control("log?book=" + book);
		control("drop?book=" + book + "&after=" + after + "&hold=1");
		startDownload(view).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final File temp = new File(Environment.getExternalStorageDirectory(), "HJAPP/cet4books/res/" + book + ".hj.tmp");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return temp.length() == after;
			}
		});
		view.getBookImageView().performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.buttonPause).getVisibility());
		view.findViewById(R.id.buttonPause).performClick();
		assertEquals("已暂停", ShadowToast.getTextOfLatestToast());
		control("release?book=" + book);
		final String uid = String.valueOf(view.getBookId());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DownloadTaskManager.getInstance(app, "com.hj.cet4").getDownloadInfo(uid).status == DownloadStore.STATUS_PAUSED;
			}
		});
		return temp;
	}

	private BookView bookOnPageTwo() {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) shelf.findViewById(R.id.vPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			BookView view = (BookView) pager.getChildAt(i).findViewById(R.id.bookViewFour1);
			if (view != null && view.getBookId() == 5) {
				return view;
			}
		}
		throw new AssertionError("no book 5 on the shelf");
	}

	/** Tap the grey cover, then its download button: the confirm dialog. */
	private AlertDialog startDownload(BookView view) {
		view.getBookImageView().performClick();
		assertEquals(View.VISIBLE, view.getDownloadButton().getVisibility());
		view.getDownloadButton().performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return dialog;
	}

	private void download(BookView view) throws Exception {
		startDownload(view).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForStatus(view.getBookId(), 1);
	}

	/** Tap a downloaded cover: the TopicActivity intent it starts. */
	private Intent open(BookView view) throws Exception {
		view.getBookImageView().performClick();
		final List<Intent> started = new ArrayList<Intent>();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent intent = Interstitial.nextStarted();
				if (intent != null) {
					started.add(intent);
				}
				return !started.isEmpty();
			}
		});
		assertEquals(TopicActivity.class.getName(), started.get(0).getComponent().getClassName());
		return started.get(0);
	}

	private ListView lessons(Intent intent) {
		TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.topicList);
		list.layout(0, 0, 480, 800);
		return list;
	}

	private Intent tap(View row) {
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		return Interstitial.nextStarted();
	}

	private String fragments(int bookId) {
		StringBuilder rows = new StringBuilder();
		Cursor cursor = BookDbHelper.openReadableDatabase(app).rawQuery("select content, fragment_type, sound from tbl_toc_fragments"
				+ " where book_id = ? order by toc_id, _id", new String[] { String.valueOf(bookId) });
		while (cursor.moveToNext()) {
			rows.append(cursor.getString(0)).append(' ').append(cursor.getString(1));
			rows.append(cursor.getString(2).length() > 0 ? " " + cursor.getString(2) : "").append('|');
		}
		cursor.close();
		return rows.toString();
	}

	private static Object cover(BookView view) {
		return ((BitmapDrawable) view.getBookImageView().getDrawable()).getBitmap();
	}

	private void waitForStatus(final int bookId, final int status) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new BookDbHelper(app).getBookStatus(app, bookId) == status;
			}
		});
		idle();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(20);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A control path of the book server (BookService). */
	private static String control(String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "__stub/" + path).openConnection();
		InputStream in = connection.getInputStream();
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		return text;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
