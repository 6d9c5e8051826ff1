package com.hj.cet4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hj.cet4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import analytics.ContentView;
import analytics.ScrollLayout;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
	private ReaderBook book;

	@Before
	public void setUp() throws Exception {
		book = new ReaderBook(0);
	}

	@Test
	public void lessonShowsEachSectionInItsTab() {
		ContentActivity activity = book.open(1);

		assertEquals("Lesson 1", ReaderBook.text(activity, R.id.tvTopicListTitle));
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.fragmentTitleLy);
		assertEquals(6, tabs.getChildCount());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vContentPager);
		assertEquals(2, pager.getCurrentItem()); // the first section with audio
		assertEquals(Color.BLACK, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
		assertEquals("Text", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

		// text: lines decoded, markup shown as styles
		CharSequence text = ((ContentView) page(activity, 0).findViewById(R.id.tvContentFrame)).getText();
		assertEquals("Lesson 1\nHello \"world\", this is lesson 1.\nQuokkas smile.\n", text.toString());
		Spanned styled = (Spanned) text;
		assertEquals(1, styled.getSpans(0, 1, AbsoluteSizeSpan.class).length);
		int bold = text.toString().indexOf("lesson");
		assertEquals(1, styled.getSpans(bold, bold + 1, StyleSpan.class).length);

		// bilingual: translations (every second line) green, up to the "*" line
		Spanned bilingual = (Spanned) ((TextView) page(activity, 1).findViewById(R.id.tvContentFrame)).getText();
		String lines = bilingual.toString();
		assertFalse(lines.contains("Not shown"));
		int green = activity.getResources().getColor(R.color.green_classic);
		for (String line : new String[] { "早上好。", "你好吗？" }) {
			ForegroundColorSpan[] spans = bilingual.getSpans(lines.indexOf(line), lines.indexOf(line) + 1, ForegroundColorSpan.class);
			assertEquals(line, 1, spans.length);
			assertEquals(green, spans[0].getForegroundColor());
		}
		for (String line : new String[] { "Good morning.", "How are you?" }) {
			assertEquals(line, 0, bilingual.getSpans(lines.indexOf(line), lines.indexOf(line) + 1, ForegroundColorSpan.class).length);
		}

		// lyrics: one row a line between two blank rows
		ListView lyrics = (ListView) page(activity, 2).findViewById(R.id.lvLrc);
		assertEquals(5, lyrics.getAdapter().getCount());
		assertEquals("Line one", ((TextView) lyrics.getAdapter().getView(1, null, lyrics)).getText().toString());
		assertEquals("Line three", ((TextView) lyrics.getAdapter().getView(3, null, lyrics)).getText().toString());

		// exam: choose, the answer and its explanation; next and previous question
		ScrollLayout questions = ReaderBook.views(page(activity, 3), ScrollLayout.class).get(1);
		assertEquals(2, questions.getChildCount());
		View first = questions.getChildAt(0);
		option(first, "two").performClick();
		assertTrue(texts(first).contains("回答正确！"));
		assertTrue(texts(first).contains("解析：One and one make two."));
		View second = questions.getChildAt(1);
		option(second, "y").performClick();
		String wrong = null;
		for (String t : texts(second)) {
			if (t.startsWith("回答错误，正确答案：")) {
				wrong = t;
			}
		}
		assertTrue(wrong, wrong.endsWith(". x"));
		button(first, "下一题").performClick();
		assertEquals(1, questions.getCurrentScreen());
		assertFalse(button(second, "下一题").isEnabled());
		button(second, "上一题").performClick();
		assertEquals(0, questions.getCurrentScreen());

		// html: the page file in the WebView
		WebView web = (WebView) page(activity, 4).findViewById(R.id.webviewHtmlFragment);
		assertEquals("file:////" + new File(book.dir, "L1h.html").getPath(), shadowOf(web).getLastLoadedUrl());

		// file: its text and its image
		assertEquals("File text 1\n", ((TextView) page(activity, 5).findViewById(R.id.tvContentFrame)).getText().toString());
		BitmapDrawable image = (BitmapDrawable) ((ImageView) page(activity, 5).findViewById(R.id.imageViewFileFragment)).getDrawable();
		assertEquals(new File(book.dir, "L1.jpg").getPath(), shadowOf(image.getBitmap()).getCreatedFromPath());

		// a tab click shows its section
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(Color.BLACK, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
	}

	@Test
	public void missingLessonFileClosesTheScreen() {
		assertTrue(new File(book.dir, "L2e.txt").delete());
		ContentActivity activity = book.open(2);
		assertEquals("对不起，本课文件残缺,请删除书本后重新下载", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	static View page(ContentActivity activity, int index) {
		View view = activity.pagerAdapter.getItem(index).getView();
		assertNotNull(view);
		return view;
	}

	static RadioButton option(View question, String option) {
		for (RadioButton button : ReaderBook.views(question, RadioButton.class)) {
			if (button.getText().toString().endsWith(". " + option)) {
				return button;
			}
		}
		throw new AssertionError("no option " + option);
	}

	static Button button(View question, String label) {
		for (Button button : ReaderBook.views(question, Button.class)) {
			if (label.equals(button.getText().toString())) {
				return button;
			}
		}
		throw new AssertionError("no button " + label);
	}

	static List<String> texts(View question) {
		List<String> texts = new java.util.ArrayList<String>();
		for (TextView view : ReaderBook.views(question, TextView.class)) {
			if (view.getVisibility() == View.VISIBLE) {
				texts.add(view.getText().toString());
			}
		}
		return texts;
	}
}
