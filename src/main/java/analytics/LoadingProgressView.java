/*
 * Draws a horizontal progress bar: a full background rectangle, then a foreground rectangle from
 * the left edge whose width follows the stored percentage. Both colors are read from app resources
 * when the view is built.
 */
package analytics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.bulbs.R;

public class LoadingProgressView extends View {

	
	private Paint bgPaint;
	private Paint progressPaint;

	private int progress;
	
	public LoadingProgressView(Context context) {
		super(context);
		initPaints();
	}
	
	public LoadingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public LoadingProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaints(){
		bgPaint = new Paint();
		bgPaint.setColor(getResources().getColor(R.color.bbs_loading_bg));
		
		progressPaint = new Paint();
		progressPaint.setColor(getResources().getColor(R.color.bbs_loading));
	}

	public void setProgress(int percent)	{
		progress = percent;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)	{
		int width = getWidth();
		int height = getHeight();
		canvas.drawRect(0, 0, width, height, bgPaint);
		// Integer math multiplies before dividing, so 37 percent of 300 px gives 111 px; values
		// above 100 or below 0 are not clamped.
		canvas.drawRect(0, 0, progress * width / 100, height, progressPaint);
	}
	
}
