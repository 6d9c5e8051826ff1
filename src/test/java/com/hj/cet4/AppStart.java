package com.hj.cet4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import analytics.BookView;

/**
 * The start command (README): starts the app under Robolectric as Android starts it (the Application
 * of the manifest, then the MAIN/LAUNCHER activity resolved through the PackageManager), carries it
 * through the activities it starts as a user would (waits while the splash counts down, presses the
 * guide's finish button), and prints what the screen it reaches shows (on the bookshelf: each page's
 * books, their titles and whether the cover is grey, i.e. the book is not downloaded).
 * Not named *Test, so the default suite does not run it:
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** clock step: the main looper's clock moves on with the real one */
	private static final long STEP_MS = 50;
	/** a screen that starts nothing for this long (and offers no finish button) is where the app stays */
	private static final long QUIET_MS = 5000;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		onWifi(app);
		System.out.println("application " + app.getClass().getName());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
		intent.setClassName(launcher.packageName, launcher.name);
		Activity activity = null;
		while (intent != null) {
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			System.out.println("screen " + activity.getClass().getName());
			awaitOwnThreads(activity);
			intent = next(activity);
		}
		System.out.println("the app stays on " + activity.getClass().getName() + ", which shows:");
		show(activity.findViewById(android.R.id.content), "  ");
	}

	/** The device is on Wi-Fi (Robolectric's default network has no type name, which the app's statistics read). */
	public static void onWifi(Context context) {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(wifi);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** Waits for the screen's own worker threads (the launch screen's book-list import) before its clock runs. */
	private static void awaitOwnThreads(Activity activity) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getEnclosingClass() == activity.getClass()) {
				thread.join(20000);
			}
		}
	}

	/** Lets the screen run; presses its finish button if it shows one; the activity it starts, or null. */
	private static Intent next(Activity activity) throws InterruptedException {
		for (long quiet = 0; quiet < QUIET_MS; quiet += STEP_MS) {
			Thread.sleep(STEP_MS);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			View finish = activity.findViewById(com.hj.spread.R.id.bind_act_jump);
			if (finish != null && finish.isShown()) {
				System.out.println("  press " + ((TextView) finish).getText());
				finish.performClick();
			}
		}
		return null;
	}

	private static void show(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof BookView) {
			BookView book = (BookView) view;
			System.out.println(indent + book.getBookTitleTextView().getText()
					+ (isGrey(book.getBookImageView()) ? "  (grey cover: not downloaded)" : ""));
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				System.out.println(indent + text);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (view instanceof ViewPager) {
					System.out.println(indent + "page " + (i + 1) + " of " + group.getChildCount());
				}
				show(group.getChildAt(i), view instanceof ViewPager ? indent + "  " : indent);
			}
		}
	}

	private static boolean isGrey(ImageView image) {
		Drawable drawable = image.getDrawable();
		if (!(drawable instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
	}
}
