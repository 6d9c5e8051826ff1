package analytics;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the extension elements of a packet (registered with PacketDispatcher by name and namespace).
 */
public interface XmlElementSource {

	XmlElement seekAndParse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
