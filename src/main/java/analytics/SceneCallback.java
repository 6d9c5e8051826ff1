package analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class SceneCallback implements StatsTracker {

	final Tracker tracker;

	List<SceneEntry> pendingScenes;

	SceneCallback(Tracker tracker) {
		this.tracker = tracker;
		pendingScenes = Collections
				.synchronizedList(new ArrayList<SceneEntry>());
	}

	@Override
	public void onStart(Context context) {
		
		LogSender.getInstance().setPolicyListener(tracker.callback);
		tracker.sendPauseEvent(context);
		if(!tracker.isTrackingOn(context)){
			return ;
		}
		
		tracker.sendStartInfo(context);
		tracker.sendResumeEvent(context);
	}

	@Override
	public void onStop(Context context) {

	}

	@Override
	public void onEvent(Context context, String sceneName) {
		String sids = tracker.createSessionId(context);
		tracker.beginScene(context,sids, sceneName);		
	}

	@Override
	public void onSceneStart(Context context, String sceneName) {
		final String startTime = DeviceInfo.getCurrentTime();
		final long curTime = System.currentTimeMillis();
		SceneEntry entry = new SceneEntry();
		entry.setName(sceneName);
		entry.setStartTime(startTime);
		entry.setTimestamp(curTime);
		pendingScenes.add(entry);
	}

	@Override
	@Deprecated
	public void onResume(Context context, String sceneName) {
		// do nothing
	}

	@Override
	public void onEnd(Context context, String sceneName) {
		
		String sid =  tracker.getSessionId(context);
		String path =  AnalyticsStore.getString("session_path", null);
		String startTime = AnalyticsStore.getString("start_time", null);
		long timestamp =AnalyticsStore.getLong("session_scene_begin_timestamp",
				(long)0);
		DebugLog.error("onSceneEnd timestamp:" + timestamp + "|" +sid + "|" + path  );
		if ( !StringUtils2.isEmpty(sid)&& !StringUtils2.isEmpty(path)&& sceneName.equalsIgnoreCase(path)&&0 != timestamp) {
			
			tracker.endScene(context,sid,sceneName, startTime,timestamp);
			pendingScenes.clear();
		}
	}

	@Override
	public void onEnd(Context context) {
		
		LogSender.getInstance().enqueue(-1, 8,0);
	}

	@Override
	@Deprecated
	public void onError(Context context) {
		
	}

	@Override
	public void onError(Context context, String sceneName) {
		// Ends the pending scene with this name and drops it from the list.
		boolean got = false;
		SceneEntry last = null;
		int sz = pendingScenes.size();
		for (int i = 0; i < sz; ++i) {
			last = pendingScenes.get(i);
			if (sceneName.equals(last.getName())) {
				tracker.endScene(context,tracker.getSessionId(context),
						last.getName(), last.getStartTime(),
						last.getTimestamp());
				got = true;
				Log.i("", "scene:" + sceneName + "  end...");
				break;
			}
		}
		if (got) {
			pendingScenes.remove(last);
		}
	}

	@Override
	public void onKill(Context context, String info) {
		final BaseRecord baseInfo = tracker.buildBaseInfo(context);
		final RecordAccessor data = RecordFactory.createRecord(4);
		data.setValue(1,AnalyticsStore.getString("session_path", null));

		data.setValue(0, info);
		
		tracker.saveRecord(context, 4,
				4, 0, baseInfo, data);
	}

	@Override
	@Deprecated
	public void onKill(Context context) {
	}

	@Override
	public void onEventWithParams(Context context,
			HashMap<String, String> map, String... events) {
		int len = events.length;
		String eventId = len > 0 ? events[0] : "";
		String groupId = len > 1 ? events[1] : "";
		String userId = len > 2 ? events[2] : "";
		String jsonInfo = len > 3 ? events[3] : "";
		
		String servelet = len > 4 ? events[4] : "";
		String v = JsonBuilder.toJson(map);
		if(!StringUtils2.isEmpty(servelet)){
			v =servelet;
		}
		String scene_path =AnalyticsStore.getString("session_path", null);;
		// Build base information.
		final BaseRecord baseInfo = tracker.buildBaseInfo(context);

		final RecordAccessor trackingInfo = RecordFactory.createRecord(2);

		trackingInfo.setValue(0, eventId);
		trackingInfo.setValue(1, groupId);
		trackingInfo.setValue(2, v);
		trackingInfo.setValue(3, jsonInfo);	
		trackingInfo.setValue(4, scene_path);
		trackingInfo.setValue(5, userId);
		trackingInfo.setValue(6, tracker.getSessionId(context));
		tracker.saveRecord(context, 3,
				2, 0, baseInfo, trackingInfo);
	}

	@Override
	public void onPause(Context context, String info) {
	
		
	}

	@Override
	public void onPause(Context context) {
		
		tracker.sendPauseEvent(context);
	}

	@Override
	public void onResume(Context context) {
		LogSender.getInstance().enqueue(-1, 12,0);
	}
}
