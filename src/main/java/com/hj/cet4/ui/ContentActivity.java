/*
 * Shows one lesson of a book as a set of swipeable section pages with tabs and an audio player
 * bar. onCreate reads the book and topic numbers from the launching Intent, shows the title from
 * the database and starts LoadArticleTask, which parses the article in the background and
 * publishes it through AppConfig.articleReader; setupPager then builds one tab and one fragment
 * per section row of the database. The topic number lives in the shared static AppConfig.netState
 * and wraps between 1 and topicSize when moving to the previous or next lesson. The activity
 * registers itself on each AudioPlayer with setPlaybackListener, and its public methods
 * onPlaybackProgress, shareText and onPlaybackCompleted update the time display and the lyric
 * highlight, and choose what plays next according to AppConstants.playMode.
 */
package com.hj.cet4.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.cet4.R;
import com.hj.cet4.fragment.BilingualFragment;
import com.hj.cet4.fragment.ContentFragmentPagerAdapter;
import com.hj.cet4.fragment.ExamFragment;
import com.hj.cet4.fragment.FileFragment;
import com.hj.cet4.fragment.HtmlFragment;
import com.hj.cet4.fragment.LrcFragment;
import com.hj.cet4.fragment.TextFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.AppConfig;
import analytics.ArticleReader;
import analytics.AppConstants;
import analytics.AudioPlayer;
import analytics.BookDbHelper;
import analytics.DrawableUtil2;
import analytics.FileUtil;
import analytics.MissingFileRunnable;
import analytics.ContentTabClickListener;
import analytics.PageChangeListener;
import analytics.ProgressSeekListener;
import analytics.SectionInfo;
import analytics.SettingChangeListener;
import analytics.TabClickListener;

/**
 * Handles its own button clicks through onClick; seek bar, tab, page and setting events go to
 * helper listener objects that are each given this activity.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the activity itself so that inner classes and the static accessors can hand it out as
	 * a Context.
	 */
	private Context context2 = this;// 当前ContentActivity引用
	
	private int bookId;// 教材ID
	private int topicId;// 课文ID
	private int firstTopicId;// 第一课课文ID
	private int topicSize;// 共有多少课
	private ArticleReader article; // 课文文本数据
	/**
	 * Index into article.items of the lyric line reached by playback; onPlaybackProgress and
	 * onSeekRequested set it.
	 */
	private int currentSection=1; // 当前的章节ID
	private int sectionCount; // 共有多少节

	private ImageButton playButton;
	
	private SeekBar seekBar;
	public AudioPlayer player;
	private boolean isPlaying = false;
	private RelativeLayout playerLayout, playerCompleteLayout, playerNormalLayout;
	private TextView currentTimeText, totalTimeText, playTagText;
	private Button nextButton, backButton, fontSettingButton, cancelButton,contentBackButton;
	private TextView titleText;
	private LinearLayout titleLayout;
	/**
	 * Position of the shown ViewPager page, and also the index into audioFiles, seekPositions and
	 * positionTexts, so pages and sound paths must line up one to one.
	 */
	private int currentIndex =0;
	/**
	 * Most recent page that has a sound file; onPlaybackCompleted and advanceTopic fall back to
	 * it.
	 */
	private int lastIndex = 0;
	/**
	 * positionTexts, seekPositions and timeTexts hold one entry per section, are sized in
	 * initSections to the number of article titles and are zeroed by resetPositions.
	 */
	private String[] positionTexts;
	private int[] seekPositions;
	private String [] timeTexts;
	/**
	 * Sound path per section, taken from the article; a null entry marks a page without audio,
	 * which the sequential and loop modes skip.
	 */
	private String[] audioFiles;
	/**
	 * Index whose sound file the current player has loaded; onSectionPageSelected rebuilds the
	 * player only when the selected page differs from it.
	 */
	private int playingIndex=0;

	private ViewPager viewPager = null;
	ContentFragmentPagerAdapter pagerAdapter;
	/**
	 * A single LrcFragment is kept across rebuilds so onPlaybackProgress can drive its
	 * highlighting.
	 */
	private LrcFragment lrcFragment;
	public ProgressDialog loadingDialog;
	ProgressDialog clearingDialog;
	private boolean loadingFlag = false;
	/**
	 * Set by reloadArticle and by the next and loop logic so that the following setupPager or
	 * playIfPending starts playback; each clears it after use.
	 */
	private boolean pendingAutoPlay = false;
	private boolean preparedFlag = false;
	/**
	 * True only while the phone listener has paused playback, so that the idle state resumes only
	 * what a call interrupted.
	 */
	private boolean pausedByCall = false;
	public SettingActivity.SettingChangeListener fontSettingListener = new SettingChangeListener(this);
	TextView topicTab;
	TextView[] topicTabs;
	/**
	 * Set in onPause when the screen is left while audio plays; advanceTopic then stops at the
	 * complete panel instead of loading the next lesson.
	 */
	boolean paused=false;

	/**
	 * These static accessors take the activity as an argument and give helper classes outside this
	 * package access to its private fields and methods.
	 */
	public static ViewPager getViewPager(ContentActivity activity) {
		return activity.viewPager;
	}

	public static void refreshTabs(ContentActivity activity) {
		activity.refreshTabStyles();
	}

	public static int setCurrentSection(ContentActivity activity, int section) {
		activity.currentSection = section;
		return section;
	}

	public static Context getActivityContext(ContentActivity activity) {
		return activity.context2;
	}

	public static void selectPage(ContentActivity activity, int index) {
		activity.onSectionPageSelected(index);
	}

	public static int setCurrentIndex(ContentActivity activity, int index) {
		activity.currentIndex = index;
		return index;
	}

	public static void loadSections(ContentActivity activity) {
		activity.initSections();
	}

	public static int getCurrentIndex(ContentActivity activity) {
		return activity.currentIndex;
	}
	

	/**
	 * Order matters: views must be bound before showNormalPlayer and bindListeners touch them, and
	 * readIntentExtras must set firstTopicId and AppConfig.netState before showTitle computes the
	 * title row.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);

		bindViews();
		showNormalPlayer();
		bindListeners();
		
		// 注册电话来电监听
		registerPhoneListener();
		
		readIntentExtras();

		showTitle();

		new LoadArticleTask().execute();

	}

	// 读取Intent extra中的bookId和topicId等属性
	private void readIntentExtras() {
		// The launching Intent must carry extras; a missing key reads as 0 through getInt.
		Intent toContent = getIntent();
		bookId = toContent.getExtras().getInt("bookId");
		topicId = toContent.getExtras().getInt("topicId");
		firstTopicId = toContent.getExtras().getInt("firstTopicId");
		topicSize = toContent.getExtras().getInt("topicSize");
		// The 1-based topic number is stored in the shared static AppConfig.netState, which the
		// next and back buttons, the loader and advanceTopic all read and change.
		AppConfig.netState = topicId;
	}

	private void showTitle() {
		// Converts the topic number within the book to a database row id: firstTopicId 40 and
		// topic 3 give 42.
		int titleId = AppConfig.netState+firstTopicId-1;
		BookDbHelper dbHelper = new BookDbHelper(context2);
		String title = dbHelper.getTocTitle(titleId, context2);

		titleText.setText(title);
	}

	/** 初始化各视图控件 */
	private void bindViews() {
		playerLayout = (RelativeLayout) findViewById(R.id.contentPlayerRelativeLayout);
		playerCompleteLayout = (RelativeLayout) findViewById(R.id.contentPlayerCompleteRl);
		playerNormalLayout = (RelativeLayout) findViewById(R.id.contentPlayerNormalRl);
		
		cancelButton = (Button) findViewById(R.id.buttonCancel);
		nextButton = (Button) findViewById(R.id.buttonNext);
		backButton = (Button) findViewById(R.id.buttonBack);
		titleText = (TextView) findViewById(R.id.tvTopicListTitle);
		fontSettingButton = (Button) findViewById(R.id.btnContentFontSetting);
		contentBackButton = (Button) findViewById(R.id.btnContentBack);
		titleLayout = (LinearLayout) findViewById(R.id.fragmentTitleLy);

		playButton = (ImageButton) findViewById(R.id.imageButtonPlay);
		seekBar = (SeekBar) findViewById(R.id.seekBarPlay);
		currentTimeText = (TextView) findViewById(R.id.tvPlayCurrentTime);
		totalTimeText = (TextView) findViewById(R.id.tvPlayTotalTime);
		playTagText = (TextView) findViewById(R.id.tvPlayTag);
	}

	/** 注册字体设置改变监听器及各控件的监听器 */
	private void bindListeners() {
		// The font listener is registered statically on SettingActivity, so it outlives nothing
		// but what SettingActivity keeps.
		SettingActivity.setListener(fontSettingListener);
		contentBackButton.setOnClickListener(this);
		fontSettingButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		playButton.setOnClickListener(this);

		ContentTabClickListener listener = new ContentTabClickListener(this);
		seekBar.setOnClickListener(listener);
		SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
	}

	
	/**
	 * Pauses the player when the phone rings or a call is answered while audio plays, and resumes
	 * on idle only if this listener did the pausing; any exception thrown here, such as from a
	 * null player, is printed and ignored.
	 */
	class PhoneCallListener extends PhoneStateListener {
		private PhoneCallListener() {
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			try {
				MediaPlayer mediaPlayer = player.mediaPlayer;
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					if (pausedByCall && mediaPlayer != null && mediaPlayer.getCurrentPosition() != -1) {
						pausedByCall = false;
						player.play();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						pausedByCall = true;
						player.pause();
					}
					break;

				case TelephonyManager.CALL_STATE_RINGING:
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						pausedByCall = true;
						player.pause();
					}
					break;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private PhoneCallListener mPhoneListener;

	private void registerPhoneListener() {
		mPhoneListener = new PhoneCallListener();
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The registration lasts until onDestroy unregisters it with LISTEN_NONE.
		tManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	
	
	// 显示正常的播放控制界面
	private void showNormalPlayer() {
		playerNormalLayout.setVisibility(View.VISIBLE);
		playerCompleteLayout.setVisibility(View.GONE);
	}

	
	// 各按钮的点击事件
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; ids without a case do nothing.
		switch (v.getId()) {
		case R.id.btnContentBack:
			// Releasing before finish stops the audio as the screen closes, and nulling the field
			// keeps onDestroy from releasing it again.
			if(player!=null)
				player.release();
			player=null;
			finish();
			break;
		case R.id.btnContentFontSetting:
			Intent intentSetting = new Intent(this, SettingActivity.class);
			startActivity(intentSetting);
			break;
		case R.id.imageButtonPlay:
			// Toggles playback; the icon shows the action the next tap performs, so a paused
			// player shows the play icon.
			if (isPlaying) {
				v.setBackgroundDrawable(DrawableUtil2.createPressedSelector(context2,
						R.drawable.play, R.drawable.play2));
				player.pause();
				isPlaying = false;
			} else {
					v.setBackgroundDrawable(DrawableUtil2.createPressedSelector(context2,
							R.drawable.pause, R.drawable.pause2));
					player.play();
					isPlaying = true;
			}
			break;
		case R.id.buttonCancel:	
			// The cancel button on the complete panel returns to the normal panel and restarts the
			// current section from the beginning, resuming playback if it had stopped.
			playerNormalLayout.setVisibility(View.VISIBLE);
			playerCompleteLayout.setVisibility(View.GONE);
			if (player != null) {
				player.mediaPlayer.seekTo(0);
				seekBar.setProgress(0);
				currentTimeText.setText("00:00");
				if (!isPlaying) { 
					player.play();
					isPlaying = true;
					playButton.setBackgroundDrawable(DrawableUtil2.createPressedSelector(context2,
							R.drawable.pause, R.drawable.pause2));
				}
			}
			break;
		case R.id.buttonBack:
			// Wraps backward: with topicSize 10, topic 1 goes to 10.
			AppConfig.netState--;
			if(AppConfig.netState<1){
				AppConfig.netState = topicSize;
			}
			reloadArticle();

			break;
		case R.id.buttonNext:
			// Wraps forward: topic 10 of 10 goes to 1.
			AppConfig.netState++;
			if(AppConfig.netState>topicSize){
				AppConfig.netState = 1;
			}
			reloadArticle();

			break;
		}
	}

	/**
	 * Parses the article for bookId and AppConfig.netState off the UI thread under a progress
	 * dialog, then publishes it to AppConfig.articleReader and runs MissingFileRunnable with this
	 * task.
	 */
	public class LoadArticleTask extends
			AsyncTask<Void, Integer, Integer> {
		/**
		 * Gives code that receives this task a reference to the outer activity.
		 */
		public final ContentActivity activity = ContentActivity.this;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = new ProgressDialog(context2);
			loadingDialog.setMessage("课文加载中，请稍候…");
			loadingDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			loadArticle();
			return null;
		}

		protected void loadArticle() {
			try {
				// On an I/O failure the trace is printed and article keeps its earlier value,
				// which is null on the first load.
				article = new ArticleReader(context2,
						bookId, AppConfig.netState);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			AppConfig.articleReader = article;
			// onPostExecute already runs on the UI thread, so runOnUiThread executes the runnable
			// at once.
			runOnUiThread(new MissingFileRunnable(this));
		}

	}

	/**
	 * Tells the user the lesson has missing files, then in the background cancels the running
	 * download, deletes the book's resource folder and sets the book status to 0 in the database,
	 * and finally opens MainActivity.
	 */
	public class ClearCacheTask extends AsyncTask<Void, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			Toast.makeText(context2, "对不起，本课有文件残缺！", Toast.LENGTH_LONG)
			.show();
			
			clearingDialog = new ProgressDialog(context2);
			clearingDialog.setMessage("清除资源中，请稍等…");
			clearingDialog.show();
			
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			clearCache();
			return null;
		}

		protected void clearCache() {
			BookDbHelper dbHelper = new BookDbHelper(context2);
			String bookFolder = dbHelper.getBookName(bookId, context2);
			AppConfig.uploader.getBinder().cancelDownload();
			// The folder is external storage root + /HJAPP/ + AppConstants.booksName + /res/ + the
			// book name read from the database.
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJAPP/"
					+ AppConstants.booksName + "/res/" + bookFolder);
			FileUtil.deleteRecursively(file);
			dbHelper.updateBookStatus(context2, bookId, 0);
		}

		@Override
		protected void onPostExecute(Integer integer) {
			Intent i = new Intent();  
	        i.setClass(ContentActivity.this, MainActivity.class);  
	        startActivity(i);  
			super.onPostExecute(integer);
		}

	}

	/**
	 * Rebuilds the tabs and pages for the current topic from its section rows in the database, one
	 * tab and one fragment per row, in row order.
	 */
	public void setupPager() {
		// ViewPager的设置
		viewPager = (ViewPager) findViewById(R.id.vContentPager);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		BookDbHelper fragmentDbHelper = new BookDbHelper(context2);
		List<SectionInfo> sections;
		sections = fragmentDbHelper.getTocFragments(bookId,
				AppConfig.netState, context2);
		int fragmentCount = sections.size();
		// Sized to the section count; addTabView fills it by page index.
		topicTabs = new TextView[fragmentCount];
		
		
		//导航
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Removes the previous topic's tabs before new ones are added.
		titleLayout.removeAllViews();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		for (int i = 0; i < fragmentCount; i++) {

			// 获得片段
			SectionInfo xmlFragment = sections.get(i);
			String format = xmlFragment.getFragmentType();
			// addTabView reads this field, so each tab must be created and styled here before that
			// call.
			topicTab = new TextView(this);
			// Tabs share launchCount equally: a value of 480 with 4 sections gives each tab a
			// width of 120.
			topicTab.setWidth(AppConfig.launchCount/fragmentCount);
			topicTab.setGravity(Gravity.CENTER_HORIZONTAL);
			topicTab.setTextColor(Color.WHITE);
			topicTab.setTextSize(12);
			addTabView(xmlFragment, i);
			// Maps the section format to a fragment type: text 1, bilingual 2, HTML 3, exam 4,
			// file 5, LRC 6; an unknown format falls back to text.
			if (format.equals(AppConfig.TEXT_FORMAT)) {
				int whichFragment = 1;
				addSectionFragment(fragments, xmlFragment, whichFragment, i);
			} else if (format.equals(AppConfig.HTML_FORMAT)) {
				int whichFragment = 3;
				addSectionFragment(fragments, xmlFragment, whichFragment, i);
			} else if (format.equals(AppConfig.BILINGUAL_FORMAT)) {
				int whichFragment = 2;
				addSectionFragment(fragments, xmlFragment, whichFragment, i);
			} else if (format.equals(AppConfig.LRC_FORMAT)) {
				int whichFragment = 6;
				addSectionFragment(fragments, xmlFragment, whichFragment, i);
			} else if (format.equals(AppConfig.EXAM_FORMAT)) {
				int whichFragment = 4;
				addSectionFragment(fragments, xmlFragment, whichFragment, i);
			} else if (format.equals(AppConfig.FILE_FORMAT)) {
				int whichFragment = 5;
				addSectionFragment(fragments, xmlFragment, whichFragment, i);
			} else {
				int whichFragment = 1;
				addSectionFragment(fragments, xmlFragment, whichFragment, i);
			}
		}

		// 加载适配器
		if (pagerAdapter == null) {
			// A null adapter gets a fresh one; otherwise the existing adapter swaps in the new
			// fragments and the title is refreshed. reloadArticle and onSectionsChanged null it to
			// force a fresh adapter.
			pagerAdapter = new ContentFragmentPagerAdapter(fragmentManager,
					fragments);
		} else {
			pagerAdapter.replaceFragments(fragmentManager, fragments);
			showTitle();
		}
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(currentIndex);
		// An offscreen limit equal to the section count keeps every page alive, so swiping never
		// recreates one.
		viewPager.setOffscreenPageLimit(fragmentCount);
		refreshTabStyles();
		// 标题的点击响应
		for (int i = 0; i < topicTabs.length; i++) {
			// Tab ids and listener indexes both equal the page position.
			topicTabs[i].setOnClickListener(new TabClickListener(this,i));
		}

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// 判断是否自动播放
		if (pendingAutoPlay) {

			// After a reload, showPlayerPanel rebuilds the player on the first page that has
			// audio, and playback then starts at once.
			showPlayerPanel();
			if (!isPlaying) {
				if (player != null) {
					player.play();
					playButton.setBackgroundDrawable(DrawableUtil2
							.createPressedSelector(context2, R.drawable.pause,
									R.drawable.pause2));
					isPlaying = true;
				}
			}
			pendingAutoPlay = false;

		}
		
	}

	// 切换页面时保存当前进度，并为新页面的音频重建播放器
	private void onSectionPageSelected(int index) {
		// Saves the outgoing page's time text and progress, only while the normal player panel
		// shows; then, if the new page has a sound file other than the loaded one, builds a fresh
		// player on it, restores its saved position and leaves it paused.
		if (playerNormalLayout.getVisibility() == View.VISIBLE) {
			// The arrays exist only after initSections; before that nothing is saved or switched.
			if (positionTexts == null) {
				return;
			}
			positionTexts[currentIndex] = currentTimeText.getText().toString();
			seekPositions[currentIndex] = seekBar.getProgress();
		}
		if (audioFiles[index] != null) {
			if (player != null && playingIndex != index) {
				player.release();
				isPlaying = false;
				playButton.setBackgroundDrawable(DrawableUtil2.createPressedSelector(context2,
						R.drawable.play, R.drawable.play2));
				player = null;
				player = new AudioPlayer(seekBar);
				player.setPlaybackListener(getSelf());
				player.setSource(audioFiles[index]);
				playingIndex = index;
				seekBar.setProgress(seekPositions[index]);
				player.prepare();
				currentTimeText.setText(positionTexts[index]);
				// Scales saved progress to milliseconds: progress 50 of max 100 on a 200000 ms
				// track gives 100000.
				int position = seekPositions[index] * player.mediaPlayer.getDuration() / seekBar.getMax();
				// Plays, seeks, then pauses, so the saved position is applied and the play icon is
				// shown again.
				player.play();
				player.mediaPlayer.seekTo(position);
				player.pause();
				isPlaying = false;
				playButton.setBackgroundDrawable(DrawableUtil2.createPressedSelector(context2,
						R.drawable.play, R.drawable.play2));
				Log.e("mSeekPositions[currentFragment]", "" + seekPositions[index]);
			}
			// Only pages that have audio update lastIndex.
			lastIndex = index;
		}
	}

	/**
	 * Creates the fragment for fragmentType, attaches its arguments and appends it to fragments; a
	 * type outside 1 to 6 adds nothing.
	 */
	private void addSectionFragment(ArrayList<Fragment> fragments,
			SectionInfo xmlFragment, int fragmentType, int index) {

		switch (fragmentType) {
		case 1:
			TextFragment textFragment = new TextFragment();

			// 向Fragment传递参数
			Bundle textArguments = buildSectionArguments(xmlFragment,
					index);
			textFragment.setArguments(textArguments);
			fragments.add(textFragment);
			break;
		case 2:
			BilingualFragment bilingualFragment = new BilingualFragment();

			// 向Fragment传递参数
			Bundle paraArguments = buildSectionArguments(xmlFragment,
					index);
			bilingualFragment.setArguments(paraArguments);
			fragments.add(bilingualFragment);
			break;
		case 3:
			HtmlFragment htmlFragment = new HtmlFragment();

			// 向Fragment传递参数
			Bundle htmlArguments = buildSectionArguments(xmlFragment,
					index);
			htmlFragment.setArguments(htmlArguments);
			fragments.add(htmlFragment);
			break;
		case 4:
			ExamFragment examFragment = new ExamFragment();
			Bundle arguments = buildSectionArguments(xmlFragment, index);
			examFragment.setArguments(arguments);
			fragments.add(examFragment);
			break;
		case 5:
			FileFragment fileFragment = new FileFragment();
			// The arguments variable declared in case 4 is in scope here because switch cases
			// share one block; each case assigns it before use.
			arguments = buildSectionArguments(xmlFragment, index);
			fileFragment.setArguments(arguments);
			fragments.add(fileFragment);
			break;
		case 6:
			// The LrcFragment is created once per activity and reused in later rebuilds, keeping
			// the arguments it was first given.
			if (lrcFragment == null) {
				lrcFragment = new LrcFragment();
				arguments = buildSectionArguments(xmlFragment, index);
				lrcFragment.setArguments(arguments);
			}
			fragments.add(lrcFragment);
			break;
		}
	}

	/**
	 * whichFragment carries the page index, not the fragment type, and the same article object
	 * goes into every page's arguments.
	 */
	private Bundle buildSectionArguments(SectionInfo xmlFragment, int index) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("xmlFragment", xmlFragment);
		arguments.putSerializable("article", article);
		arguments.putInt("whichFragment", index);
		return arguments;
	}

	/**
	 * Shows the normal panel and calls setupPlayer, which loads the first section that has audio.
	 */
	private void showPlayerPanel() {
		playerCompleteLayout.setVisibility(View.GONE);
		playerLayout.setVisibility(View.VISIBLE);
		playerNormalLayout.setVisibility(View.VISIBLE);
		setupPlayer();
	}

	private void addTabView(SectionInfo xmlFragment, int index) {
		// The id equals the page index so refreshTabStyles can compare it with currentIndex.
		topicTab.setId(index);
		topicTabs[index] = topicTab;
		topicTab.setText(xmlFragment.getTitle());
		titleLayout.addView(topicTab);
	}

	/**
	 * The selected tab gets the button background and black text; all others get no background and
	 * white text.
	 */
	private void refreshTabStyles() {
		for (int i = 0; i < topicTabs.length; i++) {
			if (topicTabs[i].getId() == currentIndex) {
				topicTabs[i]
						.setBackgroundResource(R.drawable.content_button_back);
				topicTabs[i].setTextColor(Color.BLACK);
			} else {
				topicTabs[i].setBackgroundResource(0);
				topicTabs[i].setTextColor(Color.WHITE);
			}
		}
	}

	private void initSections() {
		// Runs only when AppConfig.downloadCount is non-zero; the arrays sized here by the
		// article's titles are read by setupPlayer and resetPositions, so this must come first.
		if (AppConfig.downloadCount != 0) {
			playerLayout.setVisibility(View.VISIBLE);
			sectionCount = article.getTitles().length;
			positionTexts = new String[sectionCount];
			seekPositions = new int[sectionCount];
			timeTexts = new String[sectionCount];
			setupPlayer();
		}
		
	}

	/**
	 * Sets every saved time to 00:00 and every saved progress to 0.
	 */
	private void resetPositions() {
		int length = positionTexts.length;
		for (int i = 0; i < length; i++) {
			positionTexts[i] = "00:00";
			timeTexts[i] = "00:00";
			seekPositions[i] = 0;
		}
	}

	private void setupPlayer() {
		// Picks the first non-empty sound path and points currentIndex, playingIndex and lastIndex
		// at it: paths {null, a, b} give index 1. Then replaces any existing player with a new
		// prepared one on that file and clears all saved positions.
		currentIndex = 0;
		audioFiles = article.getSoundPaths();
		int length = audioFiles.length;
		String firstSection = null;
		for (int i = 0; i < length; i++) {
			String audioFile = article.getSoundPaths()[i];
			if (!TextUtils.isEmpty(audioFile)) {
				if (firstSection == null) {
					firstSection = audioFile;
					playingIndex = i;
					currentIndex = i;
					lastIndex = i;
				}
			}
		}

		if (player != null) {
			player.release();
			isPlaying = false;
			playButton.setBackgroundDrawable(DrawableUtil2.createPressedSelector(context2,
					R.drawable.play, R.drawable.play2));
		}
		player = null;
		player = new AudioPlayer(seekBar);
		player.setPlaybackListener(getSelf());
		player.setSource(firstSection);
		
		player.mediaPlayer.seekTo(seekPositions[currentIndex]);
		seekBar.setProgress(0);
		player.prepare();
		resetPositions();
		currentTimeText.setText("00:00");
	}

	public void updateTimeDisplay(int position) {
		// Formats milliseconds as zero-padded mm:ss: 125000 gives 2 minutes and 5 seconds, shown
		// as 02:05; minutes are not capped at 59, so 6000000 gives 100:00.
		String shi = "";
		if (position / 60000 < 10) {
			shi += "0";
		}
		shi += (position) / 60000;

		StringBuilder senbu = new StringBuilder("");

		if ((position / 1000) % 60 < 10) {
			senbu.append("0" + (position / 1000) % 60);
		} else {
			senbu.append((position / 1000) % 60);
		}

		String timeText = shi + ":" + senbu;
		currentTimeText.setText(timeText);
		currentTimeText.invalidate();
	}

	public void onSeekRequested(int section) {
		// Only while playing: records the section and jumps to 300 ms before that lyric item's
		// start time.
		if (isPlaying) {

			currentSection = section;
			player.mediaPlayer.seekTo(article.items.get(section).getStartTime() - 300);
		}
	}

	public void onPlaybackProgress(int position) {
		// Updates the time, then highlights the last lyric item whose start time the position has
		// reached. With start times 0, 5000, 9000 and position 6000, the loop stops at i=2 and
		// selects item 1; at 10000 it selects the last item; before the first start time it
		// returns with nothing highlighted.
		updateTimeDisplay(position);
		if (article != null && lrcFragment != null && article.items != null) {
			int sectionCount = article.items.size();
			for (int i = 0; i < sectionCount; i++) {
				if (position < article.items.get(i).getStartTime()) {
					if (i == 0 || position >= article.items.get(i - 1)
							.getStartTime()) {
						currentSection = i - 1;
						if(currentSection==-1)
							return;
						// Items after index 2 are highlighted with mode 1, the first three with
						// mode 2, and the last item through the branch below with mode 3.
						if(currentSection>2)lrcFragment.highlightLine(currentSection,1);	
						else lrcFragment.highlightLine(currentSection,2);
						break;
					}
				} else if (i == article.items.size() - 1 && position > article.items.get(i).getStartTime()) {
					currentSection = i;
					lrcFragment.highlightLine(currentSection,3);
					break;
				}
			}
		}
	}

	/**
	 * Returns the activity for registration as the player's playback listener.
	 */
	private ContentActivity getSelf() {
		return this;
	}

	public void shareText(String duration) {
		// Shows the track's total duration text supplied by the caller.
		totalTimeText.setText(duration);
		totalTimeText.invalidate();
	}

	public void onSectionsChanged() {
		// On API levels above 10 the adapter is dropped so setupPager builds a new one; on 10 and
		// below the existing adapter is refilled.
		if (Build.VERSION.SDK_INT > 10) {
			pagerAdapter = null;
		}

		setupPager();
	}

	public void onPlaybackCompleted() {
		// If the current page has no audio, falls back to the last page that had audio, so the
		// mode handlers below start from a valid index.
		if(audioFiles[currentIndex]==null){
			currentIndex = lastIndex;
		}
		// playMode 0 stops and shows the cancel and next buttons, 1 plays on in order, 2 loops the
		// lesson; any other value does nothing.
		switch (AppConstants.playMode) {
		// 播放完该课后停止播放并显示取消和下一篇按钮

		case 0:
			playerNormalLayout.setVisibility(View.GONE);
			playerCompleteLayout.setVisibility(View.VISIBLE);
			isPlaying = false;
			break;

		// 播放完该课文后按顺序播放下一课的内容
		case 1:
			playNextSection();
			break;

		// 循环播放该课文
		case 2:

			replayLoop();
			break;

		}
	}

	//播放每个audiofile
	private void playNextSection() {
		//课文的audio>=2 切换课内audiofile
		if (AppConfig.downloadCount > 1) {
			// Runs only when AppConfig.downloadCount is above 1; steps to the next index that has
			// a sound file, skipping null entries by recursion, switches to that page and plays
			// it, or moves to the next lesson once past the last index.
			int length = audioFiles.length;
			currentIndex++;
			if (currentIndex < length) {//顺序播放下一节
				if (audioFiles[currentIndex] != null) {//存在
					viewPager.setCurrentItem(currentIndex);
					pendingAutoPlay = true;
					playIfPending();
				} else {//不存在则递增
					playNextSection();
				}
				
			} else {//播完该课文 切换课文
				advanceTopic();
			}
		} else {//播完该课文 切换课文
			advanceTopic();
		}

	}
	private void advanceTopic() {
		// 若已暂停则停止播放并显示完成界面，否则切换到下一课
		 if(paused){
		     playerNormalLayout.setVisibility(View.GONE);
	 		 playerCompleteLayout.setVisibility(View.VISIBLE);
	 		 isPlaying = false;
	 		 currentIndex=lastIndex;
		 }else{
		AppConfig.netState++;
		if(AppConfig.netState>topicSize){
			AppConfig.netState = 1;
		}
		reloadArticle();
		 }
	}
	//该课文从头循环播放
	private void replayLoop() {
		// Steps like playNextSection but wraps inside the lesson: setting the index to -1 makes
		// the next increment 0, so with 3 paths index 2 goes to 3, then -1, then 0. Otherwise the
		// single player restarts from 0.
		if (AppConfig.downloadCount > 1) {
			int length = audioFiles.length;
			currentIndex++;
			if (currentIndex < length) {
				if (audioFiles[currentIndex] != null) {
					viewPager.setCurrentItem(currentIndex);
					pendingAutoPlay = true;
					playIfPending();
				} else {
					replayLoop();
				}
			} else {
				currentIndex = -1;
				replayLoop();
			}
		} else if (player != null) {
			player.pause();
			isPlaying = false;
			player.mediaPlayer.seekTo(0);
			seekBar.setProgress(0);
			isPlaying = true;
			player.play();
			playButton.setBackgroundDrawable(DrawableUtil2.createPressedSelector(context2,
					R.drawable.pause, R.drawable.pause2));
		}

	}

	
	
	private void playIfPending() {
		// showPlayerView rebuilds the player on audioFiles[currentIndex] before playback starts.
		if (pendingAutoPlay) {
			showPlayerView();

			if (!isPlaying) {
				if (player != null) {
					player.play();
					playButton.setBackgroundDrawable(DrawableUtil2.createPressedSelector(
							context2, R.drawable.pause, R.drawable.pause2));
					isPlaying = true;
				}
			}

			pendingAutoPlay = false;
		}
	}
	private void showPlayerView() {
		playerCompleteLayout.setVisibility(View.GONE);
		playerLayout.setVisibility(View.VISIBLE);
		playerNormalLayout.setVisibility(View.VISIBLE);
		resetPlayer();
	}

	private void resetPlayer() {
		// Like setupPlayer but loads audioFiles[currentIndex] without moving any index, and still
		// clears every saved position.
		if (player != null) {
			player.release();
			isPlaying = false;
			playButton.setBackgroundDrawable(DrawableUtil2.createPressedSelector(context2,
					R.drawable.play, R.drawable.play2));
		}
		
		player = null;
		player = new AudioPlayer(seekBar);
		player.setPlaybackListener(getSelf());
		player.setSource(audioFiles[currentIndex]);
		
		player.mediaPlayer.seekTo(seekPositions[currentIndex]);
		seekBar.setProgress(0);
		player.prepare();
		resetPositions();
		currentTimeText.setText("00:00");
	}

	/** 重新加载课文 */
	private void reloadArticle() {
		// Forces a fresh adapter and autoplay, refreshes the title and reloads the article;
		// callers must set AppConfig.netState to the new topic first.
		pagerAdapter = null;
		pendingAutoPlay = true;
		showTitle();
		new LoadArticleTask().execute();
	}

	/**
	 * 监听键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events are passed on unchanged.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is set only when a player exists and is playing.
		if(player!=null)
		if(isPlaying){
		    	 paused=true;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen clears the flag, so advanceTopic moves on to the next lesson
		// again.
		if(paused){
	    	 paused=false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(paused){
			paused=false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the phone listener with LISTEN_NONE so no call events reach this activity
		// after it is gone.
		if (mPhoneListener != null) {
			TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
			mPhoneListener = null;
		}
		if(player!=null)
			  player.release();
	}

}
