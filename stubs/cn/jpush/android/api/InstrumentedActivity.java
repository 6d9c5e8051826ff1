// Stand-in for the JPush SDK's InstrumentedActivity (plain stand-in, not the real SDK).
package cn.jpush.android.api;

import android.app.Activity;

/**
 * The SDK's base activity for open statistics; DeviceInfo checks the launcher activity against it.
 */
public class InstrumentedActivity extends Activity {
}
