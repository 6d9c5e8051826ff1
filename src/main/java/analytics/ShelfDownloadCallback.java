/*
 * Reacts to download updates for one shelf book: every update sets the book view's progress bar,
 * then the download's status code chooses between starting the import and showing a failure.
 */
package analytics;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hj.cet4.fragment.ShelfFragment;

import java.io.File;

public class ShelfDownloadCallback extends DownloadListener {

	final ShelfFragment fragment;

	final BookView item;

	public ShelfDownloadCallback(ShelfFragment fragment, BookView item) {
		super();
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onDownloadUpdate(DownloadStore.DownloadInfo action) {
		Log.e("SingleDownloadBinder", item.getBookId() + "");
		BookDbHelper dbHelper = new BookDbHelper(fragment.getActivity());

		long percent = action.downloadedSize;
		long fileLength = action.totalSize;
		// Progress is downloaded × 100 / total, computed in long before the cast; for example, 512
		// of 2048 bytes gives 25, and a total of 0 shows 0.
		int CurrentProgess = fileLength > 0 ? (int) (percent * 100 / fileLength) : 0;

		item.getDownloadSeekBar().setProgress(CurrentProgess);

		switch ((int) action.status) {
		// Status 8 acts only while the stored book status is 0, and any other stored status skips
		// it. It hides the bar and buttons, switches the view to importing and starts
		// BookResourceLoader on the downloaded zip.
		case 8:

			if (dbHelper.getBookStatus(fragment.getActivity(), item.getBookId()) == 0) {

				Toast.makeText(fragment.getActivity(), "文件下载完成",
						Toast.LENGTH_SHORT).show();

				String zipPath = action.filePath;

				item.getDownloadSeekBar().setVisibility(View.GONE);

				item.hideAllButtons();

				item.setMode(BookView.DownloadMode.importing);

				new BookResourceLoader(new File(zipPath), item,
						fragment.getActivity()).start();

				Toast.makeText(fragment.getActivity(), "文件导入中",
						Toast.LENGTH_SHORT).show();

			}

			break;

		// Statuses 16 and 32 both return the view to unready, hide the bar and show a failure
		// toast.
		case 16:
			item.setMode(BookView.DownloadMode.unready);

			item.getDownloadSeekBar().setVisibility(View.GONE);

			Toast.makeText(fragment.getActivity(), "下载失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case 32:

			item.setMode(BookView.DownloadMode.unready);

			Toast.makeText(fragment.getActivity(), "下载失败", Toast.LENGTH_SHORT)
					.show();

			item.getDownloadSeekBar().setVisibility(View.GONE);

			break;

		}

	}
}
