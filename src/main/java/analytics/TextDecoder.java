package analytics;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 课文文字的解码与排版。
 * <p>
 * 课文文件逐行经 decode() 解码：去掉行首的 BOM，还原 HTML 字符实体（&amp;quot; &amp;apos; &amp;#39; &amp;nbsp;
 * &amp;#数字; &amp;#x十六进制;）；&amp;lt; &amp;gt; &amp;amp; 留给 toSpannable()，以免还原出的尖括号被当作标记。
 * <p>
 * toSpannable() 把标记换成样式，标记可嵌套，未闭合的标记作用到文末，其他尖括号原样保留：
 * <ul>
 * <li>&lt;title&gt;…&lt;/title&gt; 标题：大号、粗体、黑色</li>
 * <li>&lt;b&gt;…&lt;/b&gt; 粗体</li>
 * <li>&lt;green&gt;…&lt;/green&gt; 绿色（译文、重点）</li>
 * <li>&lt;black&gt;…&lt;/black&gt; 黑色</li>
 * <li>&lt;size&gt;…&lt;/size&gt; 按阅读设置的字号</li>
 * </ul>
 */
public class TextDecoder {

	/** 生成一个样式对象（每段文字各用一个新的） */
	public interface SpanFactory {
		Object create();
	}

	private static final String[] TAG_NAMES = { "title", "b", "green", "black", "size" };

	private static SpanFactory[] factoriesFor(String name) {
		if ("title".equals(name)) {
			return new SpanFactory[] { new TitleSizeSpanFactory(), new BoldStyleSpanFactory(),
					new BlackColorSpanFactory() };
		} else if ("b".equals(name)) {
			return new SpanFactory[] { new BoldStyleSpanFactory() };
		} else if ("green".equals(name)) {
			return new SpanFactory[] { new GreenColorSpanFactory() };
		} else if ("black".equals(name)) {
			return new SpanFactory[] { new BlackColorSpanFactory() };
		} else if ("size".equals(name)) {
			return new SpanFactory[] { new SettingTextSizeSpanFactory() };
		}
		return null;
	}

	private static boolean isTag(String name) {
		for (String each : TAG_NAMES) {
			if (each.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 解码课文文件中的一行
	 *
	 * @param line 文件中读出的一行
	 * @return 解码后的一行（仍含排版标记）
	 */
	public static String decode(String line) {
		if (line == null) {
			return "";
		}
		if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
			line = line.substring(1);
		}
		if (line.indexOf('&') < 0) {
			return line;
		}
		StringBuilder out = new StringBuilder(line.length());
		int i = 0;
		int length = line.length();
		while (i < length) {
			char c = line.charAt(i);
			if (c == '&') {
				int semi = line.indexOf(';', i);
				if (semi > i + 1 && semi - i <= 10) {
					String decoded = decodeEntity(line.substring(i + 1, semi));
					if (decoded != null) {
						out.append(decoded);
						i = semi + 1;
						continue;
					}
				}
			}
			out.append(c);
			i++;
		}
		return out.toString();
	}

	private static String decodeEntity(String entity) {
		if ("quot".equals(entity)) {
			return "\"";
		} else if ("apos".equals(entity)) {
			return "'";
		} else if ("nbsp".equals(entity)) {
			return " ";
		} else if (entity.startsWith("#")) {
			try {
				int code;
				if (entity.startsWith("#x") || entity.startsWith("#X")) {
					code = Integer.parseInt(entity.substring(2), 16);
				} else {
					code = Integer.parseInt(entity.substring(1));
				}
				if (code == '<' || code == '>' || code == '&') {
					return null; // 留给 toSpannable
				}
				return new String(Character.toChars(code));
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}

	private static String decodeMarkupEntity(String entity) {
		if ("lt".equals(entity) || "#60".equals(entity)) {
			return "<";
		} else if ("gt".equals(entity) || "#62".equals(entity)) {
			return ">";
		} else if ("amp".equals(entity) || "#38".equals(entity)) {
			return "&";
		}
		return null;
	}

	/** 一个尚未闭合的标记 */
	private static class OpenTag {
		final String name;
		final int start;

		OpenTag(String name, int start) {
			this.name = name;
			this.start = start;
		}
	}

	/**
	 * 把含标记的文字排成带样式的文字
	 *
	 * @param text 含标记的文字
	 * @return 去掉标记、带样式的文字
	 */
	public static SpannableStringBuilder toSpannable(String text) {
		SpannableStringBuilder out = new SpannableStringBuilder();
		if (text == null) {
			return out;
		}
		ArrayList<OpenTag> open = new ArrayList<OpenTag>();
		int i = 0;
		int length = text.length();
		while (i < length) {
			char c = text.charAt(i);
			if (c == '<') {
				int close = text.indexOf('>', i);
				if (close > i) {
					String tag = text.substring(i + 1, close).trim().toLowerCase(Locale.US);
					boolean end = tag.startsWith("/");
					String name = end ? tag.substring(1).trim() : tag;
					if (isTag(name)) {
						if (end) {
							closeTag(out, open, name);
						} else {
							open.add(new OpenTag(name, out.length()));
						}
						i = close + 1;
						continue;
					}
				}
			} else if (c == '&') {
				int semi = text.indexOf(';', i);
				if (semi > i + 1 && semi - i <= 5) {
					String decoded = decodeMarkupEntity(text.substring(i + 1, semi));
					if (decoded != null) {
						out.append(decoded);
						i = semi + 1;
						continue;
					}
				}
			}
			out.append(c);
			i++;
		}
		// 未闭合的标记作用到文末
		for (int j = open.size() - 1; j >= 0; j--) {
			applySpans(out, open.get(j), out.length());
		}
		return out;
	}

	private static void closeTag(SpannableStringBuilder out, ArrayList<OpenTag> open, String name) {
		for (int j = open.size() - 1; j >= 0; j--) {
			OpenTag tag = open.get(j);
			if (tag.name.equals(name)) {
				open.remove(j);
				applySpans(out, tag, out.length());
				return;
			}
		}
		// 没有对应的开始标记：忽略
	}

	private static void applySpans(SpannableStringBuilder out, OpenTag tag, int end) {
		if (end <= tag.start) {
			return;
		}
		SpanFactory[] factories = factoriesFor(tag.name);
		if (factories == null) {
			return;
		}
		for (SpanFactory factory : factories) {
			out.setSpan(factory.create(), tag.start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
