/*
 * Holds one event's code, type, level, timestamp and label list, and decides equality by the event
 * code alone.
 */
package analytics;

import java.util.ArrayList;

public class TrackedEvent {

	long eventId; // 事件代码
	int type; // 事件类型
	int level;
	long timestamp;
	ArrayList<Long> labels;
	/**
	 * Set from Object.hashCode() at construction, because this class does not override hashCode,
	 * and never updated afterwards.
	 */
	int cachedHash;

	public TrackedEvent(long eventId, int type, int level) {
		this.eventId = eventId;
		this.type = type;
		this.level = level;
		this.cachedHash = hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Two events with the same eventId are equal whatever their type, level, timestamp or
		// labels.
		return o instanceof TrackedEvent && ((TrackedEvent)o).eventId == eventId;
	}


	public long getEventId() {
		return eventId;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public ArrayList<Long> getLabels() {
		return labels;
	}

	public void setLabels(ArrayList<Long> labels) {
		this.labels = labels;
	}

	public int getCachedHash() {
		return cachedHash;
	}

}
