/*
 * Shows a short crash-notice toast from a background thread: Looper.prepare gives the thread the
 * message queue Toast needs, and Looper.loop keeps it running.
 */
package analytics;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {
    final CrashHandler handler;

    ToastThread(CrashHandler crashHandler) {
        handler = crashHandler;
    }

    public void run() {
        Looper.prepare();
        Toast.makeText(
                handler.context,
                "出现闪退了正在把日志保存到sdcard crash目录下",
                Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
