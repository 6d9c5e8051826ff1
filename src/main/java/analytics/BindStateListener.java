/*
 * Turns connection state changes into PushConnectionHelper calls: binded triggers bind-success
 * handling followed by push initialization, and unbind reports a disconnection with a fixed code
 * and message.
 */
package analytics;

import com.xiaomi.push.service.XMPushService;

public class BindStateListener implements ClientManager.ClientInfo.ConnectionListener {

    final XMPushService service;

    public BindStateListener(XMPushService service) {
        this.service = service;
    }

    @Override
    public void onStateChanged(ClientManager.ConnectionState prevState, ClientManager.ConnectionState curState, int error) {
        if (curState == ClientManager.ConnectionState.binded) {
            PushConnectionHelper.onBindSucceeded(service);
            PushConnectionHelper.initPush(service);
        } else if (curState == ClientManager.ConnectionState.unbind) {
            PushConnectionHelper.onDisconnected(service, 70000001, " the push is not connected.");
        }
    }
}
