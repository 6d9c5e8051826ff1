/*
 * Callback that receives the NetworkInfo describing the network after a connectivity change.
 */
package analytics;

import android.net.NetworkInfo;

public interface NetworkChangeListener {
	void onNetworkChanged(NetworkInfo networkInfo);
}
