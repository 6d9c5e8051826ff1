/*
 * Request body that Gson turns into JSON: an action string plus a data object carrying package
 * name, app info, platform, advert type and a timestamp string. The constructor fills in action
 * and the platform and type defaults, so callers only set the string fields before serializing.
 */
package analytics;

import com.google.gson.annotations.SerializedName;

/**
 * json 请求的数据和url内容
 * @ClassName: AdRequest
 */
public class AdRequest {

	/**
	 * In this file only PLATFORM_ID and ADVERT_TYPE_ID are read, as the defaults that the
	 * AdRequestData constructor writes.
	 */
	public static final int PLATFORM_ID = 1;//广告的平台
	public static final int ADVERT_TYPE_ID = 2;//广告类型的默认值
	public static final int ADVERT_TYPE_FOUR = 4;
    public static final int ADVERT_TYPE_OTHER = 3;
	public static final int ACTION_TYPE_ONE = 1;
	public static final int ACTION_TYPE_TWO = 2;

	@SerializedName(value = "action")
	private String action;

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @return the data
	 */
	public AdRequestData getData() {
		return data;
	}

	@SerializedName(value = "data")
	private AdRequestData data;

	public AdRequest() {
		data = new AdRequestData();
		action = "appadvert";
	}

	/**
	 * Inner, non-static class, so each instance belongs to an enclosing AdRequest; the
	 * SerializedName values give the JSON keys.
	 */
	public class AdRequestData {
		@SerializedName(value = "package_name")
		private String packageName;

		@SerializedName(value = "app_info")
		private String appInfo;

		@SerializedName(value = "platform")
		private int platform;

		@SerializedName(value = "advert_type")
		private int advertType;

		@SerializedName(value = "time_stamp")
		private String timeStamp;

		public AdRequestData() {
			platform = PLATFORM_ID;
			advertType = ADVERT_TYPE_ID;
		}
		public String getPackageName() {
			return packageName;
		}
		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
		public String getAppInfo() {
			return appInfo;
		}
		public void setAppInfo(String appInfo) {
			this.appInfo = appInfo;
		}
		public int getPlatform() {
			return platform;
		}
		public int getAdvertType() {
			return advertType;
		}
		public String getTimeStamp() {
			return timeStamp;
		}
		/**
		 * Stored as given; no format is checked here.
		 */
		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}
	}

	/**
	 * @param data the data to set
	 */
	public void setData(AdRequestData data) {
		this.data = data;
	}

}
