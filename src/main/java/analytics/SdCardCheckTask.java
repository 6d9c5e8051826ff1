package analytics;

import android.util.Log;

/**
 * Task that flushes the owner's pending log entries to file when storage is available; otherwise
 * it logs a warning under the owner's tag.
 */
class SdCardCheckTask extends TaskExecutor.Task {
    // access to enclosing class.
    final PushLogger owner;

    SdCardCheckTask(PushLogger owner) {
        this.owner = owner;
    }

    @Override
    public void persist() {
        // With no pending entries, nothing is written and storage is not checked.
        if (PushLogger.pending.isEmpty()) {
            return;
        }
        try {
            if (FileUtils2.isStorageAvailable()) {
                owner.flushToFile();
            } else {
                Log.w(owner.tag, "SDCard is unavailable.");
            }
        } catch (Exception e) {
            // Any exception from the check or the flush is logged, so the task returns normally.
            Log.e(owner.tag, "", e);
        }
    }
}
