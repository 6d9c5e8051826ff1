/*
 * Editor-action handler for the search box. It runs a search on the trimmed text, or shows a short
 * toast when that text is empty.
 */
package analytics;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.munion.ewall.ui.fragments.EWallMainFragment;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    
    final EWallMainFragment fragment;
    
    public SearchEditorActionListener(EWallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the id used for the hardware Enter key, so search, go and Enter all submit.
        // Any other action returns false and keeps the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_NULL) {
            // Trimming makes input that holds only spaces count as empty.
            String keywords = fragment.searchEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                fragment.search(keywords);
            } else {
                Toast.makeText(fragment.activity, "请正确输入搜索内容哦，亲～", Toast.LENGTH_SHORT).show();
            }
            // Returning true consumes the action even when only the toast was shown.
            return true;
        }
        return false;
    }
}
