/*
 * Lists the apps of a filtered bind-install ad as checkable rows and, on the action button, starts
 * their downloads and reports analytics. Each row's image stores the app URL as its plain tag and
 * the check state under checkTagKey. A parallel DownloadTask list keeps that same state in its
 * hidden flag. The button notifies the continue listener, passes every task to DownloadAppService,
 * then sends one click event and one download event per task.
 */
package analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.download.DownloadAppService;
import com.hj.spread.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 绑安弹窗视图
 */
public class BindInstallView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootView;
    private LinearLayout selectLayout;
    private TextView actButton;
    /**
     * Holds one task per loaded app, in row order; a task is matched back to its row by URL.
     */
    private ArrayList<DownloadTask> adItems = new ArrayList<>();
    private ShapeDrawable buttonBackground;
    private ContinueClickListener continueListener;
    private BiCallback biCallback;
    private int solidColor = Color.parseColor("#44B336");
    private int checkTextColor = Color.parseColor("#999999");
    private int btnTextColor = Color.parseColor("#ffffff");
    private int checkNormalRes = R.drawable.icon_unselect;
    private int checkSelectRes = R.drawable.icon_select;
    private int corners = 10;
    /**
     * A value of -1 means no ad was loaded, and onClick skips BI reporting while either field
     * stays -1.
     */
    private int adId = -1;
    private int adType = -1;

    /**
     * Used as a View.setTag key, which Android requires to be an application resource id, so the
     * image's view id is reused.
     */
    private final int checkTagKey = R.id.bind_select;

    public BindInstallView(Context context) {
        super(context);
        initViews();
    }

    public BindInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes must be read before initViews, which builds the button and rows from
        // these fields; getDimension returns pixels, truncated by the cast, so 10.7 becomes 10.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BindInstallAttrs);
        solidColor = array.getColor(R.styleable.BindInstallAttrs_btnSolidColor, solidColor);
        checkTextColor = array.getColor(R.styleable.BindInstallAttrs_checkTextColor, checkTextColor);
        btnTextColor = array.getColor(R.styleable.BindInstallAttrs_btnTextColor, btnTextColor);
        corners = (int) array.getDimension(R.styleable.BindInstallAttrs_btnCorners, corners);
        checkNormalRes = array.getResourceId(R.styleable.BindInstallAttrs_checkNormal, R.drawable.icon_unselect);
        checkSelectRes = array.getResourceId(R.styleable.BindInstallAttrs_checkSelect, R.drawable.icon_select);
        array.recycle();
        initViews();
    }

    private void initViews() {
        rootView = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.bindinstall_view_layout, null);
        addView(rootView);
        setGravity(Gravity.CENTER);

        selectLayout = (LinearLayout) rootView.findViewById(R.id.bind_select_layout);
        actButton = (TextView) rootView.findViewById(R.id.bind_act_jump);
        actButton.setOnClickListener(this);

        buttonBackground = createButtonBackground();
        actButton.setBackgroundDrawable(buttonBackground);

        // Runs during construction, so the ad must already be available from BindInstallManager; a
        // null ad leaves the view with no rows.
        loadAdItems();
    }

    /**
     * For each app, inflates a row that is checked by default and creates a matching task whose
     * hidden flag is true. Calling this again appends more rows and tasks instead of replacing
     * them.
     */
    public void loadAdItems() {
        BindInstallAd ad = BindInstallManager.getInstance().filterBindInstall(getContext());
        if (ad != null) {
            adId = ad.getAdId();
            adType = ad.getAdType();

            List<AppAdItem> list = ad.getAdList();
            if (list != null) {
                for (AppAdItem item : list) {
                    String summary = item.getSummary();
                    String url = item.getActionUrl();
                    String advertName = item.getAdvertTitle();
                    View selectItem = LayoutInflater.from(getContext())
                            .inflate(R.layout.bindinstall_layout_checkbox_item, null);

                    ImageView select = (ImageView) selectItem.findViewById(R.id.bind_select);
                    TextView text = (TextView) selectItem.findViewById(R.id.bind_text);

                    // The plain tag carries the URL that the row click handler uses to find the
                    // matching task; the keyed tag carries the boolean check state.
                    select.setTag(url);
                    select.setTag(checkTagKey, true);
                    select.setImageResource(checkSelectRes);
                    text.setText(summary);
                    text.setTextColor(checkTextColor);
                    selectItem.setOnClickListener(new CheckItemClickListener());
                    selectLayout.addView(selectItem);

                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.setTitle(advertName);
                    downloadTask.setUrl(url);
                    // Starts true to match the checked row above; the row click handler flips it
                    // along with the icon.
                    downloadTask.setHidden(true);
                    adItems.add(downloadTask);
                }

                LogUtil.logInfo("bindinstallview adList size() : " + list.size());
            }
        }
    }

    /**
     * Assumes every child of selectLayout is an inflated row that contains a bind_text view.
     */
    public void refreshTextColors() {
        if (selectLayout != null && selectLayout.getChildCount() > 0) {
            int count = selectLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = selectLayout.getChildAt(i);
                TextView textView = (TextView) child.findViewById(R.id.bind_text);
                textView.setTextColor(checkTextColor);
            }
        }
    }

    public void setTextColor(int color) {
        checkTextColor = color;
        refreshTextColors();
    }

    public void setActColor(int color) {
        btnTextColor = color;
        if (actButton != null) {
            actButton.setTextColor(btnTextColor);
        }
    }

    /**
     * Recolors the existing drawable's paint in place, so unlike setCorners no new background is
     * built.
     */
    public void setSolidColor(int color) {
        solidColor = color;
        if (buttonBackground != null) {
            buttonBackground.getPaint().setColor(solidColor);
        }
    }

    /**
     * RoundRectShape fixes its radii when it is built, so a new radius means creating and
     * reapplying a new drawable.
     */
    public void setCorners(int corners) {
        this.corners = corners;
        buttonBackground = createButtonBackground();
        actButton.setBackgroundDrawable(buttonBackground);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_act_jump) {
            if (continueListener != null) {
                continueListener.onContinueClick();
            }

            // Passes every task, checked or not; each task's hidden flag carries the check state
            // of its row.
            DownloadAppService.startDownload(getContext(), adItems);
            // Events are sent only when a callback is set and an ad was loaded; for example, three
            // apps give one Bi_bind_click event and three Bi_bind_download events.
            if (biCallback != null && adId != -1 && adType != -1) {
                biCallback.onBiClick(getContext(), "Bi_bind_click", buildBiParams());

                if (adItems == null) {
                    return;
                }

                for (int i = 0; i < adItems.size(); i++) {
                    DownloadTask item = adItems.get(i);
                    if (item == null) {
                        continue;
                    }
                    biCallback.onBiDownload(getContext(), "Bi_bind_download", buildClickParams(item));
                }
            }
        }
    }

    /**
     * Builds the per-app download parameters; app_choose is "1" when the task's hidden flag is
     * set, which is the case while its row is checked.
     */
    private HashMap<String, String> buildClickParams(DownloadTask item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ad_id", String.valueOf(adId));
        params.put("ad_type", String.valueOf(adType));
        params.put("app_name", item.getTitle());
        params.put("app_choose", item.isHidden() ? "1" : "0");
        params.put("app_actionurl", item.getUrl());
        return params;
    }

    private HashMap<String, String> buildBiParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ad_id", String.valueOf(adId));
        params.put("app_net", String.valueOf(NetworkUtil2.isWifiConnected(getContext()) ? 1 : 0));
        return params;
    }

    /**
     * Toggles one row: it flips the keyed boolean tag, swaps the check icon and copies the new
     * state to the task that has the same URL.
     */
    class CheckItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            ImageView select = (ImageView) v.findViewById(R.id.bind_select);

            String tagKey = (String) select.getTag();
            // The cast unboxes the Boolean set in loadAdItems; a row without that tag would throw
            // here.
            boolean oldCheck = (boolean) select.getTag(checkTagKey);
            boolean newCheck = false;
            if (!oldCheck) {
                newCheck = true;
            } else {
                newCheck = false;
            }

            select.setTag(checkTagKey, newCheck);
            DownloadTask findItem = null;
            // An empty or missing URL skips the lookup, so only the icon changes; when URLs
            // repeat, only the first matching task is updated.
            if (tagKey != null && !"".equals(tagKey) && adItems != null) {
                for (DownloadTask item : adItems) {
                    if (item != null && item.getUrl() != null) {
                        if (tagKey.equals(item.getUrl())) {
                            findItem = item;
                            break;
                        }
                    }
                }
            }

            if (newCheck) {
                select.setImageResource(checkSelectRes);
            } else {
                select.setImageResource(checkNormalRes);
            }

            if (findItem != null) {
                findItem.setHidden(newCheck);
            }
        }

    }

    /**
     * Eight values are needed because RoundRectShape takes an x and a y radius for each of the
     * four corners; corners of 10 gives a radius of ten pixels everywhere.
     */
    private ShapeDrawable createButtonBackground() {
        float[] roundRect = {corners, corners, corners, corners, corners, corners, corners, corners};
        RoundRectShape r = new RoundRectShape(roundRect, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        shapeDrawable.getPaint().setColor(solidColor);

        return shapeDrawable;
    }

    public void setOnContinueClickListener(ContinueClickListener listener) {
        this.continueListener = listener;
    }

    public void setOnBindInstallBICallback(BiCallback callback) {
        this.biCallback = callback;
    }

    public interface ContinueClickListener {
        void onContinueClick();
    }

    public interface BiCallback {

        void onBiClick(Context context, String biEventId, HashMap<String, String> params);

        void onBiDownload(Context context, String biEventId, HashMap<String, String> params);
    }
}
