/*
 * Loads a page of comments through the InitGuardController, keyed by a timestamp, on the shared
 * background thread. It delivers them to an optional listener back on the caller's looper. onStart
 * fires before the request. On success the listener gets the response's own status code and
 * comment list. On a SocializeException it gets -102 and null comments. Nothing is sent to the
 * controller's feedback report.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.request.CommentListResponse;

/**
 * 获取评论任务
 */
class FetchCommentsTask extends BackgroundTask<CommentListResponse> {
	private final SocializeListeners.FetchCommetsListener listener;
	private final InitGuardController client;
    private final Context context;
    /**
     * Passed unchanged to client.fetchComments to choose which comments to load.
     */
    private final long timestamp;
	final SocializeController controller;
    
	FetchCommentsTask(SocializeController controller, final SocializeListeners.FetchCommetsListener listener, InitGuardController client, Context context,
                        long timestamp) {
		this.controller = controller;
		this.listener = listener;
		this.client = client;
        this.context = context;
        this.timestamp = timestamp;
	}

	@Override
	public CommentListResponse doInBackground() {
		return fetchComments();
	}

	@Override
	public void onPostExecute(CommentListResponse result) {
		handleComments(result);
	}

	@Override
    public void onPreExecute() {
        super.onPreExecute();
        if(listener != null){
            listener.onStart();
        }
    }
	
    /**
     * Errors are logged under the controller's tag and turned into null, so handleComments can
     * tell failure from a response.
     */
    protected CommentListResponse fetchComments() {
		try {
			return client.fetchComments(context, timestamp);
		} catch (SocializeException e) {
			Log.e(SocializeController.TAG, e.toString());
			return null;
		}
    }
    
    protected void handleComments(CommentListResponse result) {
		if(listener != null){
			if (result != null) {
				listener.onComplete(result.statusCode, result.comments, controller.entity);
			} else {
				// -102 stands in for a status when no response exists, so the listener always gets
				// a code, not an exception.
				listener.onComplete(-102, null, controller.entity);
			}
		}
    }
}
