/*
 * Stores a book catalog in SQLite across three tables: books, the table-of-contents sections of
 * each book, and the text fragments of each section. Every instance method works through the
 * static database field, which openReadableDatabase or openWritableDatabase creates on first use
 * or after it is closed and otherwise hands back unchanged, so all instances share one connection.
 * saveBooks seeds the books table and saveTocs adds sections and fragments; the getters read them
 * back by _id, book id or section position. cacheBookBackgrounds fills AppConfig.extras with
 * bitmaps, and getBookBackground only returns bitmaps already placed there. checkSdCardResources
 * rewrites each book's status from what its resource folder on external storage holds.
 */
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.BaseColumns;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "ContentFrame.db";

	/**
	 * Raising DB_VERSION makes onUpgrade run on existing installs, and that drops all three
	 * tables, losing every stored book, section and fragment.
	 */
	public static final int DB_VERSION = 2;

	/**
	 * Shared handle that every instance method reassigns through the open helpers, so instances
	 * end up using one connection until it is closed.
	 */
	public static SQLiteDatabase database;

	/**
	 * Helper that owns the shared handle; it is replaced whenever the handle is missing or closed.
	 */
	private static BookDbHelper instance;

	public static final String BOOKS_TABLE = "tbl_books";
	protected static final String TOCS_TABLE = "tbl_book_tocs";
	protected static final String TOC_FRAGMENTS_TABLE = "tbl_toc_fragments";

	/**
	 * Name, content_name, book_size and both background names are NOT NULL, so a Book with any of
	 * them null is not inserted; status and need_login may be null.
	 */
	private static final String CREATE_BOOKS_SQL = "CREATE TABLE"
			+ " tbl_books(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " name VARCHAR(100) NOT NULL," + "content_name VARCHAR(100) "
			+ " NOT NULL,status INTEGER ,book_size VARCHAR(20) " + " NOT NULL,"
			+ "book_bg VARCHAR(100) " + " NOT NULL,"
			+ "book_bg_gray VARCHAR(100) " + " NOT NULL,need_login INTEGER ,"
			+ "download_url VARCHAR(500));";

	/**
	 * Sections belong to a book through book_id; only title is required.
	 */
	private static final String CREATE_TOCS_SQL = "CREATE TABLE"
			+ " tbl_book_tocs(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "book_id INTEGER NOT NULL," + "title VARCHAR(100) NOT NULL,"
			+ "translate VARCHAR(200) ," + "decription VARCHAR(200) "
			+ ");";

	/**
	 * Fragments carry both book_id and toc_id, and getTocFragments filters on both of them.
	 */
	private static final String CREATE_FRAGMENTS_SQL = "CREATE TABLE"
			+ " tbl_toc_fragments(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " book_id INTEGER NOT NULL" + ",toc_id  INTEGER NOT NULL ,"
			+ "title VARCHAR(100) NOT NULL ,"
			+ "content VARCHAR(100) NOT NULL,"
			+ "fragment_type  INTEGER NOT NULL ," + "header_img VARCHAR(100) ,"
			+ "sound  VARCHAR(100) ," + "color_trans_lines INTEGER);";

	public BookDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_BOOKS_SQL);
		db.execSQL(CREATE_TOCS_SQL);
		db.execSQL(CREATE_FRAGMENTS_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS tbl_books;");
		db.execSQL("DROP TABLE IF EXISTS tbl_book_tocs;");
		db.execSQL("DROP TABLE IF EXISTS tbl_toc_fragments;");
		onCreate(db);
	}

	/**
	 * Rows of tbl_books are keyed by _id from BaseColumns; BOOK_ID here names a column that exists
	 * only in the other two tables.
	 */
	public static class BookColumns implements BaseColumns {
		public static final String BOOK_ID = "book_id";
		public static final String NAME = "name";
		public static final String CONTENT_NAME = "content_name";
		public static final String STATUS = "status";
		public static final String BOOK_SIZE = "book_size";
		public static final String BOOK_BG = "book_bg";
		public static final String BOOK_BG_GRAY = "book_bg_gray";
		public static final String NEED_LOGIN = "need_login";
		public static final String DOWNLOAD_URL = "download_url";
	}

	public static class TocColumns implements BaseColumns {
		public static final String BOOK_ID = "book_id";
		public static final String TITLE = "title";
		public static final String TRANSLATE = "translate";
		/**
		 * Maps to the column spelled decription in CREATE_TOCS_SQL, and the two spellings must
		 * stay identical.
		 */
		public static final String DESCRIPTION = "decription";
	}

	public static class FragmentColumns implements BaseColumns {
		public static final String BOOK_ID = "book_id";
		public static final String TOC_ID = "toc_id";
		public static final String FRAGMENT_TYPE = "fragment_type";
		public static final String TITLE = "title";
		public static final String COLOR_TRANS_LINES = "color_trans_lines";
		public static final String CONTENT = "content";
		public static final String HEADER_IMG = "header_img";
		public static final String SOUND = "sound";
	}

	/**
	 * Reads every book row into a Book in table order; _id is not copied, and status and
	 * need_login are read as strings although declared INTEGER.
	 */
	public List<Book> getBooks(Context context) {
		database = openReadableDatabase(context);
		List<Book> books = new ArrayList<Book>();
		Cursor cursor = database.query(BOOKS_TABLE, null, null, null, null,
				null, null);
		// moveToFirst is false on an empty table, so the loop is skipped and an empty list is
		// returned; inside, one moveToNext per pass makes the count-bounded loop visit each row
		// once.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				Book book = new Book();
				book.setContentName(cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.CONTENT_NAME)));
				book.setDownloadUrl(cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.DOWNLOAD_URL)));
				book.setName(cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.NAME)));
				book.setNeedLogin(cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.NEED_LOGIN)));
				book.setStatus(cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.STATUS)));
				book.setBookSize(cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.BOOK_SIZE)));
				book.setBookBg(cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.BOOK_BG)));
				book.setBookBgGray(cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.BOOK_BG_GRAY)));
				books.add(book);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return books;
	}

	/**
	 * Returns the integer status of the book with this _id, or 0 when no row matches, so a missing
	 * book reads the same as status 0.
	 */
	public int getBookStatus(Context context, int id) {
		database = openReadableDatabase(context);
		int status = 0;
		Cursor cursor = database.rawQuery("select " + BookColumns.STATUS
				+ " from " + BOOKS_TABLE + " where " + BookColumns._ID + "=?",
				new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			status = cursor.getInt(cursor
					.getColumnIndexOrThrow(BookColumns.STATUS));
		}
		cursor.close();
		return status;
	}

	/**
	 * Same lookup as getBookStatus for need_login, again giving 0 when no row matches.
	 */
	public int getBookNeedLogin(Context context, int id) {
		database = openReadableDatabase(context);
		int needLogin = 0;
		Cursor cursor = database.rawQuery("select " + BookColumns.NEED_LOGIN
				+ " from " + BOOKS_TABLE + " where " + BookColumns._ID + "=?",
				new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			needLogin = cursor.getInt(cursor
					.getColumnIndexOrThrow(BookColumns.NEED_LOGIN));
		}
		cursor.close();
		return needLogin;
	}

	/**
	 * Sections of one book in table order; only title, translate and description are read, so each
	 * Section carries no id and no fragments.
	 */
	public List<Section> getTocs(int bookId,
			Context context) {
		database = openReadableDatabase(context);
		List<Section> tocs = new ArrayList<Section>();
		Cursor cursor = database.rawQuery("select " + TocColumns.TITLE + ", "
				+ TocColumns.TRANSLATE + " , " + TocColumns.DESCRIPTION
				+ " from " + TOCS_TABLE + " where " + TocColumns.BOOK_ID
				+ "=?", new String[] { String.valueOf(bookId) });
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				Section toc = new Section();
				toc.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow(TocColumns.TITLE)));
				toc.setTranslate(cursor.getString(cursor
						.getColumnIndexOrThrow(TocColumns.TRANSLATE)));
				toc.setDescription(cursor.getString(cursor
						.getColumnIndexOrThrow(TocColumns.DESCRIPTION)));
				tocs.add(toc);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return tocs;
	}

	/**
	 * Matches fragments on bookId and on tocId, where tocId is the 1-based section position that
	 * saveTocs wrote; fragment_type and color_trans_lines are declared INTEGER but read with
	 * getString.
	 */
	public List<SectionInfo> getTocFragments(int bookId, int tocId,
			Context context) {
		database = openReadableDatabase(context);
		List<SectionInfo> fragments = new ArrayList<SectionInfo>();
		Cursor cursor = database.rawQuery("select " + FragmentColumns.TITLE
				+ ", " + FragmentColumns.CONTENT + " , "
				+ FragmentColumns.FRAGMENT_TYPE + " , "
				+ FragmentColumns.HEADER_IMG + " , "
				+ FragmentColumns.COLOR_TRANS_LINES + " , "
				+ FragmentColumns.SOUND + " from " + TOC_FRAGMENTS_TABLE
				+ " where " + FragmentColumns.BOOK_ID + "=? and "
				+ FragmentColumns.TOC_ID + " =?", new String[] {
				String.valueOf(bookId), String.valueOf(tocId) });
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				SectionInfo fragment = new SectionInfo();
				fragment.setContent(cursor.getString(cursor
						.getColumnIndexOrThrow(FragmentColumns.CONTENT)));
				fragment.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow(FragmentColumns.TITLE)));
				fragment.setSound(cursor.getString(cursor
						.getColumnIndexOrThrow(FragmentColumns.SOUND)));
				fragment.setFragmentType(cursor
						.getString(cursor
								.getColumnIndexOrThrow(FragmentColumns.FRAGMENT_TYPE)));
				fragment.setHeaderImg(cursor.getString(cursor
						.getColumnIndexOrThrow(FragmentColumns.HEADER_IMG)));
				fragment.setColorTransLines(cursor
						.getString(cursor
								.getColumnIndexOrThrow(FragmentColumns.COLOR_TRANS_LINES)));
				fragments.add(fragment);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return fragments;
	}

	/**
	 * Row count of tbl_books, which checkSdCardResources uses as the highest book id.
	 */
	public int getBookCount(Context context) {
		database = openReadableDatabase(context);
		Cursor cursor = database.query(BOOKS_TABLE,
				new String[] { "_id" }, null, null, null, null,
				null);
		int bookCountTrue = cursor.getCount();
		cursor.close();
		return bookCountTrue;
	}

	/**
	 * Name of the book with this _id, or an empty string when no row matches.
	 */
	public String getBookName(int id, Context context) {
		database = openReadableDatabase(context);
		String bookName = "";
		Cursor cursor = database.rawQuery("select " + BookColumns.NAME
				+ " from " + BOOKS_TABLE + " where " + BookColumns._ID + "=?",
				new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			bookName = cursor.getString(cursor
					.getColumnIndexOrThrow(BookColumns.NAME));
		}
		cursor.close();
		return bookName;
	}

	public String getBookSize(int id, Context context) {
		database = openReadableDatabase(context);
		String bookSize = "";
		Cursor cursor = database.rawQuery("select " + BookColumns.BOOK_SIZE
				+ " from " + BOOKS_TABLE + " where " + BookColumns._ID + "=?",
				new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			bookSize = cursor.getString(cursor
					.getColumnIndexOrThrow(BookColumns.BOOK_SIZE));
		}
		cursor.close();
		return bookSize;
	}

	/**
	 * Loads each book's normal and gray background from assets under book_bg/ into
	 * AppConfig.extras, keyed by file name. Names already present are skipped, so repeated calls,
	 * or books sharing one image, load each bitmap only once. It must run before
	 * getBookBackground.
	 */
	public void cacheBookBackgrounds(Context context) {
		Log.e("getBookBgMaptart", "getBookBgMapStart");
		database = openReadableDatabase(context);
		Cursor cursor = database.query(BOOKS_TABLE, new String[] {
				BookColumns.BOOK_BG, BookColumns.BOOK_BG_GRAY }, null, null,
				null, null, null);
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {

				String bgNormal = cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.BOOK_BG));

				String bgGray = cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.BOOK_BG_GRAY));

				if (!AppConfig.extras.containsKey(bgNormal)) {
					AppConfig.extras.put(
							bgNormal,
							FileUtil.loadAssetBitmap("book_bg/" + bgNormal, context));

				}
				if (!AppConfig.extras.containsKey(bgGray)) {
					AppConfig.extras.put(bgGray,
							FileUtil.loadAssetBitmap("book_bg/" + bgGray, context));
				}

				cursor.moveToNext();

			}
		}
		cursor.close();
		Log.e("getBookBgMapEnd", "getBookBgMapEnd");
	}

	/**
	 * Takes position as the book _id and picks the gray background when status is 0, the normal
	 * one for any other status, e.g. status 1 selects book_bg. It then looks the name up in
	 * AppConfig.extras. With no matching row, bg keeps its initial value and the cache is queried
	 * with that.
	 */
	public Bitmap getBookBackground(int position, Context context) {
		database = openReadableDatabase(context);
		String bg = "";
		Cursor cursor = database.rawQuery("select " + BookColumns.BOOK_BG
				+ "," + BookColumns.BOOK_BG_GRAY + " , " + BookColumns.STATUS
				+ " from " + BOOKS_TABLE + " where " + BookColumns._ID + "=?",
				new String[] { String.valueOf(position) });
		if (cursor.moveToFirst()) {

			if (cursor.getInt(cursor.getColumnIndex("status")) == 0) {
				bg = cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.BOOK_BG_GRAY));
			} else {
				bg = cursor.getString(cursor
						.getColumnIndexOrThrow(BookColumns.BOOK_BG));
			}

		}
		cursor.close();
		return (Bitmap) AppConfig.extras.get(bg);
	}

	/**
	 * Download URL of the book with this _id, or an empty string when no row matches.
	 */
	public String getDownloadUrl(int id, Context context) {
		database = openReadableDatabase(context);
		String url = "";
		Cursor cursor = database.rawQuery("select "
				+ BookColumns.DOWNLOAD_URL + " from " + BOOKS_TABLE
				+ " where " + BookColumns._ID + "=?", new String[] { String
				.valueOf(id) });
		if (cursor.moveToFirst()) {
			url = cursor.getString(cursor
					.getColumnIndexOrThrow(BookColumns.DOWNLOAD_URL));
		}
		cursor.close();
		return url;
	}

	/**
	 * content_name of the book with this _id, or an empty string when no row matches.
	 */
	public String getContentName(int id, Context context) {
		database = openReadableDatabase(context);
		String bookName = "";
		Cursor cursor = database.rawQuery("select "
				+ BookColumns.CONTENT_NAME + " from " + BOOKS_TABLE
				+ " where " + BookColumns._ID + "=?", new String[] { String
				.valueOf(id) });
		if (cursor.moveToFirst()) {
			bookName = cursor.getString(cursor
					.getColumnIndexOrThrow(BookColumns.CONTENT_NAME));
		}
		cursor.close();
		return bookName;
	}

	/**
	 * Counts section rows for bookId, so it reports whether any sections have been saved for that
	 * book.
	 */
	public boolean hasTocs(Context context, int bookId) {
		database = openReadableDatabase(context);

		Cursor cursor = database.rawQuery("select " + TocColumns.BOOK_ID
				+ " from " + TOCS_TABLE + " where " + TocColumns.BOOK_ID
				+ "=?", new String[] { String.valueOf(bookId) });

		boolean isExist = cursor.getCount() > 0;
		cursor.close();
		return isExist;
	}

	/**
	 * Looks the section up by its own _id, not by book.
	 */
	public String getTocTitle(int id, Context context) {
		database = openReadableDatabase(context);
		String tocTitle = "";

		Cursor cursor = database.rawQuery("select " + TocColumns.TITLE
				+ " from " + TOCS_TABLE + " where " + TocColumns._ID + "=?",
				new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			tocTitle = cursor.getString(cursor
					.getColumnIndexOrThrow(TocColumns.TITLE));
		}
		cursor.close();
		return tocTitle;
	}

	/**
	 * Finds the _id of the section with this title in this book; it returns 0 when none matches
	 * and reads only one row if titles repeat.
	 */
	public int getTocId(String tocTitle, int currentBookId,
			Context context) {
		database = openReadableDatabase(context);
		int tocId = 0;
		Cursor cursor = database.rawQuery("select " + TocColumns._ID + " from "
				+ TOCS_TABLE + " where " + TocColumns.TITLE + "=? and "
				+ TocColumns.BOOK_ID + "=?", new String[] { tocTitle,
				String.valueOf(currentBookId) });
		if (cursor.moveToFirst()) {
			tocId = cursor.getInt(cursor.getColumnIndexOrThrow(TocColumns._ID));
		}
		cursor.close();
		return tocId;
	}

	/**
	 * Opens lazily: a new helper and handle are made only when the shared handle is null or
	 * closed, so an open handle is reused whatever context is passed.
	 */
	public static SQLiteDatabase openReadableDatabase(Context context) {
		if (database == null || !database.isOpen()) {
			instance = new BookDbHelper(context);
			database = instance.getReadableDatabase();
		}
		return database;
	}

	/**
	 * Same reuse rule as openReadableDatabase: if a handle from either helper is still open, it is
	 * returned instead of calling getWritableDatabase.
	 */
	private SQLiteDatabase openWritableDatabase(Context context) {
		if (database == null || !database.isOpen()) {
			instance = new BookDbHelper(context);
			database = instance.getWritableDatabase();
		}
		return database;
	}

	/**
	 * Inserts every book from bookSet only when tbl_books is empty, so it seeds the catalog once
	 * and later calls leave existing rows and statuses unchanged. On a freshly created table the
	 * rows get _id 1, 2, 3… in list order.
	 */
	public void saveBooks(BookFrame bookSet, Context context) {
		database = openWritableDatabase(context);
		Cursor bookCursor = database.query(BOOKS_TABLE, null, null, null, null,
				null, null);
		if (bookCursor.getCount() == 0) {
			List<Book> books = bookSet.getBooks();
			int size = books.size();
			for (int i = 0; i < size; i++) {
				ContentValues cv = new ContentValues(5);
				cv.put(BookColumns.NAME, books.get(i).getName());
				cv.put(BookColumns.CONTENT_NAME, books.get(i).getContentName());
				cv.put(BookColumns.DOWNLOAD_URL, books.get(i).getDownloadUrl());
				cv.put(BookColumns.STATUS, books.get(i).getStatus());
				cv.put(BookColumns.NEED_LOGIN, bookSet.getBooks().get(i)
						.getNeedLogin());
				cv.put(BookColumns.BOOK_SIZE, bookSet.getBooks().get(i)
						.getBookSize());
				cv.put(BookColumns.BOOK_BG, bookSet.getBooks().get(i)
						.getBookBg());
				cv.put(BookColumns.BOOK_BG_GRAY, bookSet.getBooks().get(i)
						.getBookBgGray());
				database.insert(BOOKS_TABLE, null, cv);
			}
		}
		bookCursor.close();
	}

	/**
	 * Inserts each section of tocSet for bookId, followed by that section's fragments. Nothing is
	 * cleared first, so calling it twice for one book stores everything twice; hasTocs reports
	 * whether rows already exist.
	 */
	public void saveTocs(BookContents tocSet, Context context,
			int bookId) {

		database = openWritableDatabase(context);

		List<Section> tocs = tocSet.getTocs();
		int tocSize = tocs.size();
		for (int i = 0; i < tocSize; i++) {
			ContentValues cv = new ContentValues(4);
			cv.put(TocColumns.BOOK_ID, bookId);
			cv.put(TocColumns.TITLE, tocs.get(i).getTitle());
			cv.put(TocColumns.TRANSLATE, tocs.get(i).getTranslate());
			cv.put(TocColumns.DESCRIPTION, tocs.get(i).getDescription());
			database.insert(TOCS_TABLE, null, cv);

			List<SectionInfo> fragments = tocs.get(i).getFragments();
			int fragSize = fragments.size();
			for (int j = 0; j < fragSize; j++) {
				ContentValues values = new ContentValues(8);
				values.put(FragmentColumns.BOOK_ID, bookId);
				// toc_id is the section's 1-based position in tocSet (the third section gets 3),
				// not the _id returned by insert, and getTocFragments must be given that same
				// position.
				values.put(FragmentColumns.TOC_ID, (i + 1));
				values.put(FragmentColumns.TITLE, fragments.get(j).getTitle());
				values.put(FragmentColumns.COLOR_TRANS_LINES, fragments.get(j)
						.getColorTransLines());
				values.put(FragmentColumns.CONTENT, fragments.get(j).getContent());
				values.put(FragmentColumns.FRAGMENT_TYPE, fragments.get(j)
						.getFragmentType());
				values.put(FragmentColumns.HEADER_IMG, fragments.get(j).getHeaderImg());
				values.put(FragmentColumns.SOUND, fragments.get(j).getSound());
				database.insert(TOC_FRAGMENTS_TABLE, null, values);
			}
		}
	}

	/**
	 * Sets status for one _id through a bound-argument UPDATE; when no row matches, nothing
	 * changes.
	 */
	public void updateBookStatus(Context context, int id, int status) {

		database = openWritableDatabase(context);

		String sql = "update " + BOOKS_TABLE + " set " + BookColumns.STATUS
				+ " = ? where " + BookColumns._ID + "=? ";
		database.execSQL(sql, new Object[] { status, id });

	}

	// Syncs each book's status with its resource folder on external storage
	public void checkSdCardResources(Context context) {
		Log.e("checkSDStart", "checkSDStart");
		// Treats ids 1 through the row count as the book ids, which matches the rows saveBooks
		// creates in a fresh table.
		int maxId = getBookCount(context);
		String packageName = AppConstants.booksName;
		for (int i = 1; i <= maxId; i++) {
			String bookName = getBookName(i, context);
			// Folder path is the external storage root, then /HJApp/, AppConstants.booksName,
			// /res/ and the book name.
			String sdPath = Environment.getExternalStorageDirectory().getPath()
					+ "/HJApp/" + packageName + "/res/" + bookName;
			File file = new File(sdPath);
			// A folder with entries sets status 1; an empty folder sets 0 unless the status is 2;
			// a missing folder keeps 2 and sets 0 otherwise. For example, a book at status 1 whose
			// folder was deleted drops to 0.
			if (file.exists()) {

				final String[] list = file.list();

				if (list.length > 0) {
					updateBookStatus(context, i, 1);
				} else {
					if (getBookStatus(context, i) != 2) {
						updateBookStatus(context, i, 0);
					}
				}
			} else {
				if (getBookStatus(context, i) == 2) {
					updateBookStatus(context, i, 2);
				} else {
					updateBookStatus(context, i, 0);
				}
			}

		}

		Log.e("checkSDEnd", "checkSDEnd");
	}

}
