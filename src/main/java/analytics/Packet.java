package analytics;

/**
 * A presence packet of the push connection (&lt;presence type="available|unavailable"/&gt;), sent
 * when the connection opens and before it closes.
 */
public class Packet extends PushMessage3 {

	public enum PacketType {
		available,
		unavailable
	}

	private final PacketType type;

	public Packet(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	@Override
	protected String elementName() {
		return "presence";
	}

	@Override
	protected void appendAttributes(StringBuilder xml) {
		super.appendAttributes(xml);
		attribute(xml, "type", type.name());
	}
}
