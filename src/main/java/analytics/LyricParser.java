/*
 * Parses timed lyric text whose lines start with one or more [mm:ss.xx] tags into Hotspots sorted
 * by start time, one Hotspot per tag, each carrying that line's text. detectEncoding separately
 * guesses a file's charset from its byte order mark or its first multibyte sequence, falling back
 * to GBK.
 */
package analytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class LyricParser implements Serializable {

	private static final long serialVersionUID = -9194422807997734691L;
	public Vector<Hotspot> lines;

	/**
	 * Each call replaces lines with a new Vector; a read error is printed and leaves the lines
	 * parsed so far unsorted.
	 */
	public void parseLyrics(BufferedReader path) {
		try {
			lines = new Vector<Hotspot>();
			String line = "";
			StringBuffer lyric = new StringBuffer();
			while ((line = path.readLine()) != null) {
				lyric.append(line);
				// A line ending in "*" ends reading and is not parsed.
				if (line.endsWith("*")) {
					break;
				}
				parseLine(line);

			}
			Collections.sort(lines, new LineTimeComparator());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String parseLine(String line) {
		try {
			int idx = line.indexOf("[");
			int idx2 = line.indexOf("]");
			String content = "";
			// Only lines starting with "[" and containing "]" are parsed; other lines add nothing.
			if (idx != 0 || idx2 == -1) {
				return "";
			}
			Long tempLongTime[] = new Long[countTimeTags(line)];
			tempLongTime[0] = parseTimeToMillis(line.substring(idx + 1, idx2));
			if (tempLongTime[0] == -1) {
				return "";
			}
			int i = 1;
			content = line;
			// Each pass cuts the text after the current "]" and reads the next tag if one follows;
			// e.g. "[00:01.00][00:05.00]Hi" yields 1000 and 5000 ms with content "Hi".
			while (idx == 0 && idx2 != -1) {
				content = content.substring(idx2 + 1);
				idx = content.indexOf("[");
				idx2 = content.indexOf("]");

				if (idx2 != -1) {
					String sLine = content.substring(idx + 1, idx2);
					tempLongTime[i] = parseTimeToMillis(sLine);
					if (tempLongTime[i] == -1) {
						return "";
					}
					i++;
				}
			}

			Hotspot hotspot = new Hotspot();
			for (i = 0; i < tempLongTime.length; i++) {
				if (tempLongTime[i] != null) {
					// A new Hotspot per tag keeps entries from sharing one start time.
					hotspot.setStartTime(tempLongTime[i].intValue());
					hotspot.setContent(content);
					lines.add(hotspot);
					hotspot = new Hotspot();
				}
			}
			return content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private int countTimeTags(String line) {
		// Piece counts bound the tag count: "[a][b]Hi" splits into 3 on "[" (counting the leading
		// empty piece) and 3 on "]", so 3 slots hold 2 tags and the spare stays null.
		String time[] = line.split("\\Q[\\E");
		String time2[] = line.split("\\Q]\\E");
		if (time.length == 0 && time2.length == 0) {
			return 1;
		}
		if (time.length > time2.length) {
			return time.length;
		} else {
			return time2.length;
		}
	}

	public long parseTimeToMillis(String sTime) {
		try {
			String result[] = sTime.split(":");
			int minute = Integer.parseInt(result[0]);
			result = result[1].split("\\.");
			int second = Integer.parseInt(result[0]);
			int milisecond = 0;
			if (result.length > 1) {
				milisecond += Integer.parseInt(result[1]);
			}
			// The digits after the dot count hundredths: "01:02.50" gives 60000 + 2000 + 500 =
			// 62500 ms; anything unparsable gives -1.
			return minute * 60 * 1000 + second * 1000 + milisecond * 10;
		} catch (Exception e) {
			return -1;
		}
	}

	public String detectEncoding(File path) {
		String charset = "GBK"; // 默认
		byte[] first3Bytes = new byte[3];
		try {
			boolean checked = false;
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path));
			bis.mark(0);
			int read = bis.read(first3Bytes, 0, 3);
			if (read == -1) {
				bis.close();
				return charset; // 文件编码为 ANSI
			}
			if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
				charset = "UTF-16LE"; // 文件编码为 Unicode
				checked = true;
			} else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
				charset = "UTF-16BE"; // 文件编码为 Unicode big endian
				checked = true;
			} else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB && first3Bytes[2] == (byte) 0xBF) {
				charset = "UTF-8"; // 文件编码为 UTF-8
				checked = true;
			}
			bis.reset();
			if (!checked) {
				// Without a byte order mark, bytes are scanned from the start: a byte of 0xF0 or
				// more or a stray 0x80–0xBF stops with GBK, a valid two-byte pair continues, and
				// the first valid three-byte sequence chooses UTF-8.
				while ((read = bis.read()) != -1) {
					if (read >= 0xF0)
						break;
					if (0x80 <= read && read <= 0xBF)
						break; // 也可能在GB编码内
					if (0xC0 <= read && read <= 0xDF) {
						read = bis.read();
						if (0x80 <= read && read <= 0xBF) // 双字节 (0xC0 - 0xDF)
							continue;
						else
							break; // 单独出现BF以下的，也算是GBK
					}
					if (0xE0 <= read && read <= 0xEF) {// 也有可能出错，但是几率较小
						read = bis.read();
						if (0x80 <= read && read <= 0xBF) {
							read = bis.read();
							if (0x80 <= read && read <= 0xBF) {
								charset = "UTF-8";
								break;
							} else
								break;
						} else
							break;
					}
				}
			}

			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return charset;
	}

	class LineTimeComparator implements Comparator {
		@Override
		public int compare(Object lyric1, Object lyric2) {
			return compareByTime((Hotspot) lyric1, (Hotspot) lyric2);
		}

		public LineTimeComparator() {
		}

		public int compareByTime(Hotspot line1, Hotspot line2) {
			return compareTime(line1, line2);
		}

		private int compareTime(Hotspot line1, Hotspot line2) {
			if (line1.getStartTime() < line2.getStartTime()) {
				return -1;
			} else if (line1.getStartTime() > line2.getStartTime()) {
				return 1;
			}
			return 0;
		}
	}

}
