// Stand-in for the JPush SDK's InstrumentedListActivity (plain stand-in, not the real SDK).
package cn.jpush.android.api;

import android.app.ListActivity;

/**
 * The SDK's base list activity for open statistics; DeviceInfo checks the launcher activity against it.
 */
public class InstrumentedListActivity extends ListActivity {
}
