/*
 * Fetches client status through the InitGuardController on the shared background thread and
 * returns the integer code to the caller's looper. The listener is told onStart before the work is
 * queued. On return, a code other than 200 goes to the controller's feedback report with a null
 * platform. Any listener then receives the code along with the controller's entity.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

import org.apache.http.HttpStatus;

class ClientStatusTask extends BackgroundTask<Integer> {
	private final SocializeListeners.SocializeClientListener listener;
	private final InitGuardController client;
    private final Context context;
	final SocializeController controller;
    
	ClientStatusTask(SocializeController controller, final SocializeListeners.SocializeClientListener listener, InitGuardController client, Context context) {
		this.controller = controller;
		this.listener = listener;
		this.client = client;
        this.context = context;
	}

	@Override
	public Integer doInBackground() {
		return request();
	}

	@Override
	public void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
    public void onPreExecute() {
        super.onPreExecute();
        // A null listener is tolerated here and in handleComplete alike.
        if(listener != null){
            listener.onStart();
        }
    }
	
    protected Integer request() {
		return client.fetchStatus(context);
    }
    
    protected void handleResult(Integer result) {
    	super.onPostExecute(result);
    	
		if (HttpStatus.SC_OK != result) {
            controller.reportFeedback(null, result);
    	}
    	
        if(listener != null){
            listener.onComplete(result, controller.entity);
        }
    }
}
