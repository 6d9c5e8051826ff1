package analytics;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyricParserTest {

	private static LyricParser parse(String lrc) {
		LyricParser parser = new LyricParser();
		parser.parseLyrics(new BufferedReader(new StringReader(lrc)));
		return parser;
	}

	@Test
	public void linesAreTimedSortedAndStopAtTheStar() {
		LyricParser parser = parse("[ti:Lesson 1]\n"
				+ "[00:05.50]Second line\n"
				+ "[00:01.00][01:02.03]Repeated line\n"
				+ "plain text is skipped\n"
				+ "[00:03.00]End*\n"
				+ "[00:09.00]After the end\n");
		assertEquals(3, parser.lines.size());
		assertEquals(1000, parser.lines.get(0).getStartTime());
		assertEquals("Repeated line", parser.lines.get(0).getText());
		assertEquals(5500, parser.lines.get(1).getStartTime());
		assertEquals("Second line", parser.lines.get(1).getText());
		assertEquals(62030, parser.lines.get(2).getStartTime());
		assertEquals("Repeated line", parser.lines.get(2).getText());
	}

	@Test
	public void badTimeTagsGiveMinusOne() {
		assertEquals(-1, new LyricParser().parseTimeToMillis("ti:Lesson"));
		assertEquals(83450, new LyricParser().parseTimeToMillis("01:23.45"));
	}
}
