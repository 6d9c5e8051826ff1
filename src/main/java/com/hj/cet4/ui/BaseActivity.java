/*
 * Base activity for the app's screens. It forwards pause and resume to PageTracker, builds the
 * options menu and handles its items: about, banner, login toggle and feedback. A successful
 * login, whether it returns through onActivityResult or arrives through onNewIntent, retitles menu
 * item 3, may restart the downloader and starts ShareReminderTask. That task posts usage
 * statistics off the UI thread and uses an open counter in the "DownloadSettings" preferences to
 * decide whether to prompt the user to share.
 */
package com.hj.cet4.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.hj.cet4.R;
import com.quavivik.loginmodule.LoginActivity;
import com.umeng.fb.UMFeedbackService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import analytics.AppConfig;
import analytics.AppConstants;
import analytics.AppUtils;
import analytics.BookView;
import analytics.DeviceInfo;
import analytics.DrawableUtil;
import analytics.FeedbackHandler;
import analytics.PageTracker;

public class BaseActivity extends FragmentActivity
{
	/**
	 * Preference file that postStatistics reads for the stored user name and id, and where
	 * ShareReminderTask keeps the open counter.
	 */
	private final String settingsName = "DownloadSettings";// preference文件名
	private final String userNameKey = "user_name";// 用户名关键字
	private final String userIdKey = "user_id";// 用户id关键字
	/**
	 * Key of the open counter; countOpen increments it and handleOpenCount resets it to 0.
	 */
	private final String openTimesKey = "openTimes";

	public Context context = this;

	/**
	 * Pause and resume are forwarded to PageTracker after the superclass call, so subclasses that
	 * override these must call super to keep being tracked.
	 */
	protected void onPause()
	{
		super.onPause();
		PageTracker.onPause(this);
	}

	protected void onResume()
	{
		super.onResume();
		PageTracker.onResume(this);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		Log.e("BaseActivity\tDestroy","BaseActivity\tDestroy");
	}

	/**
	 * Saved in onCreateOptionsMenu so that login results can later retitle item 3. It stays null
	 * until the menu has been created, and the callers check for that.
	 */
	public Menu menu;

	public static void shareTextFor(BaseActivity baseActivity,String string){
		baseActivity.shareText(string);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.menu = menu;
		// These ids are what onMenuItemSelected switches on: 1 opens About (sort order 3) and 5
		// opens feedback (sort order 1).
		menu.add(0, 1, 3, R.string.about).setIcon(
				R.drawable.icon_about);
		menu.add(0, 5, 1, R.string.feedback).setIcon(
				R.drawable.icon_feedback);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu is cleared and rebuilt with only the About item each time it is shown. This
		// drops the feedback item, and findItem(3) returns null unless item 3 is added again after
		// this call.
		menu.clear();
		menu.add(0, 1, 3, R.string.about).setIcon(
				R.drawable.icon_about);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
		case 1:
			startActivity(new Intent(BaseActivity.this, AboutActivity.class));
			break;
		case 2:
			if(!AppConstants.bannerDisabled)
				startActivity(new Intent(BaseActivity.this, BannerExample.class));
			break;
		case 3:
			// Id 3 toggles login. When logged in, it logs out, turns the item back into a Login
			// entry and resets AppConfig.pageState to 0. Otherwise it starts LoginActivity with
			// request code 1, which onActivityResult matches.
			if (AppUtils.isLoggedIn(BaseActivity.this))
			{
				Toast.makeText(this, R.string.quitSuccess, Toast.LENGTH_SHORT).show();
				item.setTitle(getResources().getString(R.string.login));
				item.setIcon(R.drawable.icon_login);
				AppUtils.logout(getApplicationContext());
				AppConfig.pageState = 0;
			} else
				startActivityForResult(new Intent(this, LoginActivity.class), 1);
			break;
		case 5:
			UMFeedbackService.setGoBackButtonVisible();
			UMFeedbackService.setFeedBackListener(new FeedbackHandler(this));
			UMFeedbackService.openUmengFeedbackSDK(BaseActivity.this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 登陆返回之后的结果，处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1. The "result" extra defaults to -2, so a reply without it is not
		// treated as a successful login.
		if (resultCode == 1 && requestCode == 1)
		{
			int result = data.getIntExtra("result", -2);
			if (result == 1)
			{
				Toast.makeText(this, R.string.loginSuccess, Toast.LENGTH_SHORT).show();
				// 启动分享提醒（异步）
				new ShareReminderTask().execute("login");
				if (menu != null && menu.findItem(3) != null)
				{
					menu.findItem(3).setTitle(R.string.quit);
					menu.findItem(3).setIcon(R.drawable.icon_logout);
				}
				// The downloader is set back to unready and asked to request again only when
				// pageState is nonzero; logout sets pageState to 0, which skips this step.
				if (AppConfig.pageState != 0)
				{
					AppConfig.downloader.setMode(BookView.DownloadMode.unready);
					AppConfig.downloader.requestDownload();
				}
			}
		}
	}
	
	/**
	 * Repeats the success handling of onActivityResult for a login result delivered as a new
	 * intent; here only the "result" extra is checked, not any request or result code.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int result = intent.getIntExtra("result", -2);
		if (result == 1)
		{
			Toast.makeText(this, R.string.loginSuccess, Toast.LENGTH_SHORT).show();
			// 启动分享提醒（异步）
			new ShareReminderTask().execute("login");
			if (menu != null && menu.findItem(3) != null)
			{
				menu.findItem(3).setTitle(R.string.quit);
				menu.findItem(3).setIcon(R.drawable.icon_logout);
			}
			if (AppConfig.pageState != 0)
			{
				AppConfig.downloader.setMode(BookView.DownloadMode.unready);
				AppConfig.downloader.requestDownload();
			}
		}
	}

	/**
	 * 汇报使用情况
	 */
	public void reportUsage()
	{
		// Statistics are posted only when a network is connected. The post runs synchronously on
		// the calling thread, and ShareReminderTask keeps it off the UI thread by calling from
		// doInBackground.
		if (DrawableUtil.isNetworkConnected(context))
		{
			String macAddress = DeviceInfo.getMacAddress2(context);
			String phoneName = DeviceInfo.getDeviceModel();
			postStatistics(phoneName, macAddress);
		}
	}

	/**
	 * post统计信息
	 *
	 * @param phoneName 手机名
	 * @param mac       手机mac地址
	 */
	public String postStatistics(String phoneName, String mac)
	{
		try
		{
			// Builds a form body, adding the user fields only when a name or id is stored. For
			// example, user "u1", id "42", mac "m" and phone "P" give
			// "rnd=1&user=u1&userid=42&mac=m&phonename=P&ostype=1&apptype=999&nettype=<type>&source=<channel>".
			// Only the user name is URL-encoded.
			SharedPreferences settings = context.getSharedPreferences(settingsName,
					Context.MODE_PRIVATE);
			String user = settings.getString(userNameKey, null);
			String userId = settings.getString(userIdKey, null);
			StringBuilder builder = new StringBuilder();
			builder.append("rnd=1");
			if (user != null || userId != null)
			{
				builder.append("&user=");
				try
				{
					builder.append(URLEncoder.encode(user, "UTF-8"));
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					builder.append(URLEncoder.encode(user));
				}
				builder.append("&userid=");
				builder.append(userId);
			}
			builder.append("&mac=");
			builder.append(mac);
			builder.append("&phonename=");
			builder.append(phoneName);
			builder.append("&ostype=1");
			builder.append("&apptype=999");
			builder.append("&nettype=");
			builder.append(DeviceInfo.getNetworkType(context));
			builder.append("&source=");
			builder.append(AppConfig.channelId);
			String POST_URL = "http://stats.example/app/api/client_Utility.ashx?";

			String reqBody = builder.toString();
			try
			{
				URL urlReq = new URL(POST_URL);
				HttpURLConnection conn = (HttpURLConnection) urlReq.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setInstanceFollowRedirects(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.connect();
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				dos.writeBytes(reqBody);
				dos.flush();
				dos.close();
				// 读取应答：请求在此时才真正发出
				readStream(conn.getInputStream());
				conn.disconnect();
			} catch (Exception e)
			{
				// Connection and I/O failures are printed and ignored, and other exceptions are
				// dropped by the outer catch; the method returns null in every case.
				e.printStackTrace();
			}
		} catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Runs countOpen on a worker thread, then passes its result to handleOpenCount on the UI
	 * thread, where 1 means show the share prompt.
	 */
	public class ShareReminderTask extends AsyncTask<String, Void, Integer>
	{
		public final BaseActivity activity = BaseActivity.this;

		@Override
		protected Integer doInBackground(String... params)
		{
			// 计算用户打开程序次数
			Integer result = countOpen(params);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// 处理是否提醒用户分享
			handleOpenCount(result);
		}

		/**
		 * Reports usage on every run, then returns 1 only when the stored count plus one reaches
		 * 20. For example, a stored 18 saves 19 and returns 0, while a stored 19 gives 20 and
		 * returns 1 without saving. At least one parameter is required.
		 */
		protected Integer countOpen(String... params)
		{
			// 汇报使用情况
			reportUsage();
			if ("login".equals(params[0]))// 如果是登陆选项则不自增
				return 0;
			SharedPreferences settings = context.getSharedPreferences(settingsName,
					Context.MODE_PRIVATE);
			// 如果用户打开了程序20次
			int times = settings.getInt(openTimesKey, 0) + 1;
			if (times == 20)// 弹出分享确认框
				return 1;
			else
			// 当前使用数加1
			{
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt(openTimesKey, times);
				editor.commit();
			}
			return 0;
		}

		protected void handleOpenCount(Integer result)
		{
			// The counter is reset to 0 right after the dialog is shown, whichever button is later
			// pressed. Cancel has no listener and only dismisses the dialog.
			if (result == 1)
			{
				SharedPreferences settings = context.getSharedPreferences(settingsName,
						Context.MODE_PRIVATE);
				// 弹出分享确认框
				new AlertDialog.Builder(context)
						.setMessage(R.string.shareToFriends)
						.setPositiveButton(R.string.Confirm,
								new DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialog,
											int which)
									{
										shareText(BaseActivity.this.getResources().getString(R.string.shareContent));
									}
								}).setNegativeButton(R.string.Cancel, null).show();
				// 当前使用数置0
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt(openTimesKey, 0);
				editor.commit();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 分享文本信息
	 *
	 * @param Text
	 */
	private void shareText(String Text)
	{
		// Sends plain text with ACTION_SEND inside a chooser titled with whereToShare, so the user
		// picks the target app each time.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, Text);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, this.getResources()
				.getString(R.string.whereToShare)));
	}


	/**
	 * 从流中读取
	 */
	public byte[] readStream(InputStream is) throws IOException
	{
		// Reads the stream into memory in 0x4000 = 16384-byte chunks until read returns -1. It
		// closes the given input stream itself.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[0x4000];
		int len = 0;

		while ((len = is.read(buffer)) != -1)
		{
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		is.close();
		return outStream.toByteArray();
	}
}
