package com.hj.cet4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.hj.cet4.AppStart;
import com.hj.cet4.R;
import com.hj.cet4.fragment.ContentFragmentPagerAdapter;
import com.hj.cet4.fragment.ShelfFragment;
import com.hj.cet4.fragment.ShelfFragmentFour;
import com.hj.cet4.fragment.ShelfFragmentSix;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import analytics.AppConfig;
import analytics.AppConstants;
import analytics.BookDbHelper;
import analytics.BookView;
import analytics.DownloadTaskManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static final String[] COLUMNS = { "name", "download_url", "need_login", "status", "content_name",
			"book_size", "book_bg", "book_bg_gray" };

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppStart.onWifi(app);
		// statics that outlive a test in this sandbox
		AppConfig.SD_BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/HJApp/";
		AppConfig.extras.clear();
		BookDbHelper.database = null;
		AppConstants.isFirstOpen = true;
		AppConstants.booksName = "";
		AppConstants.bookLanguage = "";
		AppConstants.bookPageType = 1;
		ShelfFragment.bookLimit = 0;
		((Map<?, ?>) ReflectionHelpers.getStaticField(DownloadTaskManager.class, "instances")).clear();
	}

	@Test
	public void firstLaunchImportsTheBookListAndTheSplashTimerMovesOnToTheGuide() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		assertEquals(LoadingActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);

		Activity loading = Robolectric.buildActivity(LoadingActivity.class, main.setClass(app, LoadingActivity.class)).setup().get();
		awaitImport();
		// no ad server answers the splash: it only counts down its 2 s
		idle(1900);
		assertNull(shadowOf(loading).getNextStartedActivity());
		idle(200);
		assertEquals(GuideActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertTrue(loading.isFinishing());

		NodeList books = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(app.getAssets().open("books_frame.xml")).getElementsByTagName("book");
		Cursor rows = db().query(BookDbHelper.BOOKS_TABLE, COLUMNS, null, null, null, null, "_id");
		assertEquals(books.getLength(), rows.getCount());
		for (int i = 0; rows.moveToNext(); i++) {
			for (String column : COLUMNS) {
				assertEquals(column, ((Element) books.item(i)).getAttribute(column), rows.getString(rows.getColumnIndex(column)));
			}
		}
		rows.close();
		assertFalse(app.getSharedPreferences("Guide", 0).getBoolean("ifStart1", true));
		assertEquals("cet4books", PreferenceManager.getDefaultSharedPreferences(app).getString(AppConstants.BOOKS_NAME_KEY, null));
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt(AppConstants.PAGE_TYPE_KEY, 0));
	}

	@Test
	public void aLaterLaunchKeepsTheDatabaseAndGoesToTheShelf() throws Exception {
		launch(GuideActivity.class);
		// the user downloads the first book; a new import would set it back to 0 (nothing on the sd card)
		new BookDbHelper(app).updateBookStatus(app, 1, 1);

		launch(MainActivity.class);
		assertEquals(1, new BookDbHelper(app).getBookStatus(app, 1));
		assertEquals(5, new BookDbHelper(app).getBookCount(app));
	}

	@Test
	public void withoutTheSplashTheImportItselfMovesOnToTheShelf() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putBoolean("HJ_SPREAD_LOAD", false);
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		awaitImport();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertEquals(5, new BookDbHelper(app).getBookCount(app));
	}

	@Test
	public void theGuidePagesAndItsFinishButtonOpensTheShelf() {
		Activity guide = Robolectric.buildActivity(GuideActivity.class, new Intent(app, GuideActivity.class)).setup().get();
		assertEquals(1, ((ViewPager) guide.findViewById(R.id.guide_viewpager)).getAdapter().getCount());
		assertNull(shadowOf(guide).getNextStartedActivity());

		View finish = guide.findViewById(com.hj.spread.R.id.bind_act_jump);
		assertTrue(finish.isShown());
		finish.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theShelfShowsTitlesAndGreyCoversOfBooksNotDownloadedPagedAsPageBookTypeSays() throws Exception {
		// the second book is already on the sd card (e.g. kept from an earlier install)
		File book2 = new File(Environment.getExternalStorageDirectory(), "HJApp/cet4books/res/cet4_listening");
		assertTrue(book2.mkdirs() && new File(book2, "content.xml").createNewFile());
		Intent toShelf = launch(GuideActivity.class);

		// page_book_type 2: pages of four
		MainActivity shelf = Robolectric.buildActivity(MainActivity.class, toShelf).setup().get();
		ContentFragmentPagerAdapter pages = (ContentFragmentPagerAdapter) ((ViewPager) shelf.findViewById(R.id.vPager)).getAdapter();
		assertEquals(2, pages.getCount());
		assertEquals(2, ((RadioGroup) shelf.findViewById(R.id.dotGroupButton)).getChildCount());
		ShelfFragmentFour first = (ShelfFragmentFour) pages.getItem(0);
		ShelfFragmentFour second = (ShelfFragmentFour) pages.getItem(1);
		assertBook(first.bookView1, "cet4_words", true);
		assertBook(first.bookView2, "cet4_listening", false);
		assertBook(first.bookView3, "cet4_reading", true);
		assertBook(first.bookView4, "cet4_writing", true);
		assertBook(second.bookView1, "cet4_exam", true);
		assertEquals(View.GONE, second.bookView2.getVisibility());
		assertEquals(View.GONE, second.bookView4.getVisibility());

		// page_book_type 1: pages of six
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(AppConstants.PAGE_TYPE_KEY, 1).commit();
		shelf = Robolectric.buildActivity(MainActivity.class, toShelf).setup().get();
		pages = (ContentFragmentPagerAdapter) ((ViewPager) shelf.findViewById(R.id.vPager)).getAdapter();
		assertEquals(1, pages.getCount());
		assertEquals(0, ((RadioGroup) shelf.findViewById(R.id.dotGroupButton)).getChildCount());
		ShelfFragmentSix only = (ShelfFragmentSix) pages.getItem(0);
		assertBook(only.bookView5, "cet4_exam", true);
		assertEquals(View.GONE, only.bookView6.getVisibility());
	}

	private static void assertBook(BookView book, String title, boolean grey) {
		assertEquals(View.VISIBLE, book.getVisibility());
		assertEquals(title, book.getBookTitleTextView().getText().toString());
		Bitmap cover = ((BitmapDrawable) book.getBookImageView().getDrawable()).getBitmap();
		int pixel = cover.getPixel(1, 1);
		assertEquals(title, grey, Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
	}

	/** Starts the launcher activity as Android does, lets its import and splash run; returns the intent it starts. */
	private Intent launch(Class<? extends Activity> expected) throws Exception {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		awaitImport();
		idle(2100);
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Waits (bounded) for LoadingActivity's import thread. */
	private static void awaitImport() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof LoadingActivity.FirstOpenThread) {
				thread.join(20000);
				assertFalse(thread.isAlive());
			}
		}
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private SQLiteDatabase db() {
		return BookDbHelper.openReadableDatabase(app);
	}
}
