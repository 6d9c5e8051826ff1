package analytics;

import java.util.Comparator;

class TaskComparator implements Comparator {
	final TaskQueue queue;

	TaskComparator(TaskQueue queue) {
		this.queue = queue;
	}
	@Override
	public int compare(Object task1, Object task2) {
		return compareTasks((TrackedEvent) task1, (TrackedEvent) task2);
	}

	public int compareTasks(TrackedEvent task1, TrackedEvent task2) {
		int level1 = task1.getLevel();
		int level2 = task2.getLevel();
		if (level2 > level1) {
			return 1;
		} else if (level2 < level1) {
			return -1;
		} else {
			return task1.getTimestamp() < task2.getTimestamp() ? -1 : 1;
		}
	}
}
