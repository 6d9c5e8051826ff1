/*
 * Lets a new user choose interests after registration. onCreate sends a signed get_reg_focus GET
 * whose callback receives this activity. The titles, ids and selection flags arrive through the
 * public static setters, and bindInterestAdapterFor builds the grid from them. Grid clicks go to
 * an InterestItemClickListener, and the static counters track how many items are selected. Confirm
 * joins the chosen ids into a comma list and posts update_user_focus for the user id stored in the
 * "User" preferences; skip and back just finish.
 */
package com.quavivik.loginmodule;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.ApiConstants;
import analytics.AppInfo;
import analytics.AppUtils;
import analytics.InterestGridAdapter;
import analytics.InterestItemClickListener;
import analytics.InterestListCallback;
import analytics.RequestParams2;
import analytics.RequestSender;
import analytics.UpdateInterestCallback;

public class RegisterSelectInterestActivity extends BaseActivity implements View.OnClickListener {
	private GridView interestGridView;
	/**
	 * These are parallel arrays: index i of interestTitles, interestIds and selectedInterests
	 * describes the same interest.
	 */
	private String[] interestTitles, interestIds;
	private boolean selectedInterests[];
	private ArrayList<HashMap<Integer, String>> interestList;
	private Button skipButton, confirmButton;
	private ImageButton backButton;
	/**
	 * This count changes only through the static increment and decrement helpers.
	 */
	private int selectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_register_select_interest);

		bindViews();
		setClickListeners();
		loadInterestFocus();
	}

	private void bindViews() {
		skipButton = (Button) findViewById(R.id.btnRegisterSelectInterestSkip);
		confirmButton = (Button) findViewById(R.id.btnRegisterSelectInterestConfirm);
		backButton = (ImageButton) findViewById(R.id.ivBack);
		interestGridView = (GridView) findViewById(R.id.registerInterestGridView);
	}

	private void setClickListeners() {
		skipButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void loadInterestFocus() {
		// The request has no parameters, but it is still signed with the action name.
		String params[] = {};
		String sign = AppUtils.getSign(getApplicationContext(), "get_reg_focus",
			params);
		String url = AppUtils.getUrl(getApplicationContext(),
			"get_reg_focus", sign, params);
		Log.i("url", url);
		RequestSender.get(url, new InterestListCallback(this));
	}

	/**
	 * interestTitles and interestIds must be set first, because the adapter is built from them.
	 */
	private void bindInterestAdapter() {
		InterestGridAdapter interestsAdapter = new InterestGridAdapter(getApplicationContext(), interestTitles,
				interestIds);
		interestGridView.setAdapter(interestsAdapter);
		// A transparent selector hides the grid's default press highlight.
		interestGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		interestGridView.setOnItemClickListener(new InterestItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRegisterSelectInterestSkip) {
			finish();
		}
		if (v.getId() == R.id.btnRegisterSelectInterestConfirm) {
			submitSelectedInterests();
		}
		if (v.getId() == R.id.ivBack) {
			finish();
		}
	}

	private void submitSelectedInterests() {
		SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
		String userId = sp.getString("userid", "userid");
		String interestIds = "";
		// Nothing is sent until the selection flags are set, so confirming before the list loads
		// does nothing.
		if (selectedInterests == null) {
			return;
		}
		// The local interestIds shadows the field, so this.interestIds refers to the id array, and
		// selectedInterests must be no longer than it. For example, flags true, false, true over
		// ids "3", "7", "9" give "3,9,", which the trim below turns into "3,9".
		for (int i = 0; i < selectedInterests.length; i++) {
			if (selectedInterests[i]) {
				interestIds += this.interestIds[i] + ",";
			}
		}
		// This drops the trailing comma. With nothing selected the string stays empty and is sent
		// as an empty fid.
		if (interestIds.length() > 1) {
			interestIds = interestIds.substring(0, interestIds.length() - 1);
		}
		String params[] = { "userid=" + userId, "fid=" + interestIds };
		String sign = AppUtils.getSign(getApplicationContext(), "update_user_focus", params);

		RequestParams2 requestParams = new RequestParams2();
		requestParams.put("userid", userId);
		requestParams.put("fid", interestIds);
		requestParams.put("sign", sign);
		requestParams.put("act", "update_user_focus");
		requestParams.put("appid", AppInfo.getLoginKey(this));
		String url = ApiConstants.API_URL + "?act=update_user_focus&sign=" + sign + "&appid="
				+ AppInfo.getLoginKey(this);
		RequestSender.post(url, requestParams, new UpdateInterestCallback(this));
	}
	
	public static int incrementSelectedCount(RegisterSelectInterestActivity thiz) {
		// Returns the count before the change, so a count of 2 returns 2 and becomes 3.
		return thiz.selectedCount++;
	}
	public static int decrementSelectedCount(RegisterSelectInterestActivity thiz) {
		return thiz.selectedCount--;
	}
	public static String[] getInterestTitles(RegisterSelectInterestActivity thiz) {
		return thiz.interestTitles;
	}
	public static String[] setInterestTitles(RegisterSelectInterestActivity thiz, String[] titles) {
		return thiz.interestTitles = titles;
	}
	public static boolean[] setSelectedInterests(RegisterSelectInterestActivity thiz, boolean[] selected) {
		return thiz.selectedInterests = selected;
	}
	public static String[] getInterestIds(RegisterSelectInterestActivity thiz) {
		return thiz.interestIds;
	}
	public static String[] setInterestIds(RegisterSelectInterestActivity thiz, String[] ids) {
		return thiz.interestIds = ids;
	}
	public static boolean[] getSelectedInterests(RegisterSelectInterestActivity thiz) {
		return thiz.selectedInterests;
	}
	public static void bindInterestAdapterFor(RegisterSelectInterestActivity thiz) {
		thiz.bindInterestAdapter();
	}
	public static int getSelectedCount(RegisterSelectInterestActivity thiz) {
		return thiz.selectedCount;
	}

}
