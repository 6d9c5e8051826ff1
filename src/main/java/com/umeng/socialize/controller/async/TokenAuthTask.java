/*
 * Submits a UMToken through the controller's own submitToken on the shared background thread and
 * returns the integer status on the caller's looper. Unlike the sibling tasks, it uses no
 * InitGuardController. It also calls its listener unconditionally, so a non-null listener is a
 * precondition. A status other than 200 is reported to feedback with no platform before onComplete
 * runs.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.apache.http.HttpStatus;

class TokenAuthTask extends BackgroundTask<Integer> {
	private final SocializeListeners.SocializeClientListener listener;
    private final Context context;
    private final UMToken token;
	final SocializeController controller;
    
	TokenAuthTask(SocializeController controller, final SocializeListeners.SocializeClientListener listener, Context context, UMToken token) {
		this.controller = controller;
		this.listener = listener;
        this.context = context;
        this.token = token;
	}

	@Override
	public Integer doInBackground() {
		return authorize();
	}

	@Override
	public void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
    public void onPreExecute() {
        super.onPreExecute();
        // Called without a null check, so a null listener fails here, inside execute, before any
        // work is posted.
        listener.onStart();
    }
	
    protected Integer authorize() {
        return controller.submitToken(context, token);
    }
    
    protected void handleResult(Integer result) {
    	super.onPostExecute(result);
    	
    	if (HttpStatus.SC_OK != result) {
            controller.reportFeedback(null, result);
    	}
        // Runs for every status, success or not, after any feedback report.
        listener.onComplete(result, controller.entity);
    }
}
