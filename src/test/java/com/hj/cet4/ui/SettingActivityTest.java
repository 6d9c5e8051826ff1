package com.hj.cet4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hj.cet4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import analytics.AppConstants;
import analytics.ContentView;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private ReaderBook book;
	private ActivityController<ContentActivity> lesson;

	@Before
	public void setUp() throws Exception {
		book = new ReaderBook(0);
		lesson = book.start(1);
	}

	@Test
	public void sureStoresTheSettingsAndTheOpenLessonIsLaidOutAgain() {
		SettingActivity setting = openSettings();
		assertEquals(80, seekBar(setting, R.id.textsize_seekbar).getProgress()); // 18
		assertEquals(70, seekBar(setting, R.id.linespacing_seekbar).getProgress()); // 7
		assertTrue(((RadioButton) setting.findViewById(R.id.radioButtonManualSelect)).isChecked());

		seekBar(setting, R.id.textsize_seekbar).setProgress(100);
		seekBar(setting, R.id.linespacing_seekbar).setProgress(100);
		assertEquals("字号：20", ((TextView) setting.findViewById(R.id.textsize)).getText().toString());
		assertEquals("行距：10", ((TextView) setting.findViewById(R.id.linespacing)).getText().toString());
		setting.findViewById(R.id.radioButtonSingleCycle).performClick();
		setting.findViewById(R.id.setting_sure).performClick();
		assertTrue(setting.isFinishing());
		lesson.resume();

		assertStored(20, 10, 2);
		assertLaidOut(20, 10);
	}

	@Test
	public void defaultRestoresDefaultsAndCancelStoresNothing() {
		AppConstants.textSize = 12;
		AppConstants.spacing = 3;
		AppConstants.playMode = 1;
		AppConstants.saveSettings(book.context);
		SettingActivity setting = openSettings();
		assertEquals(20, seekBar(setting, R.id.textsize_seekbar).getProgress());
		assertEquals(30, seekBar(setting, R.id.linespacing_seekbar).getProgress());
		assertTrue(((RadioButton) setting.findViewById(R.id.radioButtonOrderPlay)).isChecked());
		setting.findViewById(R.id.setting_default).performClick();
		assertEquals(80, seekBar(setting, R.id.textsize_seekbar).getProgress());
		assertEquals(70, seekBar(setting, R.id.linespacing_seekbar).getProgress());
		assertTrue(((RadioButton) setting.findViewById(R.id.radioButtonManualSelect)).isChecked());
		setting.findViewById(R.id.setting_sure).performClick();
		lesson.resume();
		assertStored(18, 7, 0);

		setting = openSettings();
		seekBar(setting, R.id.textsize_seekbar).setProgress(0);
		setting.findViewById(R.id.radioButtonSingleCycle).performClick();
		setting.findViewById(R.id.setting_cancel).performClick();
		assertTrue(setting.isFinishing());
		lesson.resume();
		assertStored(18, 7, 0);
		assertLaidOut(18, 7);
	}

	/** The lesson's font button opens the settings dialog over it. */
	private SettingActivity openSettings() {
		lesson.get().findViewById(R.id.btnContentFontSetting).performClick();
		Intent intent = shadowOf(lesson.get()).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		lesson.pause();
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	private static SeekBar seekBar(SettingActivity setting, int id) {
		return (SeekBar) setting.findViewById(id);
	}

	private void assertStored(int size, int spacing, int playMode) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(book.context);
		assertEquals(size, prefs.getInt("KEY_SETTING_TEXTSIZE", -1));
		assertEquals(spacing, prefs.getInt("KEY_SETTING_SPACING", -1));
		assertEquals(playMode, prefs.getInt("KEY_SETTING_PLAY_MODE", -1));
	}

	/** The text, bilingual and file tabs of the open lesson in this size (sp) and line spacing. */
	private void assertLaidOut(int size, int spacing) {
		ContentActivity activity = lesson.get();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
		List<ContentView> texts = ReaderBook.views(activity.findViewById(R.id.vContentPager), ContentView.class);
		assertEquals(3, texts.size());
		for (ContentView text : texts) {
			assertEquals(text.getText().toString(), px, text.getTextSize(), 0.01f);
			assertEquals(text.getText().toString(), spacing, text.getLineSpacingExtra(), 0.01f);
		}
	}
}
