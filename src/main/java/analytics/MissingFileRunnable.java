/*
 * Runnable for an article load that hit incomplete files. With AppConfig.enableLog on, it still
 * loads the sections, builds the pager and dismisses the loading dialog. Otherwise it dismisses
 * the dialog, shows a toast asking to delete and redownload the book, and closes the content
 * screen.
 */
package analytics;

import android.widget.Toast;

import com.hj.cet4.ui.ContentActivity;

public class MissingFileRunnable implements Runnable {
    final ContentActivity.LoadArticleTask owner;
    public MissingFileRunnable(
        ContentActivity.LoadArticleTask owner
    ) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (AppConfig.enableLog) {
            ContentActivity.loadSections(owner.activity);
            owner.activity.setupPager();
            owner.activity.loadingDialog.dismiss();
        } else {
            owner.activity.loadingDialog.dismiss();
            Toast.makeText(
                ContentActivity.getActivityContext(owner.activity),
                "对不起，本课文件残缺,请删除书本后重新下载",
                Toast.LENGTH_LONG
            ).show();
            owner.activity.finish();
        }
    }
}
