/*
 * Feedback callback that attaches a contact entry to UMFeedbackService when feedback is submitted.
 * The value is the stored user name when AppUtils reports a login, otherwise the localized
 * not-logged-in text, and the key is the localized account label. Reset does nothing.
 */
package analytics;

import android.app.Activity;

import com.hj.cet4.R;
import com.hj.cet4.ui.BaseActivity;
import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;

import java.util.HashMap;
import java.util.Map;

public class FeedbackHandler implements FeedBackListener {
    final BaseActivity activity;
    public FeedbackHandler( BaseActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResetFB(Activity act, Map<String, String> map, Map<String, String> map2) {

    }
    @Override
    public void onSubmitFB(Activity act) {
        Map<String, String> contact= new HashMap<String, String>();
        // Resources and login state come from the activity given at construction, not from the act
        // argument.
        String notLoginString = activity.getResources().getString(R.string.feedback_not_login_in);
        String contactString = AppUtils.isLoggedIn(activity)?UserPrefs.getUserName(activity):notLoginString;
        contact.put(activity.getResources().getString(R.string.feedback_hj_account),contactString);
        UMFeedbackService.setContactMap(contact);
    }
}
