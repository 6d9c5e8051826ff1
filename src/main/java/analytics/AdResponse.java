/*
 * Gson target for the ad server's JSON reply: a status code, a message and one content object
 * describing the ad, whose ad_app_list holds one entry per advertised app. Every field is filled
 * only by deserialization and read through getters; nothing here validates or changes the values.
 * Keys missing from the JSON leave objects and boxed values null and primitive numbers zero.
 */
package analytics;

import com.google.gson.annotations.SerializedName;

/**
 * json内容
 * @ClassName: AdResponse
 */
public class AdResponse {
	
	@SerializedName(value = "status")
	private int status;
	@SerializedName(value = "message")
	private String message;
	@SerializedName(value = "content")
	private AdContent content;

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the content
	 */
	public AdContent getContent() {
		return content;
	}

	public class AdContent {

		@SerializedName(value = "ad_id")
		private int adId;

		/**
		 * Dates and times arrive as strings and are kept unparsed.
		 */
		@SerializedName(value = "ad_lastupdate")
		private String lastUpdate;

		@SerializedName(value = "ad_begintime")
		private String beginTime;

		@SerializedName(value = "ad_endtime")
		private String endTime;

		/**
		 * Boxed Booleans, so an absent key reads as null rather than false and callers must handle
		 * three states.
		 */
		@SerializedName(value = "ad_existappisdisplay")
		private Boolean existAppIsDisplay;

		@SerializedName(value = "ad_israndom")
		private Boolean isRandom;

		@SerializedName(value = "ad_name")
		private String name;

		@SerializedName(value = "ad_haschange")
		private Boolean hasChange;

		@SerializedName(value = "ad_type")
		private int type;

		/**
		 * Null when ad_app_list is missing from the reply, and empty when it is an empty array.
		 */
		@SerializedName(value = "ad_app_list")
		private AppInfo appList[];

		public String getName() {
			return name;
		}

		public AppInfo[] getAppList() {
			return appList;
		}

		public int getType() {
			return type;
		}

		public String getBeginTime() {
			return beginTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public Boolean getExistAppIsDisplay() {
			return existAppIsDisplay;
		}

		public Boolean getIsRandom() {
			return isRandom;
		}

		public String getLastUpdate() {
			return lastUpdate;
		}

		public Boolean getHasChange() {
			return hasChange;
		}

		public int getAdId() {
			return adId;
		}

	}

	/**
	 * Inner class describing one advertised app; actionType holds one of the three ACTION_TYPE
	 * values, telling whether the entry downloads, jumps to a scheme, or does neither.
	 */
	public class AppInfo {
		public static final int ACTION_TYPE_NONE = 0; //没有下载或跳转
		public static final int ACTION_TYPE_DOWNLOAD = 1; //该项的下载方式
		public static final int ACTION_TYPE_SCHEME = 2; //该项的跳转方式

		/**
		 * Long rather than long, so an absent download count is null.
		 */
		@SerializedName(value = "app_downnum")
		private Long downloadNum;

		@SerializedName(value = "app_filesize")
		private float fileSize;

		@SerializedName(value = "app_orderby")
		private int orderBy;

		/**
		 * A missing key gives 0, the same value as ACTION_TYPE_NONE.
		 */
		@SerializedName(value = "app_actiontype")
		private int actionType;

		@SerializedName(value = "app_title")
		private String title;

		@SerializedName(value = "app_name")
		private String name;

		@SerializedName(value = "app_actionurl")
		private String actionUrl;

		@SerializedName(value = "app_iconurl")
		private String iconUrl;

		@SerializedName(value = "app_imageurl")
		private String imageUrl;

		@SerializedName(value = "app_slogan")
		private String slogan;

		@SerializedName(value = "app_summary")
		private String summary;

		@SerializedName(value = "app_scheme")
		private String scheme;

		@SerializedName(value = "package_name")
		private String packageName;


		public String getName() {
			return this.name;
		}

		public String getTitle() {
			return title;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public float getFileSize() {
			return fileSize;
		}

		public int getActionType() {
			return actionType;
		}

		public String getActionUrl() {
			return  actionUrl;
		}

		public int getOrderBy() {return  orderBy;}

		public String getIconUrl() { return iconUrl;}

		public Long getDownloadNum() {
			return downloadNum;
		}

		public String getSummary () { return  summary; }

		public String getScheme () { return scheme; }

		public String getPackageName () { return packageName; }

		public String getSlogan () { return slogan; }
	}
}
