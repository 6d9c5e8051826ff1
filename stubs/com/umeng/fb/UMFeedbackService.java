// Stand-in for the Umeng feedback SDK's UMFeedbackService (plain stand-in, not the real SDK): the
// feedback screen is a plain text form; what is submitted is kept on the device with the contact map.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.fb.ui.SendFeedback;
import com.umeng.fb.util.FeedBackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMFeedbackService {

    private static FeedBackListener listener;
    private static boolean goBackButtonVisible;
    private static final Map<String, String> contactMap = new HashMap<String, String>();

    /** Shows a back button on the feedback screen. */
    public static void setGoBackButtonVisible() {
        goBackButtonVisible = true;
    }

    public static boolean isGoBackButtonVisible() {
        return goBackButtonVisible;
    }

    public static void setFeedBackListener(FeedBackListener feedBackListener) {
        listener = feedBackListener;
    }

    public static FeedBackListener getFeedBackListener() {
        return listener;
    }

    /** The contact details sent with the next feedback. */
    public static void setContactMap(Map<String, String> map) {
        synchronized (contactMap) {
            contactMap.clear();
            if (map != null) {
                contactMap.putAll(map);
            }
        }
    }

    public static Map<String, String> getContactMap() {
        synchronized (contactMap) {
            return new HashMap<String, String>(contactMap);
        }
    }

    /**
     * Keeps a submitted feedback with the contact map and the remarks (SharedPreferences "umeng_feedback",
     * a JSON list under "feedbacks").
     */
    public static void saveFeedback(Context context, String text, Map<String, String> remarks) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        JSONArray list;
        try {
            list = new JSONArray(prefs.getString("feedbacks", "[]"));
        } catch (JSONException e) {
            list = new JSONArray();
        }
        Map<String, String> remark = remarks == null ? new HashMap<String, String>() : remarks;
        JSONObject item = new JSONObject();
        try {
            item.put("content", text);
            item.put("contact", new JSONObject(getContactMap()));
            item.put("remark", new JSONObject(remark));
            item.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        list.put(item);
        prefs.edit().putString("feedbacks", list.toString()).commit();
    }

    /** Opens the feedback screen. */
    public static void openUmengFeedbackSDK(Context context) {
        Intent intent = new Intent(context, SendFeedback.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
