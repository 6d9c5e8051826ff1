/*
 * Runnable that asks the fragment's InputMethodManager to show the soft keyboard for its search
 * field, using the implicit flag rather than a forced show.
 */
package analytics;

import android.view.inputmethod.InputMethodManager;

import com.taobao.munion.ewall.ui.fragments.EWallMainFragment;

public class ShowKeyboardTask2 implements Runnable {
    
    final EWallMainFragment fragment;
    public ShowKeyboardTask2(EWallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.inputMethodManager.showSoftInput(fragment.searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }

}
