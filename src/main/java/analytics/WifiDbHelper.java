package analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class WifiDbHelper extends SQLiteOpenHelper {

  public WifiDbHelper(Context context) {
    this(context, statements[0], null, 1);
  }
  private WifiDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase sQLiteDatabase) {
    try {
      sQLiteDatabase.execSQL(statements[2]);
    } catch (Exception e) {
      DebugLog.warn();
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    sQLiteDatabase.execSQL(statements[1]);
    onCreate(sQLiteDatabase);
  }

  private static final String[] statements;

  // Decodes the string constants.
  static {
    String[] filenameNum = new String[3];
    String str = "";
    int v = -1;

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
          str = "";
          continue;
        case 1:
          filenameNum[2] = str;
          break;
        default:
          filenameNum[0] = str;
          v = 0;
          str = "";
          continue;
      }
      break;
    }
    statements = filenameNum;
  }
}
