/*
 * On a tap of the wall image, first notifies the wall's click listener if one is set. It then
 * starts AppWallActivity with an extras bundle carrying the wall's isUserUmeng flag and umengCode,
 * both read at click time.
 */
package analytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivik.appwall2.AppWallActivity;

class WallOpenClickListener implements View.OnClickListener {

	WallOpenClickListener(final AppWallView wall) {
		this.wall = wall;
	}

	final AppWallView wall;

	@Override
	public void onClick(final View arg0) {
		if (wall.listener != null) {
			wall.listener.onWallClicked();
		}

		final Intent intent = new Intent(wall.context, AppWallActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putBoolean(AppWallActivity.USER_UMENG_KEY, wall.isUserUmeng);
		bundle.putString(AppWallActivity.UMENG_CODE_KEY, wall.umengCode);

		intent.putExtras(bundle);

		wall.context.startActivity(intent);
	}

}
