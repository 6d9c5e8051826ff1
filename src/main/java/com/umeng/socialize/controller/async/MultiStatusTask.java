/*
 * Asks the InitGuardController for a MultiStatus for an SNSPair and an array of target
 * identifiers, off the calling thread. The result is handled on the caller's looper. onStart fires
 * first. The result's status code decides whether the controller's feedback report is sent. That
 * report is tagged with the SHARE_MEDIA given to the constructor. The listener then receives the
 * whole MultiStatus, its code and the controller's entity.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.apache.http.HttpStatus;

class MultiStatusTask extends BackgroundTask<MultiStatus> {
	private final SocializeListeners.MulStatusListener listener;
	private final InitGuardController client;
    private final Context context;
    private final SNSPair pair;
    private final String[] targets;
	/**
	 * Used only to tag feedback reports; it does not affect the request.
	 */
	private final SHARE_MEDIA media;
    final SocializeController controller;
    
	MultiStatusTask(SocializeController controller, final SocializeListeners.MulStatusListener listener, InitGuardController client, Context context,
                      SNSPair pair, String[] targets, SHARE_MEDIA media) {
		this.controller = controller;
		this.listener = listener;
		this.client = client;
        this.context = context;
        this.pair = pair;
        this.targets = targets;
		this.media = media;
	}

	@Override
	public MultiStatus doInBackground() {
		return share();
	}

	@Override
	public void onPostExecute(MultiStatus result) {
		handleStatus(result);
	}

	@Override
    public void onPreExecute() {
        super.onPreExecute();
        if(listener != null){
            listener.onStart();
        }
    }
	
    protected MultiStatus share() {
		// The targets array is handed over as given; the constructor does not copy it.
		return client.getMultiStatus(context, pair, targets);
    }
    
    protected void handleStatus(MultiStatus result) {
    	super.onPostExecute(result);
    	
    	// The result is dereferenced without a null check, so share() is expected to return a
    	// MultiStatus. Unlike the single-status tasks, a failure here names the platform.
    	if (HttpStatus.SC_OK != result.getStCode()) {
            controller.reportFeedback(media, result.getStCode());
    	}
    	
        if(listener != null){
            listener.onComplete(result, result.getStCode(), controller.entity);
        }
    }
}
