/*
 * Keeps analytics records in a local SQLite table named post, and keeps settings in a Config store
 * that init opens under the name analytics. addPost encrypts each record's content with AesCipher,
 * using the package name as seed, and getPostContent and buildUploadPayload decrypt it again.
 * buildUploadPayload gathers up to MAX_RECORDS rows into one JSON payload grouped by type and
 * appends the ids it used to a caller's list, which deletePosts can then remove. The database
 * methods first record the application context through initAppContext. execSql and insertRow run
 * their writes under a shared lock.
 */
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsStore {
    /**
     * Application context captured once by initAppContext. It is volatile so that a value set on
     * one thread is seen by the others. deletePost's debug logging reads it through getAppContext.
     */
    private static volatile Context appContext = null;
    /**
     * Guards the assignment in initAppContext and the statements in execSql and insertRow.
     */
    private final static Object lock = new Object();

    /**
     * Upper bound on the rows read for one upload payload, used as the LIMIT clause in
     * buildUploadPayload.
     */
    static final int MAX_RECORDS = 1000;
    /**
     * Plain static flag that is set by setEnabled and read back by isEnabled. No other method in
     * this class consults it.
     */
    static boolean enabled = false;

    public static void setEnabled(boolean newEnabled){
        enabled = newEnabled;
    }

    public static boolean isEnabled(){
        return enabled;
    }

    public static void init(Context context) {
        Config.init(context, "analytics");
    }

    /**
     * Each put helper prints a ConfigException's stack trace and swallows it, so a failed write
     * never reaches the caller.
     */
    public static void putBoolean(final String key, final boolean value){
        try {
            Config.getInstance().putBoolean(key, value);
        } catch (ConfigException e) {
            e.printStackTrace();
        }
    }

    public static void putInt(final String key, final int value){
        try {
            Config.getInstance().putInt(key, value);
        } catch (ConfigException e) {
            e.printStackTrace();
        }
    }

    public static void putFloat(final String key, final float value){
        try {
            Config.getInstance().putFloat(key, value);
        } catch (ConfigException e) {
            e.printStackTrace();
        }
    }

    public static void putLong(final String key, final long value){
        try {
            Config.getInstance().putLong(key, value);
        } catch (ConfigException e) {
            e.printStackTrace();
        }
    }

    public static void putString(final String key, final String value){
        try {
            Config.getInstance().putString(key, value);
        } catch (ConfigException e) {
            e.printStackTrace();
        }
    }

    public static void putStringSet(final String key, final Set<String> value){
        try {
            Config.getInstance().putStringSet(key, value);
        } catch (ConfigException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the put helpers, the getters catch nothing and simply pass defValue through to
     * Config.
     */
    public static String getString(final String key, final String defValue){
        return Config.getInstance().getString(key, defValue);
    }

    public static boolean getBoolean(final String key, final boolean defValue){
        return Config.getInstance().getBoolean(key, defValue);
    }

    public static int getInt(final String key, final int defValue){
        return Config.getInstance().getInt(key, defValue);
    }

    public static long getLong(final String key, final long defValue){
        return Config.getInstance().getLong(key, defValue);
    }

    public static float getFloat(final String key, final float defValue){
        return Config.getInstance().getFloat(key, defValue);
    }

    public static Set<String> getStringSet(final String key, final Set<String> defValue){
        return Config.getInstance().getStringSet(key, defValue);
    }

    /**
     * Runs a statement that returns no result on the writable database. Within this class only
     * deletePosts uses it.
     */
    private static void execSql(final Context context, final String sql) {
        initAppContext(context);
        SQLiteDatabase db = AnalyticsDbHelper.getInstance(context).getWritableDatabase();
        synchronized (lock){
            db.execSQL(sql);
        }
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    private static long insertRow(final Context context, final ContentValues values){
        initAppContext(context);
        SQLiteDatabase db = AnalyticsDbHelper.getInstance(context).getWritableDatabase();
        synchronized (lock){
            return db.insert("post", null, values);
        }
    }

    /**
     * Read query with bound parameters. The caller owns the returned Cursor and must close it.
     */
    public static Cursor rawQuery2(final Context context, final String sql, final String[] params) {
        initAppContext(context);
        SQLiteDatabase db = AnalyticsDbHelper.getInstance(context).getReadableDatabase();
        return db.rawQuery(sql, params);
    }

    public static Cursor queryPosts(final Context context,
                        final String[] columns,
                        final String where,
                        final String[] params){
        return queryPostsOn(context, null, columns, where, params);
    }
    /**
     * Lets a caller reuse a database it has already opened; when db is null, the method falls back
     * to the helper's readable database. No orderBy is passed, so row order is left to SQLite.
     */
    public static Cursor queryPostsOn(final Context context,
                              final SQLiteDatabase db,
                              final String[] columns,
                              final String where,
                              final String[] params){
        initAppContext(context);
        SQLiteDatabase db2 = db == null ? AnalyticsDbHelper.getInstance(context).getReadableDatabase() : db;
        return db2.query("post", columns, where, params, null, null, null);
    }

    /**
     * Empty content is stored as it is. If encryption throws, postContent keeps its plain text and
     * that text is stored; a later decrypt of it fails and getPostContent then returns it
     * unchanged.
     */
    public static long addPost(final Context context, final int type, String postContent) {
        initAppContext(context);
        if (!StringUtils2.isEmpty(postContent)){
            try {
                postContent = AesCipher.encrypt(context.getPackageName(), postContent);
            } catch (Exception e) {
                if (DebugFlags.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        final long timestamp = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("post_type", type);
        values.put("post_content", postContent);
        values.put("post_timestamp", timestamp);
        // Passes on insertRow's row id, or -1 on failure.
        return insertRow(context, values);
    }

    public static int deletePost(final Context context, final long id) {
        initAppContext(context);
        SQLiteDatabase db = AnalyticsDbHelper.getInstance(context).getWritableDatabase();
        int rt;
        // The id is bound as a string parameter, and rt counts the deleted rows, which is 0 when
        // no row has this id.
        rt = db.delete("post", "_id=?", new String[]{"" + id});

        // Logs through DebugLog.error on every call, whether or not DebugFlags.DEBUG is set.
        DebugLog.error("id:" + id + ", rt num = " + rt);
        if (DebugFlags.DEBUG) {
            LogFileWriter.logIfDebug(getAppContext(), "proc id:" + id + ", del count:" + rt);
        }
        return rt;
    }

    /**
     * Returns "" when no row matches or the query throws. Otherwise it returns the decrypted
     * content, or the stored text unchanged when decryption throws.
     */
    public static String getPostContent(final Context context, final long id){
        initAppContext(context);
        String postContent = "";
        try {
            Cursor cursor = queryPosts(context,
                    new String[]{"post_content"},
                    "_id=?",
                    new String[]{"" + id});
            // A null cursor counts as zero rows, so the function skips reading and returns "".
            int total = cursor != null ? cursor.getCount() : 0;
            if (total > 0) {
                cursor.moveToFirst();
                postContent = cursor.getString(cursor.getColumnIndexOrThrow("post_content"));
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        // Decryption runs only on non-empty content, after the lookup has finished.
        if (!StringUtils2.isEmpty(postContent)){
            try {
                postContent = AesCipher.decrypt(context.getPackageName(), postContent);
            } catch (Exception e) {
                if (DebugFlags.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return postContent;
    }

    /**
     * Keeps only the first non-null context it is given, stored as its application context so it
     * does not depend on whichever activity or service was passed in. The null check sits outside
     * the lock, so concurrent first calls may each assign a value.
     */
    public static void initAppContext(Context context){
        if (appContext == null && context != null) {
            synchronized (lock) {
                appContext = context.getApplicationContext();
            }
        }
    }

    public static Context getAppContext(){
        return appContext;
    }

    /**
     * count(*) always returns exactly one row, so moveToFirst succeeds even on an empty table, and
     * the result is then 0.
     */
    public static long countPosts(final Context context){
        initAppContext(context);
        Cursor cursor = null;
        cursor = rawQuery2(context,"select count(*)from post", null);
        cursor.moveToFirst();
        Long count = cursor.getLong(0);
        long rt = count == null ? 0 : count;
        cursor.close();
        return rt;
    }

    /**
     * Reads up to MAX_RECORDS rows: newest _id first when the policy_sort setting is 1, which is
     * also its default, and oldest first otherwise. It decrypts each row and files it into a JSON
     * array chosen by post_type: 1 clientData, 2 eventInfo, 3 activityInfo, 4 errorInfo. It
     * returns "" when there are no rows or when anything throws.
     */
    public static String buildUploadPayload(final Context context, final ArrayList<Long> ids) {
        initAppContext(context);
        JSONArray clientData = null;
        JSONArray eventInfo = null;
        JSONArray activityInfo = null;
        JSONArray errorInfo = null;
        JSONObject payload;

        Cursor cursor = null;
        String rt = "";
        try {
            String sql = "select * from post order by _id " +
                    (getInt("policy_sort", 1) == 1 ? "desc" : "asc") +
                    " limit " + MAX_RECORDS;
            cursor = rawQuery2(context, sql, null);
            int total = cursor != null ? cursor.getCount() : 0;
            if (total > 0) {
                RecordFactory.createRecord(5).setValue(0, DeviceInfo.getAppKey(context));

                payload = new JSONObject();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String postContent = cursor.getString(cursor.getColumnIndexOrThrow("post_content"));
                    int postType = cursor.getInt(cursor.getColumnIndexOrThrow("post_type"));
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    // Rows with empty content are skipped and their ids are not added, so a later
                    // deletePosts leaves those rows in the table.
                    if (!StringUtils2.isEmpty(postContent)) {
                        try {
                            postContent = AesCipher.decrypt(context.getPackageName(), postContent);
                        } catch (Exception e) {
                            if (DebugFlags.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                        // A type outside 1 to 4 matches no case, so its content goes into no
                        // array, yet its id is still added to ids below.
                        switch (postType) {
                            case 1:
                                if (clientData == null) {
                                    clientData = new JSONArray();
                                }
                                // If any row's content does not parse as a JSON object, the
                                // JSONException reaches the outer catch, which ends the whole
                                // method with "", while ids already appended stay in the caller's
                                // list.
                                clientData.put(new JSONObject(postContent));
                                break;
                            case 2:
                                if (eventInfo == null) {
                                    eventInfo = new JSONArray();
                                }
                                eventInfo.put(new JSONObject(postContent));
                                break;
                            case 3:
                                if (activityInfo == null) {
                                    activityInfo = new JSONArray();
                                }
                                activityInfo.put(new JSONObject(postContent));
                                break;
                            case 4:
                                if (errorInfo == null) {
                                    errorInfo = new JSONArray();
                                }
                                errorInfo.put(new JSONObject(postContent));
                                break;
                        }

                        // ids belongs to the caller and is only appended to, never cleared, so it
                        // should start empty for each payload.
                        ids.add(id);
                    }

                    cursor.moveToNext();
                }

                // Arrays for types that had no rows are still null and are left out of the
                // payload, not sent as empty arrays.
                if (activityInfo != null) {
                    payload.put("activityInfo", activityInfo);
                }
                if (clientData != null) {
                    payload.put("clientData", clientData);
                }
                if (errorInfo != null) {
                    payload.put("errorInfo", errorInfo);
                }
                if (eventInfo != null) {
                    payload.put("eventInfo", eventInfo);
                }

                payload.put("appkey", DeviceInfo.getAppKey(context));
                rt = payload.toString();
                DebugLog.error("rt:"+rt);
            }

            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        return rt;
    }

    /**
     * A single id goes through deletePost with a bound parameter. Otherwise the list's toString,
     * for example [3, 7, 9], has its brackets swapped to give the SQL list (3, 7, 9).
     */
    public static void deletePosts(final Context context, final ArrayList<Long> ids) {
        if (ids.size() == 1) {
            deletePost(context, ids.get(0));
        } else {
            String sql = "delete from post where _id in " + (ids.toString()
                    .replace("[", "(")
                    .replace("]", ")"));
            execSql(context, sql);
            DebugLog.error("sql:"+sql);
            if (DebugFlags.DEBUG){
                final long count = countPosts(context);
                LogFileWriter.logIfDebug(getAppContext(), "proc ids:"+sql+"result count:"+count);
            }
        }
        // In debug builds this logs the count left after deletion, which means a second count
        // query.
        if (DebugFlags.DEBUG){
            DebugLog.error("count:"+countPosts(context));
        }
    }
}
