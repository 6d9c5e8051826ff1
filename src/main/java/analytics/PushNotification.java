package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message of the SDK (JPush custom message or Xiaomi message), as PushNotificationParser reads it:
 * title, content, action (the target opened on tap: http URL, "luanch://package" or an intent URI),
 * webUri, audio / icon / image URLs, track (message tracking id), mode (0 broadcast only, 1 notify,
 * 2 both) and flags (DefaultFlags bits).
 */
public class PushNotification implements Parcelable, NotificationConfig {

	private String messageId;
	private String topic;
	private String title;
	private String content;
	private String action;
	private String webUri;
	private String audio;
	private String icon;
	private String image;
	private String track;
	private int mode = 1;
	private int flags = DefaultFlags.DEFAULT_ALL.getValue();
	private String extra;

	public PushNotification() {
	}

	protected PushNotification(Parcel in) {
		messageId = in.readString();
		topic = in.readString();
		title = in.readString();
		content = in.readString();
		action = in.readString();
		webUri = in.readString();
		audio = in.readString();
		icon = in.readString();
		image = in.readString();
		track = in.readString();
		mode = in.readInt();
		flags = in.readInt();
		extra = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int parcelFlags) {
		dest.writeString(messageId);
		dest.writeString(topic);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(action);
		dest.writeString(webUri);
		dest.writeString(audio);
		dest.writeString(icon);
		dest.writeString(image);
		dest.writeString(track);
		dest.writeInt(mode);
		dest.writeInt(flags);
		dest.writeString(extra);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
		@Override
		public PushNotification createFromParcel(Parcel in) {
			return new PushNotification(in);
		}

		@Override
		public PushNotification[] newArray(int size) {
			return new PushNotification[size];
		}
	};

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getWebUri() {
		return webUri;
	}

	public void setWebUri(String webUri) {
		this.webUri = webUri;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public DefaultFlags getFlags() {
		return DefaultFlags.fromValue(flags);
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/** The message as JSON (the form the reports carry). */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("id", messageId);
			json.putOpt("topic", topic);
			json.putOpt("title", title);
			json.putOpt("content", content);
			json.putOpt("action", action);
			json.putOpt("webUri", webUri);
			json.putOpt("audio", audio);
			json.putOpt("icon", icon);
			json.putOpt("image", image);
			json.putOpt("track", track);
			json.put("mode", mode);
			json.put("flags", flags);
			json.putOpt("extra", extra);
		} catch (JSONException e) {
			AppLogger.e("PushNotification", e.toString());
		}
		return json;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
