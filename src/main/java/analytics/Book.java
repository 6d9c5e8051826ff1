/*
 * A plain holder for one book entry. Every attribute is kept as the raw string read from XML, and
 * BookFrame.loadBookFrame fills every field except contents.
 */
package analytics;

import java.util.List;

public class Book {
	/**
	 * 书目的信息索引，定义了书目的数据索引
	 * 例如<book name="bib_b1000000" download_url="..."
	 * need_login="1" status="1" content_name="content_b1000000" book_size="69" 
	 * book_bg="#FF000000" book_bg_gray="#FFFFFFFF"/>
	 */

	private String name; // 书目文件夹的名字
	private String downloadUrl; // 在线下载的地址
	private String status; // 状态
	private String contentName; // 书目目录文件
	/**
	 * Kept as text from book_size; it is never parsed as a number here.
	 */
	private String bookSize;
	/**
	 * A colour string such as "#FF000000", stored unparsed.
	 */
	private String bookBg;
	private String bookBgGray;
	/**
	 * Kept as the string "0" or "1", not as a boolean.
	 */
	private String needLogin;
	/**
	 * loadBookFrame does not fill this, so it is null until setContents is called.
	 */
	private List<BookContents> contents;

	public String getBookSize() {
		return bookSize;
	}

	public void setBookSize(String bookSize) {
		this.bookSize = bookSize;
	}

	public String getBookBg() {
		return bookBg;
	}

	public void setBookBg(String bookBg) {
		this.bookBg = bookBg;
	}

	public String getBookBgGray() {
		return bookBgGray;
	}

	public void setBookBgGray(String bookBgGray) {
		this.bookBgGray = bookBgGray;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<BookContents> getContents() {
		return contents;
	}

	public void setContents(List<BookContents> contents) {
		this.contents = contents;
	}

}
