package analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles the exceptions no one caught: tells the user with a toast, writes the crash report
 * to the sdcard's crash directory, then ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static final String CRASH_DIR = "crash";
	/** time for the toast to show before the process ends */
	private static final long EXIT_DELAY = 3000;

	private static final CrashHandler INSTANCE = new CrashHandler();

	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/** Installs the handler as the default one for all threads. */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
			return;
		}
		try {
			Thread.sleep(EXIT_DELAY);
		} catch (InterruptedException e) {
			Log.e(TAG, "interrupted", e);
		}
		Process.killProcess(Process.myPid());
		System.exit(1);
	}

	/** Tells the user and saves the report; false when it could not handle the exception. */
	boolean handleException(Throwable ex) {
		if (ex == null || context == null) {
			return false;
		}
		if (FileUtils2.isStorageAvailable()) {
			new ToastThread(this).start();
			saveCrashReport(ex);
		} else {
			new CrashToastThread(this).start();
		}
		return true;
	}

	/** Writes the report (device, app version, stack trace) to crash/crash-&lt;time&gt;.log; returns the file. */
	File saveCrashReport(Throwable ex) {
		StringBuilder report = new StringBuilder();
		report.append("time=").append(new Date()).append('\n');
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			report.append("versionName=").append(info.versionName).append('\n');
			report.append("versionCode=").append(info.versionCode).append('\n');
		} catch (Exception e) {
			Log.w(TAG, "no package info", e);
		}
		report.append("model=").append(Build.MODEL).append('\n');
		report.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
		StringWriter trace = new StringWriter();
		PrintWriter writer = new PrintWriter(trace);
		ex.printStackTrace(writer);
		writer.close();
		report.append(trace);

		File dir = new File(Environment.getExternalStorageDirectory(), CRASH_DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e(TAG, "cannot create " + dir);
			return null;
		}
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		File file = new File(dir, "crash-" + time + ".log");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(report.toString().getBytes("UTF-8"));
			return file;
		} catch (Exception e) {
			Log.e(TAG, "cannot write " + file, e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					Log.w(TAG, "close", e);
				}
			}
		}
	}
}
