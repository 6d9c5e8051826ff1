/*
 * Script-bridged WebView that also watches touch gestures and scroll changes. Each touch event
 * goes to a GestureDetector with a SlideGestureListener before the normal WebView handling, and
 * each scroll change is reported to an optional TopVisibilityListener.
 */
package analytics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MiddleBarHost extends JsBridgeWebView {
    private GestureDetector gestureDetector;
    private TopVisibilityListener scrollCallback;

    public interface OnGestureEventListener {
        void onGestureStart();

        void onGestureEnd();
    }

    public interface TopVisibilityListener {
        void onScrolled(int scrollX, int scrollY);
    }

    OnGestureEventListener gestureListener;

    public MiddleBarHost(Context context) {
        super(context);
        initGestureDetector();
    }

    public MiddleBarHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public MiddleBarHost(Context context,
                         AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    public void setOnGestureEventListener(OnGestureEventListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    private void initGestureDetector() {
        // Needs getContext, so every constructor calls it after the super constructor.
        gestureDetector =
                new GestureDetector(getContext(), new SlideGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so gestures never stop the WebView's own scrolling or
        // tap handling; the return value comes from super alone.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback is optional; with none set, scroll changes reach only the WebView.
        if (scrollCallback != null) {
            scrollCallback.onScrolled(l, t);
        }
    }

    public TopVisibilityListener getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(TopVisibilityListener callback) {
        this.scrollCallback = callback;
    }
}
