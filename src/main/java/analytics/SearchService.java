package analytics;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The search box of the e-wall search page: the first edit field of the page; the keyboard's
 * search action gives the keywords to the callback.
 */
public class SearchService implements TextView.OnEditorActionListener {

	public interface SearchCallback {
		void onSearch(String query);
	}

	private final Fragment fragment;
	private final Activity activity;
	private final SearchCallback callback;
	private final EditText editText;

	public SearchService(Fragment fragment, Activity activity, ActionBarLayout mainView, SearchCallback callback) {
		this.fragment = fragment;
		this.activity = activity;
		this.callback = callback;
		editText = findEditText(mainView);
		if (editText != null) {
			editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			editText.setSingleLine(true);
			editText.setOnEditorActionListener(this);
		}
	}

	private static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEditText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
			String query = v.getText().toString().trim();
			if (!TextUtils.isEmpty(query) && callback != null && fragment.isAdded()) {
				callback.onSearch(query);
			}
			return true;
		}
		return false;
	}

	/** Focuses the box and shows the keyboard. */
	public void resume() {
		if (editText == null) {
			return;
		}
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Hides the keyboard. */
	public void dismiss() {
		if (editText == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
