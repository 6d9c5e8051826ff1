package analytics;

import android.content.Context;

/**
 * Captures a scanner and a context so that when any thread later runs this, it calls scan on that
 * scanner with that context.
 */
final class ContextRunnable implements Runnable {
  ContextRunnable(WifiScanner wifiScanner, Context context) {
    this.owner = wifiScanner;
    this.context = context;
  }

  @Override
  public final void run() {
    this.owner.scan(this.context);
  }

  final WifiScanner owner;
  final Context context;
}
