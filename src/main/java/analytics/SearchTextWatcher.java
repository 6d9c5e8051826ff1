/*
 * Asks the search page for suggestions on every edit, passing it the field's full current text.
 */
package analytics;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.munion.ewall.ui.fragments.SearchDemo;

public class SearchTextWatcher implements TextWatcher {

    final SearchDemo searchPage;

    public SearchTextWatcher(SearchDemo searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each change, so every keystroke logs the text and sends one suggestion request.
        Logger.logDebug(s.toString());
        searchPage.requestSuggestions(s.toString());
    }

    /**
     * Only onTextChanged acts; this callback and afterTextChanged are required by TextWatcher and
     * are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
