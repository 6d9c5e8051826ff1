/*
 * Each constructor passes its arguments straight to PopupWindow, and getContentView returns the
 * superclass view unchanged, so dismiss() is the only changed behaviour. WordSearchView and its
 * listeners call dismiss() on it without their own try/catch; a failure is printed instead of
 * propagating to them.
 */
package analytics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose dismiss() swallows any exception it throws.
 */
public class SafePopupWindow extends PopupWindow {

  public SafePopupWindow() {
  }

  public SafePopupWindow(Context context) {
    super(context);
  }


  public SafePopupWindow(View contentView) {
    super(contentView);
  }

  public SafePopupWindow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SafePopupWindow(int width, int height) {
    super(width, height);
  }

  public SafePopupWindow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SafePopupWindow(View contentView, int width, int height) {
    super(contentView, width, height);
  }

  public SafePopupWindow(View contentView, int width, int height, boolean focusable) {
    super(contentView, width, height, focusable);
  }

  @Override
  public View getContentView() {
    return super.getContentView();
  }

  @Override
  public void dismiss() {
    try{
      super.dismiss();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}
