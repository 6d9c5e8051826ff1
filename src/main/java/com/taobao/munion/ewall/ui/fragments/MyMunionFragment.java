/*
 * Shows the account screen: avatar, nick, an optional points summary, login and logout buttons,
 * and links to liked, history and favourite pages. onCreateView inflates and wires the views, then
 * loadArguments reads the two URLs and jifenbaoStatus. onResume and login results call
 * refreshLoginState. It either renders the cached LoginHelper data or clears the session and
 * starts UserInfoHandler, whose success saves the user info and calls refreshLoginState again. The
 * stored URLs and status are copied into the bundle of every page this screen opens, and onPause
 * calls LoginHelper.clearJifenbaoNew.
 */
package com.taobao.munion.ewall.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.ewall2.Ewall2CommonWebViewFragment;
import com.taobao.munion.ewall2.Ewall2LoginWebView;

import java.text.DecimalFormat;

import analytics.ActionBarListener;
import analytics.FragmentRouter;
import analytics.ActionBarLayout;
import analytics.LoginClickListener;
import analytics.TabWidget;
import analytics.ResponseWrapper;
import analytics.FragmentResultHandler;
import analytics.ErrorInfo;
import analytics.LoginServiceRequest;
import analytics.ResourceUtil;
import analytics.Logger;
import analytics.LoginHelper;

import org.json.JSONObject;

public class MyMunionFragment extends BaseFragment implements
		BaseFragment.ClickListener, TabWidget.OnTabClickListener {
	private static final String TAB_BACK = "BACK";
	ImageView avatarView;
	TextView userNameView;
	TextView jifenbaoView;
	Button loginButton;
	Button logoutButton;
	ImageView jifenbaoLoginIcon;
	View avatarLayout;
	View hisRecordView;
	View guessLikeView;
	View favListView;
	TabWidget bottomBar;
	/**
	 * Stays 0 when the argument is absent. With a cached avatar, any nonzero value shows the
	 * summary. Without one, exactly 1 plus not being logged in shows the login icon instead of the
	 * avatar.
	 */
	private int jifenbaoStatus;// 是否展示集分宝，0 不展示
	private String likeUrl;
	private String historyUrl;
	/**
	 * The span offsets in showJifenbaoSummary are hard-coded to this text: 2 chars before the
	 * total, 7 between total and added ("个集分宝", newline, "新增"), and 5 between added and the
	 * amount. Editing the template means updating those offsets.
	 */
	private static final String SUMMARY_TEMPLATE = "共有${total}个集分宝\n新增${added}个集分宝(${rmb}元)";
	DecimalFormat decimalFormat;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMainView = (ActionBarLayout) inflater.inflate(
				ResourceUtil.getLayoutId("munion_my_munion"), null);

		ActionBarListener listener = new ActionBarListener(getActivity());
		mMainView.setActionBar("我的账号", listener, null, null);
		avatarView = (ImageView) mMainView.findViewById(ResourceUtil
				.getId("avatar"));
		userNameView = (TextView) mMainView.findViewById(ResourceUtil
				.getId("user_name"));
		
		jifenbaoView = (TextView) mMainView.findViewById(ResourceUtil
				.getId("munion_jifenbao"));
		
		loginButton = (Button) mMainView.findViewById(ResourceUtil
				.getId("login"));
		loginButton.setOnClickListener(this);
		jifenbaoLoginIcon = (ImageView) mMainView.findViewById(ResourceUtil
				.getId("jifenbao_login"));
		avatarLayout = mMainView.findViewById(ResourceUtil
				.getId("avatar_layout"));

		hisRecordView = mMainView.findViewById(ResourceUtil
				.getId("munion_his_record"));
		guessLikeView = mMainView.findViewById(ResourceUtil
				.getId("munion_guess_like"));
		favListView = mMainView.findViewById(ResourceUtil
				.getId("munion_fav_list"));
		hisRecordView.setOnClickListener(this);
		guessLikeView.setOnClickListener(this);
		favListView.setOnClickListener(this);

		logoutButton = (Button) mMainView.findViewById(ResourceUtil
				.getId("logout"));

		bottomBar = (TabWidget) mMainView.findViewById(ResourceUtil
				.getId("bottomBar"));

		bottomBar.setOnTabClickListener(this);
		// Registers the only tab, with id TAB_BACK; onTabClick pops the back stack when it is
		// tapped.
		bottomBar.addTab(new TabWidget.TabSpec(TAB_BACK, 0).setLabelAndIcon(
				null,
				getResources().getDrawable(
						ResourceUtil.getDrawableId("munion_bottom_back_selector"))));

		// Logout goes through LoginClickListener rather than this fragment's onClick, so onClick
		// has no logout branch.
		logoutButton.setOnClickListener(new LoginClickListener(this));

		// Provisional visibility only; refreshLoginState in onResume sets the real state for the
		// login button and the summary.
		loginButton.setVisibility(View.GONE);
		jifenbaoView.setVisibility(View.VISIBLE);
		// Must run here, before onResume, because refreshLoginState branches on jifenbaoStatus.
		loadArguments();

		return mMainView;
	}

	/**
	 * Missing keys leave the fields at null or 0. Those values are still forwarded unchanged by
	 * openUrl and the favourites branch of onClick.
	 */
	private void loadArguments() {
		Bundle args = getArguments();

		if (args != null) {
			if (args.containsKey("like")) {
				likeUrl = args.getString("like");
			}

			if (args.containsKey("history")) {
				historyUrl = args.getString("history");
			}

			if (args.containsKey("jifenbao_status")) {
				jifenbaoStatus = args.getInt("jifenbao_status");
			}

		}
	}

	/**
	 * Builds the summary and colours the three numbers. Example: point "120", new "50" gives rmb
	 * 0.5 and amount "0.5". The text is "共有120个集分宝\n新增50个集分宝(0.5元)", and the spans cover [2,5),
	 * [12,14) and [19,22).
	 */
	private void showJifenbaoSummary(String jifenbaoPoint, String jifenbaoNew) {
		int totalPointLength = jifenbaoPoint.length();
		int newPointLength = jifenbaoNew.length();
		float rmbPoint = 0;

		// On a non-numeric value the exception is swallowed, so rmbPoint stays 0 and the amount
		// shown is "0.0".
		try {
			rmbPoint = Float.parseFloat(jifenbaoNew) / 100;
		} catch (Exception e) {

		}

		String amount = Float.toString(rmbPoint);
		String summary = SUMMARY_TEMPLATE
				.replace("${total}", jifenbaoPoint)
				.replace("${added}", jifenbaoNew).replace("${rmb}", amount);

		SpannableStringBuilder highLightForemat = new SpannableStringBuilder(
				summary);

		ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(
				0xFFFF6633);
		// Each range gets its own span instance, because setting one span object again on the same
		// text moves it instead of adding a second highlight.
		highLightForemat.setSpan(new ForegroundColorSpan(0xFFFF6633), 2, 2 + totalPointLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		highLightForemat.setSpan(new ForegroundColorSpan(0xFFFF6633), 
				2+totalPointLength+7, 
				2+totalPointLength+7+newPointLength, 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		highLightForemat.setSpan(new ForegroundColorSpan(0xFFFF6633),
				2+totalPointLength+7+newPointLength+5, 
				2+totalPointLength+7+newPointLength+5+amount.length(), 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Uses the has_jifenbao margins. refreshLoginState sets the without_jifenbao margins
		// before calling showJifenbaoPoint, so these values override them.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarLayout
				.getLayoutParams();
		params.setMargins(
				0,
				getResources()
						.getDimensionPixelOffset(
								ResourceUtil
										.getDimenId("munion_mymunion_user_icon_margin_top_has_jifenbao")),
				0, 0);
		avatarLayout.setLayoutParams(params);
		avatarLayout.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams userNameParams = (RelativeLayout.LayoutParams) userNameView
				.getLayoutParams();
		userNameParams
				.setMargins(
						0,
						0,
						0,
						getResources()
								.getDimensionPixelOffset(
										ResourceUtil.getDimenId("munion_mymunion_user_name_margin_botton_has_jifenbao")));
		userNameView.setLayoutParams(userNameParams);
		jifenbaoView.setText(highLightForemat);
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshLoginState();
	}

	private void refreshLoginState() {
		// Guards the async path: UserInfoHandler can call back after the fragment is detached, and
		// getResources would then fail.
		if (!isAdded()) {
			return;
		}

		// The branch is chosen by whether an avatar URL is cached, not by LoginHelper.isLoggedIn.
		if (!TextUtils.isEmpty(LoginHelper.getAvatar())) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarLayout
					.getLayoutParams();
			params.setMargins(
					0,
					getResources()
							.getDimensionPixelOffset(
									ResourceUtil
											.getDimenId("munion_mymunion_user_icon_margin_top_without_jifenbao")),
					0, 0);
			avatarLayout.setLayoutParams(params);
			avatarLayout.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams userNameParams = (RelativeLayout.LayoutParams) userNameView
					.getLayoutParams();
			userNameParams
					.setMargins(
							0,
							0,
							0,
							getResources()
									.getDimensionPixelOffset(
											ResourceUtil
													.getDimenId("munion_mymunion_user_name_margin_botton_without_jifenbao")));
			userNameView.setLayoutParams(userNameParams);

		    loginButton.setVisibility(View.INVISIBLE);
			jifenbaoLoginIcon.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
			if (jifenbaoStatus == 0) {
				jifenbaoView.setVisibility(View.GONE);
			} else {
				jifenbaoView.setVisibility(View.VISIBLE);
				showJifenbaoPoint();
			}

			getImageFetcher().load(LoginHelper.getAvatar(), avatarView);

		} else {
			// Clears the cached session and refetches user info. On success the handler saves a
			// nick and a built avatar URL, then re-enters this method, which can now take the
			// first branch.
			LoginHelper.clearSession();
			// 重新获取用户信息
			UserInfoHandler handler = new UserInfoHandler(this);
			// The rest of this branch runs right away, so the logged-out layout shows until the
			// request completes.
			handler.execute(new LoginServiceRequest(getActivity(), false));
			jifenbaoView.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);

			// Only status exactly 1 with no login shows the login icon. Every other case falls
			// back to the default user icon with the without_jifenbao margin.
			if (!LoginHelper.isLoggedIn()
					&& jifenbaoStatus == 1) {
				jifenbaoLoginIcon.setVisibility(View.VISIBLE);
				avatarLayout.setVisibility(View.INVISIBLE);
				
			} else {
				jifenbaoLoginIcon.setVisibility(View.GONE);

				avatarLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarLayout
						.getLayoutParams();
				params.setMargins(
						0,
						getResources()
								.getDimensionPixelOffset(
										ResourceUtil
												.getDimenId("munion_mymunion_user_icon_margin_top_without_jifenbao")),
						0, 0);
				avatarLayout.setLayoutParams(params);

				avatarView.setImageResource(ResourceUtil
						.getDrawableId("munion_user_icon"));
			}

		}
		// Runs in both branches; after clearSession it shows whatever nick LoginHelper still
		// returns.
		userNameView.setText(LoginHelper.getNick());

	}

	/**
	 * When the point string is empty the summary is not rebuilt, so jifenbaoView keeps its earlier
	 * text.
	 */
	public void showJifenbaoPoint() {
		if (TextUtils.isEmpty(LoginHelper.getJifenbaoPoint()) == false) {
			Logger.logDebug("jifenbaopoint = " + LoginHelper.getJifenbaoPoint());
			showJifenbaoSummary(LoginHelper.getJifenbaoPoint(),
					LoginHelper.getJifenbaoNew());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LoginHelper.clearJifenbaoNew();
	}

	/**
	 * Request code 2 is the login page opened from onClick. Any non-OK result also refreshes, but
	 * OK results with other codes, such as 0 from the web or favourites pages, do not.
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// / 登录返回
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				refreshLoginState();
				break;

			default:
				break;
			}

		} else {
			refreshLoginState();
		}
	}

	/**
	 * Handles the response of the LoginServiceRequest started in refreshLoginState, using the
	 * fragment passed in.
	 */
	class UserInfoHandler extends FragmentResultHandler {

		public UserInfoHandler(Fragment f) {
			super(f);
		}

		@Override
		public void onSuccess2(int requestId, ResponseWrapper response) {
			JSONObject result = response.getJsonObject("result");

			if (result != null) {
				JSONObject item = result.optJSONObject("item");

				if (item != null) {
					// optString returns an empty string for a missing key, so a missing userid
					// yields an avatar URL with an empty userId.
					String jifenbaoPoint = item.optString("generalpoint");
					String userId = item.optString("userid");
					String jifenbaoNew = item.optString("newpoint");
					Logger.logDebug("jifenbaoPoint = " + jifenbaoPoint
							+ "jifenbaoNew = " + jifenbaoNew);
					LoginHelper
							.saveUserInfo(
									item.optString("usernick"),
									"http://cdn.example/avatar/getAvatar.do?userId=${userId}&width=160&height=160&type=sns"
											.replace("${userId}", userId),
									jifenbaoPoint, jifenbaoNew);

					// Only refreshes when both result and item are present; otherwise the screen
					// keeps the logged-out state set before the request.
					refreshLoginState();
				}

			}

		}

		@Override
		public void onError2(int requestId, ErrorInfo error) {
			// Only logs, so a failed request leaves the logged-out layout in place.
			Logger.logDebug("failed");

		}
	}

	@Override
	public void onTabClick(String tabId) {
		if (tabId.equals(TAB_BACK)) {
			FragmentRouter.getInstance().popBackStack();
		}
	}

	/**
	 * Opens the web page with request code 0. The like and history URLs and the status travel
	 * along so the opened page has them too.
	 */
	private void openUrl(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("like", likeUrl);
		bundle.putString("history", historyUrl);
		bundle.putInt("jifenbao_status", jifenbaoStatus);
		bundle.putString("url", url);

		FragmentRouter.getInstance().navigateTo(
				Ewall2CommonWebViewFragment.class.getName(),
				0, MyMunionFragment.this, bundle);
	}

	@Override
	public void onClick(View view) {
		// The base class sees every click first; the branches below then dispatch on resolved view
		// ids.
		super.onClick(view);

		Bundle bundle = null;
		int id = view.getId();
		// Ids are looked up by name through ResourceUtil at click time instead of being
		// compile-time constants.
		if (id == ResourceUtil.getId("munion_guess_like")) {
			openUrl(likeUrl);
		} else if (id == ResourceUtil.getId("munion_his_record")) {
			openUrl(historyUrl);
		} else if (id == ResourceUtil.getId("munion_fav_list")) {
			bundle = new Bundle();
			bundle.putString("like", likeUrl);
			bundle.putString("history", historyUrl);
			bundle.putInt("jifenbao_status", jifenbaoStatus);
			FragmentRouter.getInstance().navigateTo(
					FavGroupFragment.class.getName(),
					0, MyMunionFragment.this, bundle);
		} else if (id == ResourceUtil.getId("login")) {
			// Uses request code 2 and no bundle; onFragmentResult matches that code to refresh the
			// login state.
			FragmentRouter.getInstance().navigateTo(
					Ewall2LoginWebView.class.getName(),
					2, this);
		}
	}
}
