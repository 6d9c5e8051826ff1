/*
 * Fills book slots on one bookshelf page. bindBookItem turns a slot's tag and the page number into
 * a book id, hides slots past bookLimit, sets the cover and download mode from the database, then
 * the title, and starts a DownloadBinder for the book's URL and target path. updateBookState has
 * to run before the title is set, because it stores the status in readyState, which the title
 * switch reads. readyState and downloader are shared fields that each bound book overwrites.
 */
package com.hj.cet4.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import analytics.AppConstants;
import analytics.AppInfo;
import analytics.BookDbHelper;
import analytics.BookView;
import analytics.ShelfDownloadCallback;
import analytics.DownloadTaskManager;
import analytics.DownloadBinder;

public class ShelfFragment extends Fragment {
	DownloadTaskManager dataManager;
	int readyState; // 标志是否是激活的书籍
	
	int pageNumber; // ViewPager的页面下标
	int columnMode;
	
	public static int bookLimit; // 可显示的最大书籍编号
	
	// 辅助下载操作
	DownloadBinder downloader;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (null != args) {
			pageNumber = args.getInt("pageNumber");
		}
	}
	
	
	/**
	 * Settings are reloaded first so the shelf reflects changes made on the settings screen.
	 */
	public void bindBookItem(BookView bookView) {
		
		AppConstants.loadSettings(this.getActivity()); // 若修改设置界面，刷新一下书架
		
		int columns = 6;
		// Mode 2 gives 4 books per page; mode 1 and any other value give 6.
		switch (columnMode) {
			case 1: columns = 6; break;
			case 2: columns = 4; break;
			default: columns = 6; break;
		}
		
		// The tag must be an Integer holding the slot's position on the page; for example, page 2,
		// slot 3 with 6 columns gives book id 15.
		int localLayoutId = ((Integer)bookView.getTag()).intValue();
		bookView.setBookId(this.pageNumber * columns + localLayoutId);

		bookView.setParentActivity(getActivity());
		
		/*
		 * 设置可见性
		 */
		hideIfBeyondLimit(bookView);
		
		// 更新书架背景
        updateBookState(bookView, bookView.getBookId());
        
    	BookDbHelper dbHelper = new BookDbHelper(getActivity());
    	
		String name = dbHelper.getBookName(bookView.getBookId(), getActivity());

		// Only for that package, a '6' at index 4 is cut out, so a name like ABCD6EF becomes
		// ABCDEF.
		if (AppInfo.getPackageName(getActivity()).equals("com.hj.hearing") && name.indexOf("6") == 4) { // 去掉书名第5个字符处的“6”
			name = name.substring(0, 4) + name.substring(5, name.length());
		}
		// Statuses 0 and 1 show the name, and 2 clears it; any other value leaves the previous
		// title.
		switch (readyState) {
			case 0: bookView.getBookTitleTextView().setText(name); break;
			case 1: bookView.getBookTitleTextView().setText(name); break;
			case 2: bookView.getBookTitleTextView().setText(""); break;
		}

		String bookName = dbHelper.getBookName(bookView.getBookId(), getActivity()) + ".hj"; // 书架上的名字
		System.out.println("bookName==>:" + bookName);
		String url = dbHelper.getDownloadUrl(bookView.getBookId(), getActivity()); // 下载地址
		// A relative path, HJAPP/<booksName>/res/<name>.hj, built from the unmodified database
		// name.
		String path = "HJAPP/" + AppConstants.booksName + "/res/" + bookName; // 最终下载地址存放的位置
		// The book id doubles as the download uid, so each book maps to one download record.
		String uid = String.valueOf(bookView.getBookId());
		
		downloader = new DownloadBinder(
				dataManager,
				getActivity(),
				uid,
				url,
				path,
				new ShelfDownloadCallback(this, bookView));
		// The binder is also stored on the view; the field keeps only the most recently bound one.
		downloader.start();
    	bookView.setmBinder(downloader);
	}


	/**
	 * Only ever hides: a view with an id up to and including bookLimit keeps whatever visibility
	 * it already has.
	 */
	public void hideIfBeyondLimit(BookView bv) {
		 /* 
		  * 按需隐藏
		  */
        if (bv.getBookId() > bookLimit)
        	bv.setVisibility(View.GONE);
	}


	private void updateBookState(BookView bookView, int id) {
        ImageView bookImageView;
        // Got the ImageView
        bookImageView = bookView.getBookImageView();
        // Ready to load image to the ImageView
        final int bookId = id;
        BookDbHelper dbHelper = new BookDbHelper(getActivity());
        
		Bitmap cover;
        cover = dbHelper.getBookBackground(bookId, getActivity());
        // With no stored cover, the image view keeps its current picture.
        if (null != cover) {
		    bookImageView.setImageBitmap(Bitmap.createBitmap(cover));
        }
        // Statuses other than 0 and 1 leave the view's mode unchanged, though the title switch
        // still reads them.
        readyState = dbHelper.getBookStatus(getActivity(), bookId); // 1 是就绪的
        
        System.out.println("-------->>>book " + readyState + "|" + bookId);
        switch (readyState) {
        case 0:
            bookView.setMode(BookView.DownloadMode.unready);
            break;
        case 1:
            bookView.setMode(BookView.DownloadMode.ready);
            break;
        default:
            break;
        }
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("Fragment_onDestroy", "Fragment_onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("Fragment_onDestroyView", "Fragment_onDestroyView");
	}
}
