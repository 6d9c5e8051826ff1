/*
 * Turns the checking of a tab radio button into a page change on MainActivity's ViewPager, using
 * the button's tag as the page index.
 */
package analytics;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.hj.cet4.ui.MainActivity;

/**
 * main tab check change listener
 */
public class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;
    final RadioButton button;

    public TabCheckedListener(MainActivity activity, RadioButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so only the newly checked button moves the pager. The tag must
        // hold an Integer, or the cast fails.
        if (isChecked) {
            MainActivity.getViewPager(activity).setCurrentItem((Integer) button.getTag());
        }
    }
}
