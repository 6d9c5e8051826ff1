// Stand-in for the online dictionary the word lookup asks (dict.wordsearch.example, GetWordComment.ashx).
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Looks the posted word up in the word list of the posted language, stubs/data/dict/&lt;lang&gt;.txt
 * (lines "word&lt;TAB&gt;comment", case-insensitive), and answers {"Word":..,"Comment":..}; a word the list
 * lacks gets an empty comment.
 */
public class DictService implements LocalServer.Service {
	public String[] hosts() {
		return new String[] { "dict.wordsearch.example" };
	}

	public void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		if (!"/services/iTingliku/GetWordComment.ashx".equals(request.path)) {
			response.notFound();
			return;
		}
		String word = request.param("word");
		String lang = request.param("lang");
		if (word == null || lang == null || !lang.matches("[a-z]+")) {
			response.text(400, "word and lang expected");
			return;
		}
		String comment = "";
		File list = new File(new File(LocalServer.DATA, "dict"), lang + ".txt");
		if (list.isFile()) {
			for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
				int tab = line.indexOf('\t');
				if (!line.startsWith("#") && tab > 0
						&& line.substring(0, tab).equalsIgnoreCase(word.trim())) {
					word = line.substring(0, tab);
					comment = line.substring(tab + 1);
					break;
				}
			}
		}
		response.json("{\"Word\":" + quote(word) + ",\"Comment\":" + quote(comment) + "}");
	}

	static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20) {
				b.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}
}
