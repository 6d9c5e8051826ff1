/*
 * A settings screen for text size, line spacing and play mode. onCreate loads the stored values
 * into the AppConstants static fields, and applySettings copies them into the controls and this
 * activity's private fields. The seek bars and radio group then change only the private fields.
 * The confirm button copies those fields back to AppConstants, persists them and calls the static
 * listener, while cancel finishes without writing anything. The listener is static, so it must be
 * set through setListener before the activity starts.
 */
package com.hj.cet4.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hj.cet4.R;

import analytics.AppConfig;
import analytics.AppConstants;
import analytics.PageTracker;

public class SettingActivity extends FragmentActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener { 
	private TextView textSizeText;
	private TextView lineSpacingText;
	
	private SeekBar textSizeSeekBar;
	private SeekBar lineSpacingSeekBar;
	
	private RadioGroup playModeGroup;
	
	private RadioButton manualSelectRadio;
	private RadioButton orderPlayRadio;
	private RadioButton singleCycleRadio;
	
	private Button sureButton;
	private Button defaultButton;
	private Button cancelButton;
	public SettingChangeListener getListener() {
		return listener;
	}

	/**
	 * Static, so whatever listener is set here is shared by every instance until it is replaced.
	 */
	public static void setListener(SettingChangeListener listener) {
		SettingActivity.listener = listener;
	}


	private int textSize,lineSpacing,playMode;          //以下都在此作为属性用，而不使用appconstants的属性
	
	private static SettingChangeListener listener;
    
    public interface SettingChangeListener{
    	public void onSettingChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_setting);
		// Width is 80% and height 60% of the two AppConfig values, truncated by the int cast; for
		// example, 1000 gives 800.
		setWindowSize();
    	bindViews();
    	
    	//下载数为0，讲排序方式和单曲循环设置隐藏
    	if(AppConfig.downloadCount==0){
    		 // INVISIBLE keeps the three buttons' space in the layout, and it does not stop a
    		 // stored playMode from being applied.
    		 manualSelectRadio.setVisibility(View.INVISIBLE);
    		 orderPlayRadio.setVisibility(View.INVISIBLE);
    		 singleCycleRadio.setVisibility(View.INVISIBLE);
    	}
		
		// Must run before applySettings, which reads the AppConstants fields that this call fills.
		AppConstants.loadSettings(this);		
		applySettings(AppConstants.textSize, AppConstants.spacing,
				AppConstants.playMode);
		
		// Listeners are attached only after the initial values are applied, so the setProgress and
		// setChecked calls in applySettings do not reach the callbacks during onCreate.
		setListeners();
    }
    
    //将dialog按屏幕一定比例放置
	private void setWindowSize(){
    	WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int)(AppConfig.launchCount*0.8);
		params.height = (int)(AppConfig.loginState*0.6);
		getWindow().setAttributes(params);
	}
	
	private void bindViews(){
		textSizeText = (TextView)findViewById(R.id.textsize);
		lineSpacingText = (TextView)findViewById(R.id.linespacing);
		
		textSizeSeekBar = (SeekBar)findViewById(R.id.textsize_seekbar);
		lineSpacingSeekBar = (SeekBar)findViewById(R.id.linespacing_seekbar);
		
		playModeGroup = (RadioGroup)findViewById(R.id.radioGroupPlayMode);
		manualSelectRadio = (RadioButton)findViewById(R.id.radioButtonManualSelect);
		orderPlayRadio =  (RadioButton)findViewById(R.id.radioButtonOrderPlay);
		singleCycleRadio =  (RadioButton)findViewById(R.id.radioButtonSingleCycle);
		
		sureButton = (Button)findViewById(R.id.setting_sure);
		defaultButton = (Button)findViewById(R.id.setting_default);
		cancelButton = (Button)findViewById(R.id.setting_cancel);
		
	}
	
	private void setListeners(){
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		playModeGroup.setOnCheckedChangeListener(this);
		
		textSizeSeekBar.setOnSeekBarChangeListener(this);
		lineSpacingSeekBar.setOnSeekBarChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.setting_sure:
			saveSettings();
			break;
		case R.id.setting_cancel:
			this.finish();
			break;
		case R.id.setting_default:
			// Resets the controls to size 18, spacing 7 and manual mode; nothing is persisted
			// until confirm is pressed.
			applySettings(18, 7, 0);
			break;
		}
	}

	/**
	 * AppConstants is updated and saved before the listener runs, so the listener already sees the
	 * new values.
	 */
	private void saveSettings() {
		AppConstants.textSize = textSize;
		AppConstants.spacing = lineSpacing;
		AppConstants.playMode = playMode;
		AppConstants.saveSettings(this);
		if(listener!=null){
			listener.onSettingChanged();
		}
		finish();
	}
	
	/**
	 * Maps values onto the controls: size 18 becomes progress (18-10)*10 = 80 and spacing 7
	 * becomes 70, which onProgressChanged turns back into 18 and 7. The label's own font is drawn
	 * 5 points smaller than the chosen size. An unknown playMode checks the manual button. The
	 * fields are assigned last, so they override anything the triggered callbacks wrote.
	 */
	private void applySettings(int textFormSize, int LinSpacing,
			int playMode){
		textSizeText.setText(this.getResources().getString(R.string.size)+textFormSize);
		textSizeText.setTextSize(textFormSize-5);
		lineSpacingText.setText(this.getResources().getString(R.string.lineSpacing)+LinSpacing);
		textSizeSeekBar.setProgress((textFormSize-10)*10);
		lineSpacingSeekBar.setProgress(LinSpacing*10);
		switch(playMode){
		case 0:
			manualSelectRadio.setChecked(true);
			break;
		case 1:
			orderPlayRadio.setChecked(true);
			break;
		case 2:
			singleCycleRadio.setChecked(true);
			break;
		default:
			manualSelectRadio.setChecked(true);
			break;
		}
		textSize = textFormSize;
		lineSpacing = LinSpacing;
		this.playMode = playMode;
	}

	/**
	 * Runs for code and user changes alike, since fromUser is ignored. Integer division makes each
	 * 10 progress steps one unit, so progress 85 gives size 10+8 = 18, and 73 gives spacing 7.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(seekBar == textSizeSeekBar){
			textSize = 10+progress/10;
			textSizeText.setText(this.getResources().getString(R.string.size)+textSize);
			textSizeText.setTextSize(textSize-5);
			textSizeText.invalidate();
		}
		if(seekBar ==lineSpacingSeekBar){
			lineSpacing = (progress)/10;
			lineSpacingText.setText(this.getResources().getString(R.string.lineSpacing)+lineSpacing);
			lineSpacingText.invalidate();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	/**
	 * Any other id, such as the -1 reported when the group is cleared, leaves playMode unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.radioButtonManualSelect:
		  playMode = 0;
		  break;
		case R.id.radioButtonOrderPlay:
			playMode = 1;
			break;
		case R.id.radioButtonSingleCycle:
			playMode = 2;
			break;
		}
		
	}
	
	/**
	 * Paired with PageTracker.onResume so the tracker sees both ends of each visible period.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}
}
