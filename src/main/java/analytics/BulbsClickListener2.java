/*
 * Handles a tap on the entry image: opens the page with the loaded URL and title, logs a click,
 * clears the red dot and saves the URL as seen.
 */
package analytics;

import android.view.View;

import com.quavivik.bulbs.SmallBulbsActivity;

class BulbsClickListener2
implements android.view.View.OnClickListener {
    
    @Override
    public void onClick(View v) {
        SmallBulbsActivity.start(bulbsView.context, bulbsData.url, bulbsData.title);
        BulbsUtils.reportBulbsClick(bulbsView.context);
        boolean hasNew = bulbsView.prefs.getBoolean("com.quavivik.bulbs_has_new_bulb", false);
        // Both branches yield false, so a tap always clears the stored new-item flag.
        bulbsView.updateRedPoint(hasNew ? false : hasNew);
        // showBulbs compares this saved URL with the next loaded one to decide whether the dot
        // returns.
        bulbsView.prefs.edit().putString("com.quavivik.bulbs_bulb_url", bulbsData.url).apply();
    }

    final SmallBulbsView	bulbsView;
    final BulbsInfo		bulbsData;
    
    BulbsClickListener2(SmallBulbsView smallbulbsview, BulbsInfo bulbsinfo) {
        bulbsView = smallbulbsview;
        bulbsData = bulbsinfo;
    }
}
