/*
 * Opens a version 1 SQLite database named by statements[0], decoded in the static block, and
 * creates its schema by running statements[2]. onUpgrade runs statements[1] and then onCreate,
 * rebuilding the schema. ScanStore builds a new helper on each open call.
 */
package analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class WifiDbHelper extends SQLiteOpenHelper {

  public WifiDbHelper(Context context) {
    this(context, statements[0], null, 1);
  }
  private WifiDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    // The factory argument is replaced by null, so the default cursor factory is used, and the
    // version is fixed at 1 whatever is passed.
    super(context, name, null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase sQLiteDatabase) {
    try {
      // A failure here is only logged; because onCreate returns normally, SQLiteOpenHelper still
      // records the database as version 1 and will not call onCreate again for that file.
      sQLiteDatabase.execSQL(statements[2]);
    } catch (Exception e) {
      DebugLog.warn();
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    // Runs before onCreate so the schema can be recreated. Unlike in onCreate, an exception here
    // is not caught and propagates out of the open call.
    sQLiteDatabase.execSQL(statements[1]);
    onCreate(sQLiteDatabase);
  }

  private static final String[] statements;

  // Decodes the string constants.
  static {
    String[] filenameNum = new String[3];
    String str = "\027;1,I\02316+8\0040";
    int v = -1;

    // v steps -1, 0, 1, filling statements[0], [1] and [2] in that order with the same
    // position-keyed XOR decoding.
    while (true) {
      char[] charArray = str.toCharArray();
      int length = charArray.length;
      int index = 0;
      for (char c = charArray[index];; c = charArray[index]) {
        int key = 22 ^ c;
        switch (index % 5) {
          case 0:
            key = 96 ^ c;
            break;
          case 1:
            key = 82 ^ c;
            break;
          case 2:
            key = 87 ^ c;
            break;
          case 3:
            key = 69 ^ c;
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
          str = "#\000\022\004B%r\003\004T,\027w\014P@\034\030\0216%\012\036\026B3r ,p\011\015$&w\016r\177\032\177\004r\036\013B%\025\022\02760\000\036\010W2\013w\016S9r\026\020B/\033\031\006D%\037\022\013BLr$&w\016\015< o@\033\031\021S'\027\005i6\023&61c\023r\036\013B%\025\022\027:@ 26c\014&w\014X4\027\020\000DLr4*c\016&w\014X4\027\020\000DLr'$o\014=6!64\027\017\021:@4>7e\024\015#,{\005r\036\013B%\025\022\027:@>66b?&>(s@\033\031\021S'\027\005l";
          continue;
        case 1:
          filenameNum[2] = str;
          break;
        default:
          filenameNum[0] = str;
          v = 0;
          str = "$\000\030\02564\023\025\011S@\033\021eS8\033\004\021E@%>#\177?!4$x";
          continue;
      }
      break;
    }
    statements = filenameNum;
  }
}
