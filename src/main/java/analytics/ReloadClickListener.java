package analytics;

import android.view.View;

import com.hj.cet4.ui.BBSActivity;

/**
 * 社区页面加载失败后，点击刷新重新加载
 */
public class ReloadClickListener implements View.OnClickListener {
	final BBSActivity activity;

	public ReloadClickListener(BBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryLoad();
	}
}
