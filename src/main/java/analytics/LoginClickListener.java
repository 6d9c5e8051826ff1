/*
 * Logs the current user out, then asks the router to navigate to the login web view, passing 2 and
 * this fragment.
 */
package analytics;

import android.view.View;

import com.taobao.munion.ewall.ui.fragments.MyMunionFragment;
import com.taobao.munion.ewall2.Ewall2LoginWebView;

public class LoginClickListener implements View.OnClickListener {
    final MyMunionFragment fragment;
    public LoginClickListener(MyMunionFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v){
        // Logout runs first, so the login page opens only after the current login has been
        // cleared.
        LoginHelper.logout();
        FragmentRouter.getInstance().navigateTo(Ewall2LoginWebView.class.getName(), 2, fragment);
    }
}
