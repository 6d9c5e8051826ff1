package analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子书中的一节课（目录xml中的 toc 节点，数据库表 tbl_book_tocs 的一行）及其片段
 * 例如 <toc title="第一节" translate="1" description="" need_login="0">
 */
public class Section implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String translate;
	private String description;
	private List<SectionInfo> fragments = new ArrayList<SectionInfo>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<SectionInfo> getFragments() {
		return fragments;
	}

	public void setFragments(List<SectionInfo> fragments) {
		this.fragments = fragments;
	}
}
