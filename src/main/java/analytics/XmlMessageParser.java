/*
 * Builds XmlElement trees from an XmlPullParser. parseElement reads the current start tag's name,
 * namespace and unescaped attributes, then consumes events up to its end tag, recursing for child
 * start tags, so on return the parser sits on that end tag. seekAndParse skips ahead to the first
 * start tag before delegating, and registerParser registers the instance with PacketDispatcher
 * under "all" and "xm:chat".
 */
package analytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlMessageParser implements XmlElementSource {

    // Event types: 2 = start tag, 3 = end tag, 4 = text.
    public static XmlElement parseElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Returns null, consuming nothing, unless positioned on a start tag.
        if (parser.getEventType() != 2) {
            return null;
        }
        String localName = parser.getName();
        String namespace = parser.getNamespace();
        String[] attrName = null, attrValue = null;
        // Attribute arrays stay null when the tag has none.
        if (parser.getAttributeCount() > 0) {
            attrName = new String[parser.getAttributeCount()];
            attrValue = new String[parser.getAttributeCount()];
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                attrName[i] = parser.getAttributeName(i);
                attrValue[i] = XmlEscaper.unescape(parser.getAttributeValue(i));
            }
        }
        int type;
        String body = null;
        List<XmlElement> inner = null;
        // Each child's recursion stops at the child's own end tag, so this loop ends only at this
        // element's end tag.
        while ((type = parser.next()) != 3) {
            if (type == 4) {
                // Only the last text event is kept, trimmed; earlier text chunks are overwritten.
                body = parser.getText().trim();
            } else if (type == 2) {
                if (inner == null) {
                    inner = new ArrayList<XmlElement>();
                }
                XmlElement element = parseElement(parser);
                if (element != null) {
                    inner.add(element);
                }
            }
        }
        XmlElement result = new XmlElement(localName, namespace, attrName, attrValue, body, inner);
        return result;
    }

    public void registerParser() {
        PacketDispatcher.getInstance().register("all", "xm:chat", this);
    }

    public XmlElement seekAndParse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type = parser.getEventType();
        while(type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG) {
            type = parser.next();
        }
        // Returns null when the document ends with no start tag.
        if (type == XmlPullParser.START_TAG) {
            return parseElement(parser);
        }

        return null;
    }
}
