/*
 * Custom RelativeLayout showing a single tappable image that opens AppWallActivity. Settings come
 * from styled XML attributes or from setters, and are stored in package-visible fields that
 * WallOpenClickListener and WallTouchListener read when an event occurs, so setter changes apply
 * to the next touch or tap. The inflated view_wallframe layout supplies the ImageView, whose click
 * and touch listeners are bound once during construction.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.appwall.R;

public class AppWallView extends RelativeLayout {

	public interface WallClickListener {
		void onWallClicked();
	}

	private View container;

	ImageView wallImage;
	private LayoutParams imageParams;

	Context context;

	/**
	 * -1 means no resource is set; setWallImage and WallTouchListener check for it before using an
	 * id.
	 */
	int wallImageRes = -1;
	int wallTouchImageRes = -1;

	String umengCode;
	boolean isUserUmeng;

	WallClickListener listener;

	/**
	 * This constructor sets no image, and leaves isUserUmeng false, whereas the XML constructor
	 * defaults it to true.
	 */
	public AppWallView(final Context context) {
		super(context);

		initView(context);
	}

	public AppWallView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.wallframe);

		umengCode = a.getString(R.styleable.wallframe_umengcode);
		isUserUmeng = a.getBoolean(R.styleable.wallframe_isuserumeng, true);

		wallImageRes = a.getResourceId(R.styleable.wallframe_wallimage, -1);
		wallTouchImageRes = a.getResourceId(
				R.styleable.wallframe_walltouchimage, -1);

		// setWallImage needs wallImage, so it can only run after initView has inflated the layout.
		a.recycle();

		initView(context);
		setWallImage(wallImageRes);
	}

	private void initView(final Context context) {
		this.context = context;

		container = View.inflate(this.context, R.layout.view_wallframe, null);
		wallImage = (ImageView) container.findViewById(R.id.wallframe);

		initLayoutParams();

		bindListeners();

		this.addView(container);

	}

	private void initLayoutParams() {
		// The cast requires the ImageView in view_wallframe to carry RelativeLayout params; any
		// other parent type makes it throw here.
		imageParams = (LayoutParams) wallImage.getLayoutParams();
	}

	private void bindListeners() {
		wallImage.setOnClickListener(new WallOpenClickListener(this));
		wallImage.setOnTouchListener(new WallTouchListener(this));
	}

	private void updateViewPosition(final int leftPosition,
			final int topPosition, final int rightPosition,
			final int bottomPosition) {

		// Casts context to Activity, so this throws if the view was built with a non-Activity
		// context.
		final DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		final int screenWidth = dm.widthPixels;
		final int screenHeigh = dm.heightPixels;
		System.out.println("updateViewPosition++>" + leftPosition);
		System.out.println("updateViewPosition++>" + topPosition);
		System.out.println("updateViewPosition++screenWidth>" + screenWidth);
		System.out.println("updateViewPosition++screenHeigh>" + screenHeigh);

		imageParams.leftMargin = leftPosition;
		imageParams.topMargin = topPosition;
		// Only the left and top margins position the image; right and bottom are zeroed, and the
		// screen size is only logged.
		imageParams.rightMargin = 0;
		imageParams.bottomMargin = 0;

		wallImage.setLayoutParams(imageParams);
	}

	public void setWallImage(final int imageRes) {
		wallImageRes = imageRes;

		// Passing -1 keeps the current image rather than clearing it.
		if (wallImageRes != -1) {
			wallImage.setImageResource(wallImageRes);
		}
	}

	public void setWallTouchImage(final int touchImageRes) {
		wallTouchImageRes = touchImageRes;
	}

	public void setIsUserUmengXml(final boolean isUserUmengXml) {
		isUserUmeng = isUserUmengXml;
	}

	public void setUmengCode(final String umengCode) {
		this.umengCode = umengCode;
	}

	public void setAppWallOnEventListener(
			final WallClickListener eventListener) {
		this.listener = eventListener;
	}

}
