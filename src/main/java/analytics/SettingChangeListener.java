/*
 * Passes the settings screen's change callback on to the content screen through onSectionsChanged,
 * once for each change.
 */
package analytics;

import com.hj.cet4.ui.ContentActivity;
import com.hj.cet4.ui.SettingActivity;

public class SettingChangeListener
    implements SettingActivity.SettingChangeListener {
    final ContentActivity activity;
    public SettingChangeListener(
        ContentActivity activity
    ) {
        this.activity = activity;
    }
    @Override
    public void onSettingChanged() {
        activity.onSectionsChanged();
    }
}
