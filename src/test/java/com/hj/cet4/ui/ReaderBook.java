package com.hj.cet4.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.hj.cet4.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.AppConfig;
import analytics.AppConstants;
import analytics.Book;
import analytics.BookContents;
import analytics.BookDbHelper;
import analytics.BookFrame;
import analytics.Section;
import analytics.SectionInfo;

/**
 * The reader tests' one small book "Reader" (book 1 of the "readerbooks" shelf), put in place as the
 * app puts a downloaded book: rows through BookDbHelper.saveBooks/saveTocs (the launch import and
 * BookView's open path), files in its res folder. Three lessons, each with six sections: text,
 * bilingual, lrc (audio L&lt;n&gt;.hjmp3), exam, html, file (+ image, but for lesson 3); lesson 1's file
 * section has audio too (L1f.hjmp3), so lesson 1 has two audio sections, lessons 2 and 3 one.
 */
final class ReaderBook {
	static final int DURATION = 2000; // ms, every audio file
	static final String[] TYPES = { "text", "bilingual", "lrc", "exam", "html", "file" };
	static final String[] TAB_TITLES = { "Text", "Bilingual", "Listen", "Exam", "Page", "File" };

	final Context context = RuntimeEnvironment.getApplication();
	final File dir;

	ReaderBook(int playMode) throws IOException {
		BookDbHelper.database = null;
		AppConfig.articleReader = null;
		AppConfig.SD_BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/HJApp/";
		// on Wi-Fi, named as a device names it (the statistics every screen sends read the type name)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(wifi);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		AppConfig.launchCount = metrics.widthPixels;
		AppConfig.loginState = metrics.heightPixels;

		BookFrame frame = new BookFrame();
		frame.setBookName("readerbooks");
		frame.setLanguage("en");
		frame.setPageBookType("1");
		Book book = new Book();
		book.setName("Reader");
		book.setContentName("content_reader.xml");
		book.setDownloadUrl("http://book.vendor.example/reader.zip");
		book.setStatus("1");
		book.setNeedLogin("0");
		book.setBookSize("1");
		book.setBookBg("reader.png");
		book.setBookBgGray("reader_gray.png");
		frame.getBooks().add(book);
		BookDbHelper db = new BookDbHelper(context);
		db.saveBooks(frame, context);
		AppConstants.booksName = frame.getBookName();
		AppConstants.bookLanguage = frame.getLanguage();
		AppConstants.textSize = 18;
		AppConstants.spacing = 7;
		AppConstants.playMode = playMode;
		AppConstants.saveSettings(context);

		dir = new File(AppConfig.SD_BASE_DIR + "readerbooks/res/Reader");
		dir.mkdirs();
		BookContents contents = new BookContents();
		contents.setTitle("Reader");
		List<Section> lessons = new ArrayList<Section>();
		for (int n = 1; n <= 3; n++) {
			Section lesson = new Section();
			lesson.setTitle("Lesson " + n);
			List<SectionInfo> sections = new ArrayList<SectionInfo>();
			for (int i = 0; i < TYPES.length; i++) {
				SectionInfo section = new SectionInfo();
				section.setTitle(TAB_TITLES[i]);
				section.setFragmentType(TYPES[i]);
				section.setContent("L" + n + TYPES[i].charAt(0) + (i == 4 ? ".html" : ".txt"));
				section.setHeaderImg(i == 5 && n < 3 ? "L" + n + ".jpg" : "");
				section.setSound(i == 2 ? "L" + n + ".hjmp3" : i == 5 && n == 1 ? "L1f.hjmp3" : "");
				sections.add(section);
			}
			lesson.setFragments(sections);
			lessons.add(lesson);
			write("L" + n + "t.txt", "<title>Lesson " + n + "</title>\nHello &quot;world&quot;, this is <b>lesson</b> " + n
					+ ".\nQuokkas smile.\n");
			write("L" + n + "b.txt", "Good morning.\n早上好。\n\nHow are you?\n你好吗？\n*\nNot shown.\n");
			write("L" + n + "l.txt", "[00:00.20]Line one\n[00:00.80]Line two\n[00:01.40]Line three\n");
			write("L" + n + "e.txt", "@What is one plus one?\none|two|three\n2\nOne and one make two.\n"
					+ "@Pick x.\nx|y\n1\nIt is x.\n*\n");
			write("L" + n + "h.html", "<html><body>Lesson " + n + "</body></html>");
			write("L" + n + "f.txt", "File text " + n + "\n");
			if (n < 3) {
				write("L" + n + ".jpg", "jpg");
			}
			audio("L" + n + ".hjmp3");
		}
		audio("L1f.hjmp3");
		contents.setTocs(lessons);
		db.saveTocs(contents, context, 1);
	}

	void write(String name, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/** An audio file: the MediaPlayer shadow is told its duration. */
	void audio(String name) throws IOException {
		write(name, "ID3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, name).getPath()),
				new ShadowMediaPlayer.MediaInfo(DURATION, 0));
	}

	/** The intent TopicClickListener builds for lesson n of the book's list. */
	Intent lessonIntent(int n) {
		Intent intent = new Intent(context, ContentActivity.class);
		intent.putExtra("bookId", 1);
		intent.putExtra("topicId", n);
		intent.putExtra("firstTopicId", 1);
		intent.putExtra("topicSize", 3);
		return intent;
	}

	ContentActivity open(int n) {
		return start(n).get();
	}

	ActivityController<ContentActivity> start(int n) {
		ActivityController<ContentActivity> lesson = Robolectric.buildActivity(ContentActivity.class, lessonIntent(n)).setup();
		waitLoaded(lesson.get());
		return lesson;
	}

	/** Waits (bounded) for LoadArticleTask to finish: its dialog is dismissed. */
	static void waitLoaded(ContentActivity activity) {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
				ShadowLooper.idleMainLooper();
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("lesson did not load");
	}

	static String text(android.app.Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}
}
