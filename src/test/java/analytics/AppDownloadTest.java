package analytics;

import static analytics.PromoTests.app;
import static analytics.PromoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.hj.download.DownloadAppService;
import com.hj.spread.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {
	private ShadowDownloadManager downloads;

	@Before
	public void setUp() throws Exception {
		PromoTests.reset();
		downloads = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
	}

	private static DownloadTask task(String apk, boolean chosen) {
		DownloadTask task = new DownloadTask();
		task.setUrl("http://static.promo.example/apk/" + apk);
		task.setTitle(apk);
		task.setHidden(chosen);
		return task;
	}

	private void start(DownloadTask... tasks) throws Exception {
		ArrayList<DownloadTask> list = new ArrayList<DownloadTask>();
		for (DownloadTask task : tasks) {
			list.add(task);
		}
		DownloadAppService.startDownload(app(), list);
		waitFor(() -> shadowOf(app()).peekNextStartedService() == null);
	}

	/** What the system's download manager does: fetches the apk's file, then says it is complete. */
	private long complete(String apk, int status) throws Exception {
		long id = 0;
		while (!shadowOf(downloads.getRequest(id)).getUri().toString().endsWith(apk)) {
			id++;
		}
		DownloadManager.Request request = downloads.getRequest(id);
		if (status == DownloadManager.STATUS_SUCCESSFUL) {
			try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
				Files.copy(in, new File(shadowOf(request).getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		shadowOf(request).setStatus(status);
		app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		return id;
	}

	@Test
	public void theChosenAppsDownloadAndTheInstallerOpens() throws Exception {
		start(task("hjdict.apk", true), task("cctalk.apk", false));
		assertEquals(1, downloads.getRequestCount());
		assertEquals(app().getString(R.string.download_service_start_toast), ShadowToast.getTextOfLatestToast());
		File apk = new File(Environment.getExternalStorageDirectory(), "HJApp/download/com.hj.cet4/hjdict.apk");
		long id = complete("hjdict.apk", DownloadManager.STATUS_SUCCESSFUL);
		assertEquals(apk.getPath(), shadowOf(downloads.getRequest(id)).getDestination().getPath());
		Intent install = PromoTests.nextStarted(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
		// nothing is left to download: the service stops
		assertEquals(DownloadAppService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aFailedDownloadEndsTheTask_aTaskAlreadyRunningIsNotAddedAgain_noNetworkDownloadsNothing() throws Exception {
		start(task("hjdict.apk", true), task("hjclass.apk", true));
		start(task("hjdict.apk", true));
		assertEquals(2, downloads.getRequestCount());
		complete("hjdict.apk", DownloadManager.STATUS_FAILED);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(DownloadAppService.isDownloading("http://static.promo.example/apk/hjclass.apk"));
		assertTrue(!DownloadAppService.isDownloading("http://static.promo.example/apk/hjdict.apk"));
		assertNull(shadowOf(app()).getNextStoppedService());

		PromoTests.network(false, false);
		start(task("cctalk.apk", true));
		assertEquals(2, downloads.getRequestCount());
	}
}
