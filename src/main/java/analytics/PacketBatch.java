package analytics;

import android.util.Base64;

/**
 * A binary payload for a channel and topic, sent as &lt;blob chid topic&gt;base64&lt;/blob&gt;.
 */
public class PacketBatch {

	private final String channelId;
	private final String topic;
	private final byte[] data;

	public PacketBatch(String channelId, String topic, byte[] data) {
		this.channelId = channelId;
		this.topic = topic;
		this.data = data == null ? new byte[0] : data;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getTopic() {
		return topic;
	}

	public byte[] getData() {
		return data;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<blob");
		if (channelId != null) {
			xml.append(" chid=\"").append(XmlEscaper.escape(channelId)).append('"');
		}
		if (topic != null) {
			xml.append(" topic=\"").append(XmlEscaper.escape(topic)).append('"');
		}
		return xml.append('>').append(Base64.encodeToString(data, Base64.NO_WRAP)).append("</blob>").toString();
	}
}
