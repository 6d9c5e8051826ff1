/*
 * Forwards each connectivity broadcast it receives to its NetworkRequestManager, which re-reads
 * the active network and picks the request pool to use.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 被用来监听网络情况的变化。
// 当有网络变化时，该receiver会调用到onReceive，刷新网络状态


class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkRequestManager manager;

    NetworkChangeReceiver(NetworkRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.updateNetworkState();
    }
}
