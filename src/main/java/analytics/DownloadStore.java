package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载记录：每个下载任务（按uid）的地址、保存位置、状态与进度。
 * 保存在 SharedPreferences 中，进程重启后仍可由 {@link DownloadTaskManager#getDownloadInfo(String)} 读到；
 * 重启前未完成的任务读出时为暂停状态，已下载的大小以临时文件为准。
 */
public class DownloadStore {

	/** 等待开始 */
	public static final long STATUS_PENDING = 1;
	/** 下载中 */
	public static final long STATUS_RUNNING = 2;
	/** 已暂停 */
	public static final long STATUS_PAUSED = 4;
	/** 下载完成 */
	public static final long STATUS_SUCCESSFUL = 8;
	/** 下载失败（网络错误、服务器返回错误） */
	public static final long STATUS_FAILED = 16;
	/** 下载失败（本地文件无法创建或写入） */
	public static final long STATUS_FILE_ERROR = 32;

	/** 下载中的临时文件后缀，完成后改名为 filePath */
	public static final String TEMP_SUFFIX = ".tmp";

	/**
	 * 一个下载任务的状态
	 */
	public static class DownloadInfo {
		public String uid;
		public String url;
		/** 下载完成后文件的绝对路径 */
		public String filePath;
		public String title;
		public boolean showNotification;
		public long status = STATUS_PENDING;
		public long downloadedSize;
		/** 文件总大小，未知时为 -1 */
		public long totalSize = -1;
		/** 失败原因：HTTP 状态码，或 0 */
		public int reason;

		public DownloadInfo copy() {
			DownloadInfo info = new DownloadInfo();
			info.uid = uid;
			info.url = url;
			info.filePath = filePath;
			info.title = title;
			info.showNotification = showNotification;
			info.status = status;
			info.downloadedSize = downloadedSize;
			info.totalSize = totalSize;
			info.reason = reason;
			return info;
		}

		public boolean isActive() {
			return status == STATUS_PENDING || status == STATUS_RUNNING;
		}

		public boolean isFailed() {
			return status == STATUS_FAILED || status == STATUS_FILE_ERROR;
		}

		JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("uid", uid);
			json.put("url", url == null ? "" : url);
			json.put("filePath", filePath);
			json.put("title", title == null ? "" : title);
			json.put("showNotification", showNotification);
			json.put("status", status);
			json.put("downloadedSize", downloadedSize);
			json.put("totalSize", totalSize);
			json.put("reason", reason);
			return json;
		}

		static DownloadInfo fromJson(JSONObject json) {
			DownloadInfo info = new DownloadInfo();
			info.uid = json.optString("uid");
			info.url = json.optString("url");
			info.filePath = json.optString("filePath");
			info.title = json.optString("title");
			info.showNotification = json.optBoolean("showNotification");
			info.status = json.optLong("status", STATUS_PENDING);
			info.downloadedSize = json.optLong("downloadedSize");
			info.totalSize = json.optLong("totalSize", -1);
			info.reason = json.optInt("reason");
			return info;
		}

		@Override
		public String toString() {
			return "DownloadInfo[" + uid + " status=" + status + " " + downloadedSize + "/" + totalSize
					+ " " + filePath + "]";
		}
	}

	private final SharedPreferences preferences;
	private final Map<String, DownloadInfo> infos = new HashMap<String, DownloadInfo>();

	public DownloadStore(Context context, String name) {
		preferences = context.getSharedPreferences("hj_download_" + name, Context.MODE_PRIVATE);
		load();
	}

	private void load() {
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
			Object value = entry.getValue();
			if (!(value instanceof String)) {
				continue;
			}
			try {
				DownloadInfo info = DownloadInfo.fromJson(new JSONObject((String) value));
				if (info.isActive()) {
					// 上次进程结束时未完成：以临时文件的大小续传
					info.status = STATUS_PAUSED;
					File temp = new File(info.filePath + TEMP_SUFFIX);
					info.downloadedSize = temp.exists() ? temp.length() : 0;
				}
				infos.put(entry.getKey(), info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return 该任务状态的副本，没有记录时为 null
	 */
	public synchronized DownloadInfo get(String uid) {
		DownloadInfo info = infos.get(uid);
		return info == null ? null : info.copy();
	}

	public synchronized List<DownloadInfo> getAll() {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : infos.values()) {
			list.add(info.copy());
		}
		return list;
	}

	/**
	 * 更新任务状态
	 *
	 * @param persist 是否同时写入 SharedPreferences（状态变化时写入，进度变化只更新内存）
	 */
	public synchronized void put(DownloadInfo info, boolean persist) {
		infos.put(info.uid, info.copy());
		if (persist) {
			try {
				preferences.edit().putString(info.uid, info.toJson().toString()).commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void remove(String uid) {
		infos.remove(uid);
		preferences.edit().remove(uid).commit();
	}
}
