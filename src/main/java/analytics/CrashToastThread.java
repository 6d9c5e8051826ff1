/*
 * Shows a crash toast on a worker thread, which needs its own prepared Looper; loop() then keeps
 * the thread running.
 */
package analytics;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
	final CrashHandler host;

	CrashToastThread(CrashHandler host) {
		this.host = host;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(host.context, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
