/*
 * Parses a table-of-contents XML asset into one BookContents. It takes the title from a content
 * element's toc_title attribute and builds a Section for each toc element. Each Section gets a
 * SectionInfo for each of its fragment elements, with every attribute copied as a string. The
 * result is null when the asset cannot be opened or the XML fails to parse; otherwise it always
 * has a tocs list, which may be empty.
 */
package analytics;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 电子书目录
 */
public class BookContents {
	/**
	 * 例如<content toc_title="第一章">  
	 * 	   <toc title="第一节" translate="1" description="" need_login="0">	
	 * 	   <fragment content="nose_c1_1_push.txt" fragment_type="txt" file_type="hjphy" header_img="" sound="" title="" color_trans_lines=""/>
	 */
	private String title; // 第一章
	/**
	 * Sections are kept in document order.
	 */
	private List<Section> tocs;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Section> getTocs() {
		return tocs;
	}

	public void setTocs(List<Section> tocs) {
		this.tocs = tocs;
	}

	/**
	 * 读取Assets中的目录xml文件
	 * 
	 * @param ctx 用于访问Assets的context
	 * @param inputName 目录文件名
	 * @return 解析得到的目录
	 */

	public static BookContents loadBookContents(Context ctx, String inputName) {
		InputStream is = null;
		BookContents bookContents = null;
		List<Section> sections = new ArrayList<Section>();
		try {
			// 1、读取
			is = ctx.getResources().getAssets().open(inputName);
		} catch (IOException e1) {
			e1.printStackTrace();
			// A missing asset returns null at once, before any parsing.
			return null;
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			// 2、解析
			Document document = db.parse(is);
			// 3、获取根元素
			Element element = document.getDocumentElement();
			// Each content element creates a new object, so only the toc_title of the last one is
			// kept.
			NodeList nodeList = document.getElementsByTagName("content");
			for (int i = 0; i < nodeList.getLength(); i++) {
				bookContents = new BookContents();
				Element node = (Element) nodeList.item(i);
				bookContents.setTitle(node.getAttribute("toc_title"));
			}
			// getElementsByTagName searches all descendants in document order, so every toc in the
			// file goes into one flat list, whatever element it sits under.
			NodeList bookSectionList = element.getElementsByTagName("toc");
			for (int i = 0; i < bookSectionList.getLength(); i++) {
				Section section = new Section();
				List<SectionInfo> infos=new ArrayList<SectionInfo>();
				Element node = (Element) bookSectionList.item(i);
				section.setTitle(node.getAttribute("title"));
				section.setTranslate(node.getAttribute("translate"));
				section.setDescription(node.getAttribute("description"));
				section.setFragments(infos);
				// 小节中的片段
				NodeList items = node.getElementsByTagName("fragment");
				for (int j = 0; j < items.getLength(); j++) {
					SectionInfo info=new SectionInfo();
					Element itemElement = (Element) items.item(j);
					// DOM getAttribute returns "" for an absent attribute, so a missing sound or
					// header_img becomes an empty string rather than null.
					String atr_content = itemElement.getAttribute("content");
					info.setContent(atr_content);
					String atr_fragmentType = itemElement
							.getAttribute("fragment_type");
					info.setFragmentType(atr_fragmentType);
					String atr_fileType = itemElement.getAttribute("file_type");
					info.setFileType(atr_fileType);
					String atr_headerImage = itemElement.getAttribute("header_img");
					info.setHeaderImg(atr_headerImage);
					String atr_sound = itemElement.getAttribute("sound");
					info.setSound(atr_sound);
					String atr_title = itemElement.getAttribute("title");
					info.setTitle(atr_title);
					String atr_color_trans_lines = itemElement.getAttribute("color_trans_lines");
					info.setColorTransLines(atr_color_trans_lines);
					infos.add(info);
				}
				sections.add(section);
			}
			// Without a content element, an empty BookContents is still created so that the
			// sections are not lost.
			if (bookContents == null) {
				bookContents = new BookContents();
			}
			bookContents.setTocs(sections);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null here means parsing failed before the content loop ran.
		return bookContents;
	}

}
