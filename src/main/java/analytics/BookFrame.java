/*
 * Reads the fixed asset "books_frame.xml" into a BookFrame. The attributes book_name,
 * page_book_type and language come from the books element. Each book element becomes a Book with
 * its eight attributes copied as strings, added in document order. The stream is closed after
 * parsing, and parse errors are only printed.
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
 * 程序电子书目录
 */

public class BookFrame {
	/**
	 * 例如   <books book_name="zhc_test" page_book_type="0" language ="zhc"/>
	 */
	
	private String bookName; // 电子书的主名字
	private String pageBookType;
	private String language;
	/**
	 * Starts as an empty list, but loadBookFrame replaces it with its own list.
	 */
	private List<Book> books = new ArrayList<Book>();
	public String getBookName() {
		return bookName;
	}
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	public String getPageBookType() {
		return pageBookType;
	}
	public void setPageBookType(String pageBookType) {
		this.pageBookType = pageBookType;
	}
	public List<Book> getBooks() {
		return books;
	}
	public void setBooks(List<Book> books) {
		this.books = books;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	
	/**
	 * 读取Assets文件夹下的xml文件
	 * @param ctx 用于访问Assets的context
	 * @return 解析得到的电子书目录
	 */
	public static BookFrame loadBookFrame(Context ctx) {
		BookFrame bookFrame = null;
		List<Book> books = new ArrayList<Book>();
		InputStream is = null;
		try {
			is = ctx.getResources().getAssets().open("books_frame.xml");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			// 2、解析
			Document document = db.parse(is);
			// 3、获取根元素
			Element element = document.getDocumentElement();
			NodeList nodeList = document.getElementsByTagName("books");
			// Each books element creates a new BookFrame, so only the attributes of the last one
			// are kept.
			for (int i = 0; i < nodeList.getLength(); i++) {
				bookFrame = new BookFrame();	
				 Element node = (Element) nodeList.item(i);
				 bookFrame.setBookName(node.getAttribute("book_name"));
				 bookFrame.setPageBookType(node.getAttribute("page_book_type"));
				 bookFrame.setLanguage(node.getAttribute("language"));
			}
			// Collects every book descendant of the root in document order, whichever books
			// element contains it.
			NodeList bookSectionList = element.getElementsByTagName("book");
			for (int i = 0; i < bookSectionList.getLength(); i++) {
				Book book=new Book();
				Element node = (Element) bookSectionList.item(i);
                book.setName(node.getAttribute("name"));
                book.setDownloadUrl(node.getAttribute("download_url"));
                book.setNeedLogin(node.getAttribute("need_login"));
                book.setStatus(node.getAttribute("status"));
                book.setContentName(node.getAttribute("content_name"));
                book.setBookSize(node.getAttribute("book_size"));
                book.setBookBg(node.getAttribute("book_bg"));
                book.setBookBgGray(node.getAttribute("book_bg_gray"));
                books.add(book);
			}
			// The whole list is attached only after the loop, to the BookFrame built from the last
			// books element.
			bookFrame.setBooks(books);	
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// This close sits after the catch blocks, so it runs whether parsing succeeded or not.
		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return bookFrame;
	}
	
}
