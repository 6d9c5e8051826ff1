package analytics;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class TaskQueue {
	static TaskQueue instance = null;

	public static synchronized TaskQueue getInstance() {
		return Holder.INSTANCE;
	}

	static class Holder {
		public static TaskQueue INSTANCE = new TaskQueue();

		private Holder() {
		}
	}

	private TaskQueue() {
	}

	static final AtomicLong sequence = new AtomicLong(0);
	private static final int INITIAL_CAPACITY = 1;
	/**
	 * Maximum throttle for concurrent access
	 */
	private static int maxConcurrent = 1;

	Comparator<TrackedEvent> comparator = new TaskComparator(this);

	/**
	 * Priority queue of pending tasks.
	 */
	private final Queue<TrackedEvent> queue = new PriorityBlockingQueue<TrackedEvent>(
			INITIAL_CAPACITY, comparator);
	/**
	 * Tasks currently being sent.
	 */
	private final ConcurrentHashMap<Integer, TrackedEvent> inProgress = new ConcurrentHashMap<Integer, TrackedEvent>();

	LogSender.SenderCallback listener = null;

	/**
	 * Set the maximum number of concurrent requests
	 * 
	 * @param val
	 *            the new maximum
	 */
	public static void setMaxConcurrent(int val) {
		maxConcurrent = val;
	}

	public synchronized void enqueue(TrackedEvent task,
			LogSender.SenderCallback callback) {
		listener = callback;
		if (!queue.contains(task)) {
			task.setTimestamp(sequence.getAndIncrement());
			queue.add(task);	
			DebugLog.error("info:"+task.getType());
			DebugLog.error("mPostsInProgress.size():"+inProgress.size());
			DebugLog.error("mPostQueue.size():"+queue.size());
			drainQueue(listener);
		}
	}

	public synchronized void onTaskFinished(TrackedEvent task) {
		inProgress.remove(Integer.valueOf(task.getCachedHash()));
		
		DebugLog.error("info:"+task.getType());
		DebugLog.error("mPostsInProgress.size():"+inProgress.size());
		DebugLog.error("mPostQueue.size():"+queue.size());
		drainQueue(listener);
	}

	private void drainQueue(LogSender.SenderCallback listener) {
		DebugLog.error("mPostsInProgress.size():"+inProgress.size());
		while (inProgress.size() < maxConcurrent) {
			TrackedEvent task = queue.poll();
			if (null == task) {
				break;
			}
			inProgress.put(task.getCachedHash(), task);
	
			DebugLog.error("info:"+task.getType());
			SendTask  taskSend =new SendTask(listener);
			DebugLog.error("task:"+taskSend);
			taskSend.execute(task);
			DebugLog.error("");
		}
	}

}
