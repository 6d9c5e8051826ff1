// Stand-in for the Umeng feedback SDK's FeedBackListener (plain stand-in, not the real SDK).
package com.umeng.fb.util;

import android.app.Activity;

import java.util.Map;

/**
 * Told when the feedback screen opens (to fill the contact and remark maps) and when feedback is submitted.
 */
public interface FeedBackListener {

    void onResetFB(Activity activity, Map<String, String> contactMap, Map<String, String> remarkMap);

    void onSubmitFB(Activity activity);
}
