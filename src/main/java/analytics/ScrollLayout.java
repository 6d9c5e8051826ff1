package analytics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏的容器：每个子视图占满一屏，按序横向排列；
 * setToScreen 直接切到某屏，showQuestion/snapToScreen 滑动切换（用于练习题的上一题、下一题）。
 */
public class ScrollLayout extends ViewGroup {
	private static final int SNAP_DURATION_PER_PIXEL = 1; // 每像素的滑动时长（毫秒）
	private Scroller scroller;
	private int currentScreen = 0;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int count = getChildCount();
		int maxChildHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = maxChildHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int left = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		if (scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	private int clampScreen(int whichScreen) {
		return Math.max(0, Math.min(whichScreen, getChildCount() - 1));
	}

	/** 直接显示第whichScreen屏 */
	public void setToScreen(int whichScreen) {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		currentScreen = clampScreen(whichScreen);
		scrollTo(currentScreen * getWidth(), 0);
		invalidate();
	}

	/** 滑动到第whichScreen屏 */
	public void snapToScreen(int whichScreen) {
		currentScreen = clampScreen(whichScreen);
		int delta = currentScreen * getWidth() - getScrollX();
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		if (delta != 0) {
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * SNAP_DURATION_PER_PIXEL);
		}
		invalidate();
	}

	/** 显示第index道题 */
	public void showQuestion(int index) {
		snapToScreen(index);
	}

	public int getCurrentScreen() {
		return currentScreen;
	}
}
