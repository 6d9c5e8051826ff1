package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension parsers of the push packets by element name and namespace ("all" = any name).
 */
public final class PacketDispatcher {

	private static final PacketDispatcher INSTANCE = new PacketDispatcher();

	private final Map<String, XmlElementSource> sources = new HashMap<String, XmlElementSource>();

	public static PacketDispatcher getInstance() {
		return INSTANCE;
	}

	public synchronized void register(String elementName, String namespace, XmlElementSource source) {
		sources.put(key(elementName, namespace), source);
	}

	/** The parser for the element, or the namespace's "all" parser, or null. */
	public synchronized XmlElementSource get(String elementName, String namespace) {
		XmlElementSource source = sources.get(key(elementName, namespace));
		return source != null ? source : sources.get(key("all", namespace));
	}

	private static String key(String elementName, String namespace) {
		return "<" + elementName + "/><" + namespace + "/>";
	}
}
