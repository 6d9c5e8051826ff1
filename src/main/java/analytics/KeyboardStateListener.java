/*
 * Keyboard-state callback that stores each reported int, unchanged, in the fragment's
 * keyboardHeight field. Each call overwrites the previous value.
 */
package analytics;

import com.taobao.munion.ewall.ui.fragments.EWallMainFragment;
import com.umeng.newxp.view.widget.KeyboardListenRelativeLayout;

public class KeyboardStateListener implements KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener {
    
    final EWallMainFragment fragment;
    
    public KeyboardStateListener(EWallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardStateChanged(int showOrHide) {
        fragment.keyboardHeight = showOrHide;
    }

}
