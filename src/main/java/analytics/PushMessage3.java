package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * A packet of the Xiaomi push connection: &lt;message id to from chid topic&gt;&lt;body&gt;...&lt;/body&gt;
 * plus extension elements.
 */
public class PushMessage3 {

	private String packetId;
	private String to;
	private String from;
	private String channelId;
	private String topic;
	private String body;
	private final List<XmlElement> extensions = new ArrayList<XmlElement>();

	public PushMessage3() {
		this.packetId = IdGenerator.next();
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public List<XmlElement> getExtensions() {
		return extensions;
	}

	public void addExtension(XmlElement extension) {
		extensions.add(extension);
	}

	protected String elementName() {
		return "message";
	}

	protected void appendAttributes(StringBuilder xml) {
		attribute(xml, "id", packetId);
		attribute(xml, "to", to);
		attribute(xml, "from", from);
		attribute(xml, "chid", channelId);
		attribute(xml, "topic", topic);
	}

	protected static void attribute(StringBuilder xml, String name, String value) {
		if (value != null) {
			xml.append(' ').append(name).append("=\"").append(XmlEscaper.escape(value)).append('"');
		}
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<").append(elementName());
		appendAttributes(xml);
		xml.append('>');
		if (body != null) {
			xml.append("<body>").append(XmlEscaper.escape(body)).append("</body>");
		}
		for (XmlElement extension : extensions) {
			xml.append(extension.toXml());
		}
		return xml.append("</").append(elementName()).append('>').toString();
	}

	/** The packet of a parsed &lt;message&gt; element. */
	public static PushMessage3 fromElement(XmlElement element) {
		PushMessage3 message = new PushMessage3();
		String id = element.getAttribute("id");
		if (id != null) {
			message.packetId = id;
		}
		message.to = element.getAttribute("to");
		message.from = element.getAttribute("from");
		message.channelId = element.getAttribute("chid");
		message.topic = element.getAttribute("topic");
		for (XmlElement child : element.getChildren()) {
			if ("body".equals(child.getName())) {
				message.body = child.getText();
			} else {
				message.extensions.add(child);
			}
		}
		return message;
	}

	@Override
	public String toString() {
		return toXml();
	}
}
