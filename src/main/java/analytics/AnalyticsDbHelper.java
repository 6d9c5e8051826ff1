/*
 * Opens the SQLite database that holds queued analytics posts: one table with an auto-increment
 * id, text content, an integer type and a timestamp that defaults to 0. Callers share a single
 * helper through getInstance. Before that helper is first built, the database file is deleted if
 * it has reached the size cap, so the next open creates a fresh, empty table.
 */
package analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class AnalyticsDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "analytics_northwind.db";
	private static final int DB_VERSION = 1;
	static final String TABLE_POST = "post";
	
	public static final String COLUMN_CONTENT = "post_content";
	public static final String COLUMN_TYPE = "post_type";
	public static final String COLUMN_TIMESTAMP = "post_timestamp";
	
	/**
	 * Size cap in bytes: 10 * 1024 * 1024 = 10485760. A file of at least this size is deleted
	 * before the helper is built.
	 */
	private static long MAX_DB_SIZE = 10 * 1024 * 1024; // 10M

	private static AnalyticsDbHelper instance = null;

	/**
	 * The size check runs only when the shared instance is first created, not on later calls.
	 */
	static AnalyticsDbHelper getInstance(Context context) {
		if (instance == null) {
			deleteOversizedDatabase(context);
			instance = new AnalyticsDbHelper(context);
		}
		return instance;
	}

	private static void deleteOversizedDatabase(Context context) {
		File dbFile = context.getDatabasePath(DB_NAME);
		if (dbFile != null) {
			if (dbFile.length() >= MAX_DB_SIZE) {
				context.deleteDatabase(DB_NAME);
			}
		}
	}

	AnalyticsDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	AnalyticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@TargetApi(11)
	AnalyticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	/**
	 * Drops any existing post table before creating it, so running this on a populated database
	 * discards its rows.
	 */
	private void createTable(SQLiteDatabase db) {
		try {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_POST);
			db.execSQL("CREATE TABLE "
					+ TABLE_POST
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ COLUMN_CONTENT
					+ " TEXT, "
					+ COLUMN_TYPE
					+ " INTEGER, "
					+ COLUMN_TIMESTAMP
					+ " INTEGER DEFAULT 0 );");				
		} catch (SQLException exception) {
			throw exception;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
