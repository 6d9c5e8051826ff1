/*
 * A TextView that turns a tap on a word into a dictionary lookup. On touch down it maps the touch
 * point through the text layout to a character offset, finds the run of LETTER characters around
 * that offset and colours it. On touch up it shows a popup in a loading state and starts a
 * TranslationTask, whose JSON result rebuilds the popup with the word's comment. The popup's
 * detail view sends LOOKUP_MESSAGE to handler, and LookupHandler then calls openDictionary, which
 * either launches an external dictionary activity or offers an install dialog. selectedWord,
 * touchX/touchY, spannableText and popupWindow carry state across these steps.
 */
package analytics;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hj.library.wordsearcher.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WordSearchView extends TextView {
  public static boolean sEnabled = false;
  /**
   * Span that currently colours the selected word; it is removed before a new one is set, so only
   * one word is highlighted at a time.
   */
  public Object highlightSpan = null;
  /**
   * Spannable copy of the displayed text that holds the highlight span; touch down rebuilds it
   * whenever its string no longer matches getText().
   */
  public SpannableString spannableText = null;
  Context context = null;
  /**
   * Popup for the current word; showPopup dismisses and replaces it on every call, so this field
   * holds at most one.
   */
  SafePopupWindow popupWindow = null;

  private boolean ready = false;
  private boolean popupShown = false;
  /**
   * Coordinates of the last ACTION_DOWN; positionPopup reuses them to place the popup near the
   * touched line.
   */
  private float touchX = 0;
  private float touchY = 0;

  /**
   * Word under the last touch, trimmed on touch up; LookupHandler reads it to decide what to open.
   */
  String selectedWord = null;

  /**
   * Language sent to the lookup service and passed to openDictionary; fetchComment falls back to
   * "en" when it is null.
   */
  String currentLang = null;

  /**
   * Created during field initialisation, so it is bound to the Looper of the thread that
   * constructs the view.
   */
  public Handler handler = new LookupHandler(this);

  /**
   * Package and activity that launchDictActivity starts; both are public and non-final, so they
   * can be changed before a lookup.
   */
  public String dictPackage = "com.quavivik.dict";
  public String dictActivity = "com.quavivik.dict.MainTabActivity";

  public WordSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public WordSearchView(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Does nothing when no popup exists or the popup is not showing.
   */
  public void dismissPopup() {
    if (popupWindow != null) {
      if (popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
    }
  }

  public void setCurrentLang(String lang) {
    this.currentLang = lang;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * Consumes the gesture only when ACTION_DOWN lands on a word. Returning false there means the
   * view receives no ACTION_UP for that gesture, so no popup appears.
   */
  @Override
  public boolean onTouchEvent(MotionEvent e) {
    String text = null;

    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        CharSequence textCS = this.getText();
        // Spanned text from an earlier setText is copied so spans can be added; other CharSequence
        // types keep the cached spannableText.
        if (textCS instanceof SpannedString) {
          spannableText = new SpannableString(textCS);
        }
        text = textCS.toString();

        // When the cache is missing or its string differs, a fresh plain SpannableString replaces
        // the text and drops stale spans.
        if (null == spannableText || !spannableText.toString().equals(text)) {
          spannableText = new SpannableString(text);
          this.setText(spannableText);
        }

        touchX = e.getX();
        touchY = e.getY();

        // offset is -1 when there is no layout yet, or the text length when the touch falls past
        // the last character; findWordRange returns an empty range for both.
        int offset = offsetAt(this, touchX, touchY);
        int[] range = findWordRange(text, offset);
        // The range is empty only for a space or an out-of-range offset; in both cases the gesture
        // is not consumed.
        if (range[0] == range[1]) {
          return false;
        }
        selectedWord = text.substring(range[0], range[1]);

        if (null != highlightSpan) {
          spannableText.removeSpan(highlightSpan);
        }

        highlightSpan = new ForegroundColorSpan(Color.parseColor("#de8f1e"));
        spannableText.setSpan(highlightSpan, range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting the text again makes the view show the updated span.
        this.setText(spannableText);

        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
        if (selectedWord == null) {
          break;
        } else {
          // Trimming drops surrounding whitespace, so a selection of only blanks becomes empty and
          // is skipped.
          selectedWord = selectedWord.trim();

          if (selectedWord.equals("\n")) {
            selectedWord = "";
          }

          if (selectedWord.equals("")) {
            break;
          }

          // The popup appears at once in its loading state; TranslationTask replaces it when the
          // lookup finishes.
          new TranslationTask().execute(selectedWord);
          showPopup(false, selectedWord, "");
        }
    }

    return true;
  }

  /**
   * Returns [start, end) of the word around initial. start walks left and end walks right while
   * CharUtils classifies characters as LETTER; the character at initial is only checked against a
   * space. Example: with LETTER at indexes 1 to 3 and not at 0 or 4, initial 2 gives left 1 and
   * right 4, so the result is [1, 4].
   */
  public int[] findWordRange(String text, int initial) {
    int[] range = {0, 0};

    if ((initial < 0) || (initial >= text.length())) {
      return range;
    }

    char c = text.charAt(initial);
    if (c == ' ') {
      range[0] = initial;
      range[1] = initial;
      return range;
    }

    // Stops one past the first non-letter, or at 0 when every character to the left is a letter.
    int left = initial;
    while (true) {
      left--;
      if (left < 0) {
        left = 0;
        break;
      }
      c = text.charAt(left);

      CharUtils.CharType type = CharUtils.classifyChar(c);
      if (type != CharUtils.CharType.LETTER) {
        left++;
        break;
      }
    }

    // right is exclusive; it ends at the first non-letter after initial or at text.length().
    int right = initial;
    while (true) {
      right++;

      if (right >= text.length()) {
        right = text.length();
        break;
      }

      c = text.charAt(right);

      CharUtils.CharType type = CharUtils.classifyChar(c);
      if (type != CharUtils.CharType.LETTER) {
        break;
      }
    }

    range[0] = left;
    range[1] = right;

    return range;
  }

  /**
   * Returns an empty string for an out-of-range offset or a space.
   */
  public String wordAt(String text, int initial) {
    int[] range = findWordRange(text, initial);
    return text.substring(range[0], range[1]);
  }

  /**
   * Maps a touch point to a character offset in the view's text, or -1 when the view has not been
   * laid out yet.
   */
  public int offsetAt(TextView view, float touchX, float touchY) {
    if (null == view.getLayout()) {
      return -1;
    }
    int line = lineAtY(view, touchY);
    return offsetForLine(view, line, touchX);
  }

  private int offsetForLine(TextView view, int line, float touchX) {
    float clampedX = clampX(view, touchX);
    return view.getLayout().getOffsetForHorizontal(line, clampedX);
  }

  /**
   * Converts a view x into layout coordinates. Padding is removed, the value is kept inside the
   * content width, then horizontal scroll is added. Example: x 5 with left padding 10 clamps to 0,
   * giving scrollX.
   */
  private float clampX(TextView view, float x) {
    float _x = Math.max(0, x - view.getTotalPaddingLeft());
    _x = Math.min(view.getWidth() - view.getTotalPaddingRight() - 1, _x);
    return _x + view.getScrollX();
  }

  private int lineAtY(TextView view, float y) {
    if (null == view) {
      return 0;
    }
    try {
      float clampedX = Math.max(0, y - view.getTotalPaddingTop());
      clampedX = Math.min((view.getHeight() - view.getTotalPaddingBottom() - 1), clampedX);
      clampedX += view.getScrollY();
      return view.getLayout().getLineForVertical((int) clampedX);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Bottom pixel of the line under y, or 0 on failure; positionPopup uses it to place the popup
   * below a word.
   */
  public int lineBottom(TextView view, float y) {
    try {
      int line = lineAtY(view, y);
      return view.getLayout().getLineBottom(line);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Top pixel of the line under y, or 0 on failure; positionPopup uses it to place the popup above
   * a word.
   */
  public int lineTop(TextView view, float y) {
    try {
      int line = lineAtY(view, y);
      return view.getLayout().getLineTop(line);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Builds a new popup on every call instead of updating the old one. The detail text shows the
   * loading string unless isLoaded is true and detail is non-blank, so detail must be non-null
   * when isLoaded is true. The progress bar is visible only while not loaded.
   */
  public void showPopup(boolean isLoaded, String word, String detail) {
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }

    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View popupView = layoutInflater.inflate(R.layout.popup_up_window, null);
    popupWindow = new SafePopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    popupWindow.setBackgroundDrawable(createPopupBackground());
    popupWindow.setOutsideTouchable(true);

    popupWindow.setOnDismissListener(new PopupDismissListener(this));

    // Tapping the detail view closes the popup and triggers the external dictionary through
    // handler.
    popupView.findViewById(R.id.detailTV).setOnClickListener(new DetailClickListener(this));

    View contentView = popupWindow.getContentView();
    TextView wordTV = (TextView) contentView.findViewById(R.id.wordTV);
    // The word line shows selectedWord; when that is null, the line keeps its inflated text.
    if (selectedWord != null) {
      wordTV.setText(selectedWord);
    }

    TextView detailTV = (TextView) contentView.findViewById(R.id.descriptionTV);
    if (isLoaded) {
      if (detail.trim().equals("")) {
        detailTV.setText(context.getString(R.string.dict_loading_trans_detail));
      } else {
        detailTV.setText(detail);
      }
    } else {
      detailTV.setText(context.getString(R.string.dict_loading_trans_detail));
    }

    View pb = contentView.findViewById(R.id.circleProgressBar);
    if (isLoaded) {
      pb.setVisibility(View.GONE);
    } else {
      pb.setVisibility(View.VISIBLE);
    }

    // Positioning relies on touchX and touchY from the last ACTION_DOWN.
    positionPopup();
  }

  /**
   * A transparent oval shape, so only the inflated layout is visible.
   */
  private Drawable createPopupBackground() {
    ShapeDrawable shape = new ShapeDrawable(new OvalShape());
    shape.getPaint().setColor(getResources().getColor(android.R.color.transparent));
    return shape;
  }

  /**
   * Shows the popup above the touched line when the touch is lower than the popup is tall,
   * otherwise below it. showAsDropDown places the popup under this view's bottom edge, so a
   * negative y offset lifts it. Example: view height 400, popup 100, touch y 250, line top 240
   * give offset 160 + 100 = 260, so the popup spans 140 to 240. Any exception is printed and the
   * popup stays hidden.
   */
  public void positionPopup() {
    try {
      View contentView = popupWindow.getContentView();
      // Zero specs are UNSPECIFIED, so the content reports its natural height.
      contentView.measure(0, 0);

      int windowHeight = contentView.getMeasuredHeight();
      int offsetX = new Float(touchX).intValue();
      int offsetY = new Float(touchY).intValue();

      if ((offsetY > windowHeight)) {
        int top = lineTop(this, offsetY);
        int belowHeight = getHeight() - top;
        offsetY = belowHeight + windowHeight;

        popupWindow.showAsDropDown(this, offsetX, -(offsetY));
        popupShown = true;
      } else {
        // Example: touch y 60 with line bottom 80 in a 400-pixel view gives offset 320, which puts
        // the popup's top at 80.
        int bottom = lineBottom(this, offsetY);
        int belowHeight = getHeight() - bottom;
        offsetY = belowHeight;
        popupWindow.showAsDropDown(this, offsetX, -(offsetY));
        popupShown = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches the comment for one word, params[0], off the UI thread, then rebuilds the popup with
   * it on the UI thread.
   */
  class TranslationTask extends AsyncTask<String, Integer, String> {
    @Override
    protected String doInBackground(String[] params) {
      String detail = fetchComment(params);
      return detail;
    }

    protected void onPostExecute(String result) {
      showResult(result);
    }

    protected void showResult(String result) {
      super.onPostExecute(result);

      // A null result, a response without Word or Comment, or unparsable JSON each show the
      // no-detail string for selectedWord.
      if (result == null) {
        showPopup(true, selectedWord, context.getString(R.string.dict_no_trans_detail));
        return;
      }

      try {
        JSONObject json = new JSONObject(result);
        if (json.has("Comment") && json.has("Word")) {
          // When both keys exist, the response's own Word is passed on, and an empty Comment
          // becomes the no-detail string.
          String word = json.getString("Word");
          String comment = json.getString("Comment");
          if (comment.equals("")) {
            comment = context.getString(R.string.dict_no_trans_detail);
          }

          showPopup(true, word, comment);
        } else {
          showPopup(true, selectedWord, context.getString(R.string.dict_no_trans_detail));
        }
      } catch (JSONException e) {
        showPopup(true, selectedWord, context.getString(R.string.dict_no_trans_detail));
      }
    }

    /**
     * Sends lang and word to the lookup service through HttpHelper and returns the raw response.
     * The result is printed, then the thread waits 300 ms before returning; an interrupt is only
     * printed.
     */
    protected String fetchComment(String... params) {
      Map<String, String> map = new HashMap<String, String>();
      map.put("lang", currentLang == null ? "en" : currentLang);
      map.put("word", params[0]);
      String result = HttpHelper.requestWithParams(
          "http://dict.wordsearch.example/services/iTingliku/GetWordComment.ashx", map, null, null);
      System.out.println("##" + result);
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return result;
    }
  }

  /**
   * Message code that DetailClickListener sends and LookupHandler acts on.
   */
  public static final int LOOKUP_MESSAGE = 0x7b;

  /**
   * Converts the language string with CharUtils.languageCode and launches the configured
   * dictionary activity for the word.
   */
  public void openDictionary(
      final Context context, final String word, String currentLang) {
    int lang = CharUtils.languageCode(currentLang);
    launchDictActivity(context, dictPackage, dictActivity, word, lang);
  }

  public void launchDictActivity(
      Context context, String packageName,
      String activityName, String keyword, int fromWhichLang) {
    boolean installed = isPackageInstalled(context, packageName);
    // getVersionCode runs only when the package is installed, so its not-found value of -1 never
    // reaches this check. A version below 17 gets the update form of the dialog.
    if (!installed || (getVersionCode(context, packageName) < 17)) {
      showInstallDialog(context, installed);
    } else {
      String callFrom = LaunchSource.getSource(context);
      Intent intent = new Intent();
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      // NEW_TASK lets the launch work from a context that is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ComponentName cn =
          new ComponentName(packageName, activityName);
      intent.setComponent(cn);
      // Extras sent: whichActivity 0, the word, the numeric language as type, and the caller tag
      // from LaunchSource.
      intent.putExtra("whichActivity", 0);
      intent.putExtra("word", keyword);
      intent.putExtra("type", fromWhichLang);
      intent.putExtra("callFrom", callFrom);
      context.startActivity(intent);
    }
  }

  /**
   * Opens the fixed download address with ACTION_VIEW through the view's own context.
   */
  final void openDownloadPage(String whichActivity) {
    Uri uri = Uri.parse("http://m.wordsearch.example/android/tlkdict.apk");
    Intent it = new Intent(Intent.ACTION_VIEW, uri);
    context.startActivity(it);
  }

  /**
   * Picks one message for an installed but outdated package and another for no install. The
   * positive button leads to openDownloadPage; the negative button only closes the dialog.
   */
  public void showInstallDialog(final Context context, boolean installed) {
    String msg;
    if (installed) {
      msg = "\u60a8\u5b89\u88c5\u7684\u6613\u8bcd\u5178\u7248\u672c\u592a\u4f4e\uff0c\u662f\u5426\u786e\u5b9a\u66f4\u65b0\uff1f";
    } else {
      msg = "\u60a8\u5c1a\u672a\u5b89\u88c5\u6613\u8bcd\u5178\uff0c\u662f\u5426\u786e\u5b9a\u5b89\u88c5\uff1f";
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("");
    builder.setMessage(msg);
    builder.setPositiveButton("确定", new InstallConfirmListener(this));
    builder.setNegativeButton("取消", null).create();
    builder.show();
  }

  /**
   * Scans every installed package for an exact package-name match; returns false when the list is
   * null or holds no match.
   */
  private boolean isPackageInstalled(Context context, String targetPname) {
    PackageManager pm = context.getPackageManager();
    List<PackageInfo> packages = pm.getInstalledPackages(0);
    boolean flag = false;
    if (packages != null) {
      for (int i = 0; i < packages.size(); i++) {
        PackageInfo packageInfo = packages.get(i);
        if (packageInfo.packageName.equals(targetPname)) {
          flag = true;
          break;
        }
      }
    }
    return flag;
  }

  /**
   * Does the same scan as isPackageInstalled and returns that package's versionCode, or -1 when it
   * is not found.
   */
  private int getVersionCode(Context context, String targetPname) {
    PackageManager pm = context.getPackageManager();
    List<PackageInfo> packages = pm.getInstalledPackages(0);
    int versionCode = -1;
    if (packages != null) {
      for (int i = 0; i < packages.size(); i++) {
        PackageInfo packageInfo = packages.get(i);
        if (packageInfo.packageName.equals(targetPname)) {
          versionCode = packageInfo.versionCode;
          break;
        }
      }
    }
    return versionCode;
  }

}
