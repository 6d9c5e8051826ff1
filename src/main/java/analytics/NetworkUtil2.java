package analytics;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class NetworkUtil2 {

    /**
     * 根据URI获取文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            // The index is -1 when the provider has no DATA column, so the read is guarded.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();

        } else if ("file".equals(uri.getScheme())) {
            filePath = new File(uri.getPath())
                    .getAbsolutePath();
        }

        return filePath;
    }

    /**
     * 返回：是否为wifi状态
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check if there is any connectivity
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, no connectivity service or no active network all count as offline.
        try {
            if (context == null) {
                return false;
            }

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }

            return info.isAvailable();

        } catch (Exception ex) {
            ex.printStackTrace();

            // Any exception is treated as online, so callers go ahead rather than stop.
            return true;// 异常情况，默认为联网
        }
    }
}
