/*
 * Keeps the radio buttons in MainActivity's dotGroup in step with its ViewPager by checking the
 * button whose index matches the selected page. It also logs every pager callback.
 */
package analytics;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.hj.cet4.ui.MainActivity;

/**
 * main view pager change listener
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        // getChildAt returns null for an index outside dotGroup, and children that are not a
        // RadioButton are skipped, so a page without a matching button changes nothing.
        View view = activity.dotGroup.getChildAt(arg0);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
        Log.i("mViewPager+onPageSelected", arg0 + "");
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.i("mViewPager+onPageScrolled", arg0 + "," + arg1 + "," + arg2);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Log.i("mViewPager+onPageScrollStateChanged", arg0 + "");
    }
}
