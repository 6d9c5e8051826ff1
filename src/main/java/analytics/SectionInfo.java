package analytics;

import java.io.Serializable;

/**
 * 小节中的一个片段（目录xml中的 fragment 节点，数据库表 tbl_toc_fragments 的一行）
 * 例如 <fragment content="nose_c1_1_push.txt" fragment_type="text" file_type="hjphy" header_img="" sound="" title="" color_trans_lines=""/>
 */
public class SectionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String content; // 内容文件名
	private String fragmentType; // text, bilingual, html, file, exam, lrc
	private String fileType;
	private String headerImg; // 头图文件名
	private String sound; // 音频文件名
	private String colorTransLines;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFragmentType() {
		return fragmentType;
	}

	public void setFragmentType(String fragmentType) {
		this.fragmentType = fragmentType;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getHeaderImg() {
		return headerImg;
	}

	public void setHeaderImg(String headerImg) {
		this.headerImg = headerImg;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getColorTransLines() {
		return colorTransLines;
	}

	public void setColorTransLines(String colorTransLines) {
		this.colorTransLines = colorTransLines;
	}
}
