// Stand-in for the Xiaomi push SDK's MiPushMessage (plain stand-in, not the real SDK).
package analytics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Xiaomi push message: type (0 notification, 1 pass-through), id, content, topic, alias and the
 * extra map.
 */
public class XiaomiPushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int MESSAGE_TYPE_REG = 0;
	public static final int MESSAGE_TYPE_PASS_THROUGH = 1;

	private final String messageId;
	private final int messageType;
	private final String content;
	private final String topic;
	private final String alias;
	private final HashMap<String, String> extra;

	public XiaomiPushMessage(String messageId, int messageType, String content, String topic, String alias,
			Map<String, String> extra) {
		this.messageId = messageId;
		this.messageType = messageType;
		this.content = content;
		this.topic = topic;
		this.alias = alias;
		this.extra = extra == null ? null : new HashMap<String, String>(extra);
	}

	public String getMessageId() {
		return messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getContent() {
		return content;
	}

	public String getTopic() {
		return topic;
	}

	public String getAlias() {
		return alias;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	@Override
	public String toString() {
		return "messageId=" + messageId + ", messageType=" + messageType + ", content=" + content + ", topic="
				+ topic + ", alias=" + alias + ", extra=" + extra;
	}
}
