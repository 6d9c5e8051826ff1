/*
 * Handles broadcasts for a WifiScanManager, reading and changing that owner's fields directly.
 * When the owner is inactive or isAvailable returns false, an intent whose int extra is 3 starts a
 * Wi‑Fi scan and polls for results. Once results appear, or 10 seconds pass, it stores
 * collectResults and unregisters the receiver, then calls finishScan if the owner is still
 * inactive. Otherwise, only in owner state 2: one action schedules handler message 5, and another,
 * while monitoring with extra value 2, flags a state change and requests a scan.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import java.util.List;

final class ScanReceiver extends BroadcastReceiver {

  private static final String[] intentKeys;
  ScanReceiver(WifiScanManager wifiScanManager, byte b) {
    this(wifiScanManager);
  }

  private ScanReceiver(WifiScanManager wifiScanManager) {
    this.owner = wifiScanManager;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (!this.owner.active || !WifiScanManager.isAvailable(this.owner.context)) {
      // A missing extra defaults to 4, which never equals 3, so such intents are ignored on this
      // path.
      if (intent.getIntExtra(intentKeys[1], 4) == 3) {
        boolean startScan = this.owner.wifiHelper.getWifiManager().startScan();
        long currentTimeMillis = System.currentTimeMillis();
        // Polls until scan results arrive or the wait times out.
        while (startScan) {
          try {
            if (intent.getIntExtra(intentKeys[1], 4) != 3) {
              return;
            }
            List<ScanResult> scanResults = this.owner.wifiHelper.getWifiManager().getScanResults();
            // A null or empty list keeps the loop spinning with no sleep between polls until the
            // timeout below.
            if (scanResults == null || scanResults.size() == 0) {
              // Scan started at t=0: an empty poll at t=10001 ms takes this branch and gives up,
              // while one at exactly 10000 ms keeps waiting.
              if (System.currentTimeMillis() - currentTimeMillis > 10000) {
                this.owner.scanData = this.owner.wifiHelper.collectResults();
                this.owner.context.unregisterReceiver(this.owner.scanReceiver);
                if (this.owner.active) {
                  return;
                } else {
                  this.owner.finishScan();
                }
                return;
              }
              continue;
            }
          } catch (Exception e) {
            // Any exception while polling is logged and ends handling, leaving the receiver
            // registered.
            DebugLog.error();
            return;
          }
          // Clearing startScan ends the loop once results are present; the same
          // store-and-unregister steps as the timeout branch follow.
          startScan = false;
          this.owner.scanData = this.owner.wifiHelper.collectResults();
          this.owner.context.unregisterReceiver(this.owner.scanReceiver);
          if (!this.owner.active) {
            this.owner.finishScan();
          }
        }
      }
    } else {
      // On this path, only owner state 2 reacts to broadcasts.
      if (this.owner.state != 2) {
        return;
      }
      String action = intent.getAction();
      if (intentKeys[2].equals(action)) {
        // Removing pending message 5 first leaves at most one such message queued from here. With
        // lastTriggerTime 3000 ms ago it is sent at once; at 5000 ms ago it is delayed 4000 ms.
        this.owner.handler.removeMessages(5);
        if (System.currentTimeMillis() - this.owner.lastTriggerTime <= 4000) {
          this.owner.handler.sendEmptyMessage(5);
          return;
        }
        this.owner.handler.sendEmptyMessageDelayed(5, 4000);
        return;
      }
      String s = intentKeys[1];
      if (!this.owner.monitoring) {
        return;
      }
      String action2 = intent.getAction();
      if (!intentKeys[0].equals(action2)) {
        return;
      }
      // Extra value 2 sets stateChanged before requestScan(false) runs, so the owner sees the flag
      // during that request.
      if (intent.getIntExtra(s, 4) == 2) {
        this.owner.stateChanged = true;
        this.owner.requestScan(false);
        DebugLog.info();
      }
    }
  }

  /**
   * The manager whose fields this receiver reads and mutates; set once in the constructor.
   */
  final WifiScanManager owner;

  // Decodes the string constants.
  static {
    String[] filenameNum = new String[3];
    String str = "\006\015'?D\016\007m#N\023M4$M\016M\024\004m.<\020\031j3&\034\016c&-\004\010o";
    int v = -1;

    while (true) {
      char[] charArray = str.toCharArray();
      int length = charArray.length;
      int index = 0;
      // Uses the same position-keyed XOR scheme; v steps -1, 0, 1 and fills indexes 0, 1 and 2 in
      // turn before the outer loop breaks.
      for (char c = charArray[index];; c = charArray[index]) {
        int key = 43 ^ c;
        switch (index % 5) {
          case 0:
            key = 103 ^ c;
            break;
          case 1:
            key = 99 ^ c;
            break;
          case 2:
            key = 67 ^ c;
            break;
          case 3:
            key = 77 ^ c;
            break;
          default:
            break;
        }
        charArray[index] = (char) key;
        index++;
        if (length <= index) {
          break;
        }
      }
      str = new String(charArray).intern();

      switch (v) {
        case 0:
          filenameNum[1] = str;
          v = 1;
          str = "\006\015'?D\016\007m#N\023M4$M\016M\020\016j)<\021\010x2/\027\036";
          continue;
        case 1:
          filenameNum[2] = str;
          break;
        default:
          filenameNum[0] = str;
          v = 0;
          str = "\020\012%$t\024\027\0429N";
          continue;
      }
      break;
    }
    intentKeys = filenameNum;
  }
}
