/*
 * Stores scan records in one SQLite table opened through WifiDbHelper. The table name, column
 * names and WHERE fragments come from sqlParts, decoded in the static block. open must run before
 * any query, insert, update or clearFlags, because they all use the database field it sets; close
 * releases that database. Query methods build their selection by concatenating numeric arguments
 * and return a cursor already moved to its first row. fillFromCursor copies that row into a
 * ScanRecord.
 */
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ScanStore {

  private WifiDbHelper dbHelper;
  private SQLiteDatabase database;
  private Context context;

  public static final String[] columns;

  private static final String[] sqlParts;

  /**
   * Reads cursor indexes 1 to 7 of the current row and skips index 0. Index n matches columns[n],
   * which mirrors the keys insertRecord writes; for example, index 1 is sqlParts[5], the key
   * column. A null or empty cursor only logs and leaves scanRecord untouched. The cursor must
   * already be positioned, as the query methods here do.
   */
  public static void fillFromCursor(Cursor cursor, ScanRecord scanRecord) {
    if (cursor != null) {
      if (cursor.getCount() != 0) {
        if (scanRecord == null) {
          scanRecord = new ScanRecord();
        }
        scanRecord.setKey(cursor.getInt(1));
        scanRecord.setStatus(cursor.getInt(2));
        scanRecord.setResult(cursor.getInt(3));
        scanRecord.setCount(cursor.getInt(4));
        scanRecord.setPayload(cursor.getString(5));
        scanRecord.setFirstTime(cursor.getLong(6));
        scanRecord.setLastTime(cursor.getLong(7));
        scanRecord.toString();
        DebugLog.debug();
        return;
      }
    }
    DebugLog.info();
  }

  public ScanStore(Context context) {
    this.context = context;
  }

  /**
   * A new row gets fixed starting values: sqlParts[9] is 1, and sqlParts[8] and sqlParts[4] are 0.
   * Key j, text str and the times j2 and j3 are stored alongside them. Returns the new row id, or
   * -1 if SQLiteDatabase.insert fails.
   */
  public final long insertRecord(long j, int i, int i2, int i3, String str, long j2, long j3) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(sqlParts[5], Long.valueOf(j));
    contentValues.put(sqlParts[9], Integer.valueOf(1));
    contentValues.put(sqlParts[8], Integer.valueOf(0));
    contentValues.put(sqlParts[4], Integer.valueOf(0));
    contentValues.put(sqlParts[7], str);
    contentValues.put(sqlParts[6], Long.valueOf(j2));
    contentValues.put(sqlParts[10], Long.valueOf(j3));
    return this.database.insert(sqlParts[2], null, contentValues);
  }

  public final boolean updateRecord(long j, int i, int i2, int i3, String str, long j2, long j3) {
    // Rows are matched by appending j directly to sqlParts[1], the same prefix queryByKey uses.
    String str2 = sqlParts[1] + j;
    ContentValues contentValues = new ContentValues();
    contentValues.put(sqlParts[5], Long.valueOf(j));
    contentValues.put(sqlParts[9], Integer.valueOf(i));
    contentValues.put(sqlParts[8], Integer.valueOf(i2));
    // i and i2 are written to the status and result columns, while the count column is always
    // reset to 0; the method returns true when at least one row changed.
    contentValues.put(sqlParts[4], Integer.valueOf(0));
    contentValues.put(sqlParts[7], str);
    contentValues.put(sqlParts[6], Long.valueOf(j2));
    contentValues.put(sqlParts[10], Long.valueOf(j3));
    return this.database.update(sqlParts[2], contentValues, str2, null) > 0;
  }

  public final Cursor queryRecent(long j, long j2) {
    // Both bounds are spliced in as literals. With j = 1000 the selection becomes sqlParts[12] +
    // 301000 + sqlParts[11] + 1000; the 300000 added is five minutes in milliseconds.
    String str = sqlParts[12] + (300000 + j) + sqlParts[11] + "" + j;
    // distinct=true merges identical rows; a null cursor is returned unchanged.
    Cursor query = this.database.query(true, sqlParts[2], columns, str, null, null, null, null, null);
    if (query != null) {
      query.moveToFirst();
      return query;
    }
    return query;
  }

  public final Cursor queryByFlag(int i, long j) {
    // The literal 1 follows sqlParts[14] as the matched flag value, then sqlParts[11] and j
    // complete the selection.
    String str = sqlParts[14] + 1 + sqlParts[11] + "" + j;
    Cursor query = this.database.query(true, sqlParts[2], columns, str, null, null, null, null, null);
    if (query != null) {
      query.moveToFirst();
      return query;
    }
    return query;
  }

  public final Cursor queryByKey(long j, int i) {
    // The selection is sqlParts[1] + j followed by two fixed fragments, so the row is addressed by
    // the same key prefix as updateRecord.
    String str = sqlParts[1] + j + sqlParts[0] + sqlParts[3];
    Cursor query = this.database.query(true, sqlParts[2], columns, str, null, null, null, null, null);
    if (query != null) {
      query.moveToFirst();
      return query;
    }
    return query;
  }

  public final boolean clearFlags() {
    // The selection is a fixed fragment with no arguments. Every matching row gets sqlParts[9] =
    // 0, sqlParts[8] = 1 and sqlParts[4] = 0; the method returns true if any row changed.
    String str = sqlParts[13];
    ContentValues contentValues = new ContentValues();
    contentValues.put(sqlParts[9], Integer.valueOf(0));
    contentValues.put(sqlParts[8], Integer.valueOf(1));
    contentValues.put(sqlParts[4], Integer.valueOf(0));
    return this.database.update(sqlParts[2], contentValues, str, null) > 0;
  }

  public final void open() {
    this.dbHelper = new WifiDbHelper(this.context);
    try {
      // If opening for writing throws, it falls back to getReadableDatabase, so database is set
      // unless both calls fail.
      this.database = this.dbHelper.getWritableDatabase();
    } catch (Exception e) {
      this.database = this.dbHelper.getReadableDatabase();
    }
  }

  public final void close() {
    // Throws NullPointerException if open was never called, because database is assigned only
    // there.
    this.database.close();
  }

  // Decodes the string constants.
  static {
    String[] filenameNum = new String[15];
    String[] strArr = null;
    String[] parts = null;
    String str = "|.\02245";
    int v = -1;

    // v runs from -1 through 13, filling sqlParts indexes 0 to 14 in order. Step 14 then decodes
    // one more string into columns[0] and copies seven sqlParts entries into columns[1..7], the
    // order fillFromCursor reads.
    while (true) {
      char[] charArray = str.toCharArray();
      int length = charArray.length;
      int index = 0;
      // Each character is XORed with a key chosen by position modulo 5; positions 4, 9 and so on
      // keep the initial key.
      for (char c = charArray[index];; c = charArray[index]) {
        int key = 21 ^ c;
        switch (index % 5) {
          case 0:
            key = 92 ^ c;
            break;
          case 1:
            key = 111 ^ c;
            break;
          case 2:
            key = 92 ^ c;
            break;
          case 3:
            key = 112 ^ c;
            break;
          default:
            break;
        }
        charArray[index] = (char) key;
        index++;
        if (length <= index) {
          break;
        }
      }
      str = new String(charArray).intern();

      switch (v) {
        case 0:
          filenameNum[1] = str;
          v = 1;
          str = "+\006:\031J/\014=\036";
          continue;
        case 1:
          filenameNum[2] = str;
          v = 2;
          str = ".\012/\005y(Rl";
          continue;
        case 2:
          filenameNum[3] = str;
          v = 3;
          str = "?\000)\036a";
          continue;
        case 3:
          filenameNum[4] = str;
          v = 4;
          str = "/\014=\036J7\012%";
          continue;
        case 4:
          filenameNum[5] = str;
          v = 5;
          str = ":\006.\003a\003\0335\035p";
          continue;
        case 5:
          filenameNum[6] = str;
          v = 6;
          str = ",\016%\034z=\013";
          continue;
        case 6:
          filenameNum[7] = str;
          v = 7;
          str = ".\012/\005y(";
          continue;
        case 7:
          filenameNum[8] = str;
          v = 8;
          str = "/\033=\004`/";
          continue;
        case 8:
          filenameNum[9] = str;
          v = 9;
          str = "0\016/\004J(\0061\025";
          continue;
        case 9:
          filenameNum[10] = str;
          v = 10;
          str = "|.\022450\016/\004J(\0061\025+";
          continue;
        case 10:
          filenameNum[11] = str;
          v = 11;
          str = "0\016/\004J(\0061\025)";
          continue;
        case 11:
          filenameNum[12] = str;
          v = 12;
          str = "/\033=\004`/Rm";
          continue;
        case 12:
          filenameNum[13] = str;
          v = 13;
          str = "/\033=\004`/R";
          continue;
        case 13:
          filenameNum[14] = str;
          parts = filenameNum;
          strArr = new String[8];
          str = "\003\0068";
          v = 14;
          continue;
        case 14:
          strArr[0] = str;
          strArr[1] = parts[5];
          strArr[2] = parts[9];
          strArr[3] = parts[8];
          strArr[4] = parts[4];
          strArr[5] = parts[7];
          strArr[6] = parts[6];
          strArr[7] = parts[10];
          break;
        default:
          filenameNum[0] = str;
          v = 0;
          str = "/\014=\036J7\012%M";
          continue;
      }
      break;
    }
    // sqlParts holds the 15 fragments, and columns is the eight-name projection that every query
    // uses.
    sqlParts = parts;
    columns = strArr;
  }
}
