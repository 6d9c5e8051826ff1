/*
 * Loads one section of one book for reading. It gets the book list and the section's fragments
 * from BookDbHelper, then builds each fragment's file path on the SD card as AppConfig.SD_BASE_DIR
 * + AppConstants.booksName + "/res/" + book name + "/" + the fragment's file name. Titles, audio
 * paths, image paths, page URLs and text are kept in arrays indexed by fragment position. Exam and
 * lyric fragments instead fill the shared choices list and items. The constructor also resets and
 * updates the static AppConfig.downloadCount and AppConfig.enableLog, and the getters hand out the
 * arrays themselves.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class ArticleReader implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * One slot per fragment; null when the audio file is missing or its path does not end in
	 * ".hjmp3".
	 */
	private String soundPaths[];	// 音频文件路径
	private String pagePaths[];
	private String imagePaths[];
	private String titles[];		// 小节标题
	/**
	 * Filled only for TEXT_FORMAT and FILE_FORMAT fragments; the other slots stay null.
	 */
	private StringBuilder textBlocks[];
	/**
	 * Filled only for BILINGUAL_FORMAT fragments; the other slots stay null.
	 */
	private StringBuilder contentBlocks[];
	/**
	 * Holds the lines of the last LRC fragment parsed; it stays null if the section has no LRC
	 * fragment.
	 */
	public Vector<Hotspot> items;
	/**
	 * Shared by every exam fragment of the section; questions are appended in file order.
	 */
	private LinkedList<Choice> choices;
	private LyricParser parser;
	/**
	 * 阅读器初始化，建立数据索引，确定文字，音频，图片，表格等文件位置。
	 * @param topContextForInitialization 阅读器所在activity的context
	 * @param bookNum 书目的编号，从1开始
	 * @param sectionId 小节序号
	 * @throws IOException 关闭文件失败时抛出
	 */
	public ArticleReader(Context topContextForInitialization,
			int bookNum, int sectionId) throws IOException {		
		BookDbHelper analysis = new BookDbHelper(topContextForInitialization);
		// bookNum is 1-based because it is used below as tempBook.get(bookNum-1), so 0 or a number
		// above the list size throws IndexOutOfBoundsException.
		List<Book> tempBook = analysis.getBooks(topContextForInitialization);
		// This local items shadows the Hotspot field, so the field is only written through
		// this.items.
		List<SectionInfo> items = analysis.getTocFragments(bookNum,sectionId,topContextForInitialization);
		int length = items.size();
		AppConstants.loadSettings(topContextForInitialization);
		// After the audio loop this equals the number of fragments whose .hjmp3 file exists, e.g.
		// 3 of 5 fragments found gives 3.
		AppConfig.downloadCount = 0; // 按小节计算下载总数
		/* 分别保存音频，文件，流程图等相对应文件的存储在SD中的目录 */
		soundPaths = new String[length];
		textBlocks = new StringBuilder[length];
		contentBlocks = new StringBuilder[length];
		choices = new LinkedList<Choice>();
		pagePaths = new String[length];
		titles = new String[length];
		imagePaths = new String[length];
		// It stays true only if every fragment's content file exists; any missing file sets it
		// false, and it is never set back to true.
		AppConfig.enableLog = true;

		/* 保存小节标题 */
		for (int i = 0; i < length; i++) {
			titles[i] = items.get(i).getTitle();
		}
		/* 保存SD卡中音频文件所在的目录 */
		for (int i = 0; i < length; i++) {
			// 音频文件格式hjmp3
			String soundPath = AppConfig.SD_BASE_DIR + AppConstants.booksName
					+ "/res/" + tempBook.get(bookNum-1).getName() + "/"
					+ items.get(i).getSound();
			File audioFile = new File(soundPath);
			// Both checks must pass. An empty sound attribute gives a path ending in "/", which
			// fails the suffix test and stores null.
			if (audioFile.exists()
					&& soundPath.endsWith(".hjmp3")) {
				soundPaths[i] = soundPath;
				AppConfig.downloadCount++;
			} else {
				soundPaths[i] = null;
			}
		}
		/* 保存SD卡中图片文件所在的目录 */
		for (int i = 0; i < length; i++) {
			// 图片文件格式jpg
			String imagePath = AppConfig.SD_BASE_DIR + AppConstants.booksName
					+ "/res/" + tempBook.get(bookNum-1).getName() + "/"
					+ items.get(i).getHeaderImg();
			File imageFile = new File(imagePath);
			// The suffix test is case-sensitive, so "cover.JPG" is stored as null.
			if (imageFile.exists()
					&& imagePath.endsWith(".jpg")) {
				imagePaths[i] = imagePath;
			} else {
				imagePaths[i] = null;
			}
		}
		/* 读取SD卡中各小节的文字文件 */
		for (int i = 0; i < length; i++) {
			String blockPath = AppConfig.SD_BASE_DIR + AppConstants.booksName
					+ "/res/" + tempBook.get(bookNum-1).getName() + "/"
					+ items.get(i).getContent();
			String type = items.get(i).getFragmentType();		
			BufferedReader breader =null;
			File blockFile = new File(blockPath);
			// When the content file is missing, slot i stays null and breader stays null, so the
			// close below is skipped.
			if (blockFile.exists()) {
				breader = TextFileLoader.readFileToReader(blockPath);// 打开文件内容
				if (TextUtils.equals(type, AppConfig.TEXT_FORMAT)
						|| TextUtils.equals(type, AppConfig.FILE_FORMAT)) {
					textBlocks[i] = new StringBuilder("");
					readDecodedBlock(breader, textBlocks[i]);
				} else if (TextUtils.equals(type, AppConfig.HTML_FORMAT)) {
					// HTML fragments only record a file URL; the reader opened above is closed
					// without being read.
					pagePaths[i] = "file:////"+blockPath;
				} else if (TextUtils.equals(type, AppConfig.EXAM_FORMAT)) {
					// Exam fragments leave slot i unused; their questions go into the shared
					// choices list.
					readChoices(breader);
				} else if (TextUtils.equals(type, AppConfig.BILINGUAL_FORMAT)) {
					contentBlocks[i] = new StringBuilder("");
					readTextBlock(breader, contentBlocks[i]);
				} else if (TextUtils.equals(type, AppConfig.LRC_FORMAT)) {
					parser = null;
					// Each LRC fragment gets a fresh parser, so a later LRC fragment replaces the
					// items of an earlier one.
					parser = new LyricParser();
					parser.parseLyrics(breader);
					this.items = parser.lines;
				}
			} else {
				AppConfig.enableLog = false;
			}
			// Each file is closed before the next fragment is read; an IOException from close
			// leaves the constructor, while read errors are caught inside the read methods.
			if (breader != null) {
				breader.close();
			}
		}		
	}

	public String[] getPagePaths() {
		return pagePaths;
	}

	public void setPagePaths(String[] pagePaths) {
		this.pagePaths = pagePaths;
	}

	/**
	 * Reads lines up to a line that trims to "*", or to the end of the file, and skips blank
	 * lines. Each kept line is wrapped in newlines, so "A", "", "B", "*", "C" gives "\nA\n\nB\n".
	 */
	public void readTextBlock(BufferedReader breader, StringBuilder str) {
		try {
			String line;
			int count = 1;
			boolean flag =true;
			while ((line = breader.readLine()) != null) {				
				// Everything after the "*" separator is left unread.
				if (line.trim().equals("*")) {
					break;// 段前分割节号
				}
				if(line.trim().equals("")){
					continue;
				}
				if (flag) {
					str.append("\n" + line + "\n");
					count++;
				} else {
					str.append("\n" + line + "\n");
				}
				if(flag==false){
					flag =true;
				}else{
					flag =false;
				}	
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读文件内容，解码后存入字符串中
	 * 
	 * @param breader 文件读取器
	 * @param str 存放内容的字符串
	 */
	public  void readDecodedBlock(BufferedReader breader, StringBuilder str) {
		String line;
		try {
			while ((line = breader.readLine()) != null) {
				String decode = TextDecoder.decode(line);
				str.append(decode + "\n");
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * 读文件内容，存入选择题列表中
	 * 
	 * @param breader 文件读取器
	 */
	public void readChoices(BufferedReader breader) {
		String line;
		try {
			while ((line = breader.readLine()) != null) {
				if(line.trim().equals("*"))break;//段落末尾
				// Lines that do not start with "@", or that are shorter than 2 characters after
				// trimming, are skipped, so any text between questions is ignored.
				if (line.trim().length() > 1 && line.startsWith("@")) {// 以@开头的行为题干
					Choice choice = new Choice(line.substring(1));
					String arg[] = breader.readLine().split("\\|");
					// Only IOException is caught, so a non-numeric answer line throws
					// NumberFormatException out to the constructor.
					int anwser = Integer.parseInt(breader.readLine().trim());
					int length = arg.length;
					// The correct option goes into a random slot, and the other options fill the
					// remaining slots in file order. For A|B|C|D with answer 2 and random 0, the
					// result is B,A,C,D and the stored answer is 0.
					int random = (int) (Math.random() * length);
					choice.setOptionCount(length);// 选项总数
					choice.setOption(arg[anwser - 1], random);
					int value = 0;
					for (int i = 0; i < length; i++) {
						if (i == random) {
							continue;
						}
						if (value == anwser - 1) {
							value = value + 1;
						}
						choice.setOption(arg[value], i);
						value = value + 1;
					}
					choice.setAnswer(random);
					// If the file ends here, the explanation is null.
					choice.setExplanation(breader.readLine());
					choices.add(choice);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String[] getSoundPaths() {
		return soundPaths;
	}

	public void setSoundPaths(String[] soundPaths) {
		this.soundPaths = soundPaths;
	}

	/**
	 * Returns the internal array itself, so changes by the caller show up in this reader.
	 */
	public StringBuilder[] getTextBlocks() {
		return textBlocks;
	}

	public void setTextBlocks(StringBuilder[] textBlocks) {
		this.textBlocks = textBlocks;
	}

	public StringBuilder[] getContentBlocks() {
		return contentBlocks;
	}

	public void setContentBlocks(StringBuilder[] contentBlocks) {
		this.contentBlocks = contentBlocks;
	}

	public Vector<Hotspot> getItems() {
		return items;
	}

	public void setItems(Vector<Hotspot> items) {
		this.items = items;
	}

	public void setChoices(LinkedList<Choice> choices) {
		this.choices = choices;
	}

	public LinkedList<Choice> getChoices() {
		return choices;
	}

	public String[] getTitles() {
		return titles;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public String[] getImagePaths() {
		return imagePaths;
	}

	public void setImagePaths(String[] imagePaths) {
		this.imagePaths = imagePaths;
	}

}
