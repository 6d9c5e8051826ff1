/*
 * Declares a probe that handles intents, reports network info and elapsed time, and binds a
 * thread.
 */
package analytics;

import android.content.Intent;
import android.net.NetworkInfo;

public interface NetworkProbe {
    abstract void handleIntent(Intent intent);
    abstract NetworkInfo getNetworkInfo();
    abstract long getElapsedTime();
    abstract void bindThread(Thread thread);
}
