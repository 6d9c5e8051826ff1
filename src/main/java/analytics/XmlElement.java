package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed XML element of a push packet: name, namespace, attributes, text and child elements.
 */
public class XmlElement {

	private final String name;
	private final String namespace;
	private final String[] attributeNames;
	private final String[] attributeValues;
	private final String text;
	private final List<XmlElement> children;

	public XmlElement(String name, String namespace, String[] attributeNames, String[] attributeValues, String text,
			List<XmlElement> children) {
		this.name = name;
		this.namespace = namespace;
		this.attributeNames = attributeNames;
		this.attributeValues = attributeValues;
		this.text = text;
		this.children = children == null ? new ArrayList<XmlElement>() : children;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getText() {
		return text;
	}

	public String getAttribute(String attributeName) {
		if (attributeNames != null) {
			for (int i = 0; i < attributeNames.length; i++) {
				if (attributeNames[i].equals(attributeName)) {
					return attributeValues[i];
				}
			}
		}
		return null;
	}

	public List<XmlElement> getChildren() {
		return Collections.unmodifiableList(children);
	}

	public XmlElement getChild(String childName) {
		for (XmlElement child : children) {
			if (child.name.equals(childName)) {
				return child;
			}
		}
		return null;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<").append(name);
		if (namespace != null && namespace.length() > 0) {
			xml.append(" xmlns=\"").append(XmlEscaper.escape(namespace)).append('"');
		}
		if (attributeNames != null) {
			for (int i = 0; i < attributeNames.length; i++) {
				xml.append(' ').append(attributeNames[i]).append("=\"").append(XmlEscaper.escape(attributeValues[i]))
						.append('"');
			}
		}
		if ((text == null || text.length() == 0) && children.isEmpty()) {
			return xml.append("/>").toString();
		}
		xml.append('>');
		if (text != null) {
			xml.append(XmlEscaper.escape(text));
		}
		for (XmlElement child : children) {
			xml.append(child.toXml());
		}
		return xml.append("</").append(name).append('>').toString();
	}

	@Override
	public String toString() {
		return toXml();
	}
}
