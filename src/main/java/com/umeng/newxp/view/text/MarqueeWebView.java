package com.umeng.newxp.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.CommonParams;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PromoterClickHandler;
import com.umeng.newxp.controller.PromoterQueue;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

public class MarqueeWebView extends WebView {
	private List<Promoter> promoters;
	/**
	 * Size in sp, taken from the first promoter in setData; used both as the WebView default font
	 * size and for width measurement.
	 */
	float textSize;
	int viewWidth;
	int viewHeight;

	private ExchangeDataService dataService;
	/**
	 * Set after the first report so that later re-renders, for example on resize, do not report
	 * again.
	 */
	boolean reported = false;

	public MarqueeWebView(Context context) {
		super(context);
		configureWebView(this);
	}

	/**
	 * Joins the title links with colored " | " separators. Each separator takes the color of the
	 * promoter before it, and none follows the last title. Two promoters give link0 +
	 * separator(color0) + link1; a null list gives "".
	 */
	String buildLinkedTitles(List<Promoter> promoterList) {
		StringBuilder sb = new StringBuilder();
		int count;

		if (promoterList != null)
			count = 0 + promoterList.size();
		else
			count = 0;

		for (int i = 0; i < count; i++) {
			Promoter p = promoterList.get(i);
			String color = p.text_color;
			sb.append(buildPromoterLink(i, p.title, color) + (i < (count - 1) ? wrapColor(color) : ""));
		}
		return sb.toString();
	}

	/**
	 * Plain-text form, for example "A | B", used only to measure width against the view.
	 */
	private String joinTitles(List<Promoter> promoters) {
		StringBuilder sb = new StringBuilder();
		int count;
		if (promoters != null)
			count = 0 + promoters.size();
		else
			count = 0;
		for (int i = 0; i < count; i++) {
			Promoter p = promoters.get(i);
			sb.append(p.title + (i < (count - 1) ? SEPARATOR : ""));
		}
		return sb.toString().trim();
	}

	private static final String SEPARATOR = " | ";

	private String wrapColor(String colorStr) {
		// The color value is HTML-escaped before it goes into the style attribute.
		return String.format("<span style='color:%s'>%s</span>", TextUtils.htmlEncode(colorStr), SEPARATOR);

	}

	/**
	 * id becomes the link suffix that shouldOverrideUrlLoading parses back into a list index; the
	 * title is trimmed and HTML-escaped.
	 */
	private String buildPromoterLink(int id, String name, String color) {
		return String.format(
				"<a href='native://number_%d' style='text-decoration: none;'><span style='color:%s'>%s</span></a>",
				id, TextUtils.htmlEncode(color), TextUtils.htmlEncode(name.trim()));
	}

	/**
	 * Format arguments are width, height and content. The touch handlers stop the marquee on
	 * touchstart and restart it on touchend or touchcancel.
	 */
	static final String MARQUEE_HTML_TEMPLATE = "<html><div style='background-color:transparent;color:transparent; overflow: hidden; white-space: nowrap;'" +
			"ontouchend='marqueeStart(event);' ontouchcancel='marqueeStart(event);' ontouchstart='marqueeStop(event);'>" +
			"<marquee id='marquee' align='left' behavior='scroll' bgcolor='transparent' direction='left' width='%s' height='%s'" +
			"loop='-1' scrollamount='10' scrolldelay='100'>%s</marquee></div></html><script>" +
			"element.addEventListener('touchstart', touchStart, false);" +
			"element.addEventListener('touchmove', touchMove, false);" +
			"element.addEventListener('touchend', touchEnd, false);" +
			"element.addEventListener('touchcancel', touchCancel, false);" +
			"function marqueeStop(event) {" +
			"var m = document.getElementById('marquee');" +
			"m.stop();" +
			"}" +
			"function marqueeStart(event) {" +
			"var m = document.getElementById('marquee');" +
			"m.start();" +
			"}" +
			"</script>";

	/**
	 * A single %s for the content, with no scrolling.
	 */
	static final String STATIC_HTML_TEMPLATE = "<html><div style='background-color:transparent;color:transparent;" +
			"overflow: hidden; white-space: nowrap;'>%s</div></html>";

	/**
	 * Records the new size and re-renders only while the view is VISIBLE (visibility value 0).
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		if (0 == getVisibility()) {
			renderContent(promoters);
		}
	}

	/**
	 * The text size comes from the first promoter only, and is 0 when there are none. In random
	 * mode it is replaced by a value in [10, 30).
	 */
	public void setData(ExchangeDataService dataService, List<Promoter> promoters) {
		this.dataService = dataService;
		this.promoters = promoters;
		if ((this.promoters != null) && (this.promoters.size() > 0)) {
			this.textSize = ExchangeTextAdapter.parseTextSize(this.promoters.get(0).text_size);
		} else {
			this.textSize = 0;
		}
		if (useRandomFlag) {
			this.textSize = 10 + (new Random().nextFloat() * 20);
		}
		// Renders right away only when layout has already given a size; otherwise onSizeChanged
		// renders later.
		if (viewWidth > 0 || viewHeight > 0) {
			renderContent(this.promoters);
		}
		requestLayout();
	}

	/**
	 * A null or empty list hides the view without loading anything.
	 */
	private void renderContent(List<Promoter> promoterList) {
		String html = null;
		if ((promoterList != null) && (promoterList.size() > 0)) {
			setVisibility(View.VISIBLE);
			// The cast truncates the size, so 10.5 gives a default font size of 10.
			this.getSettings().setDefaultFontSize((int) textSize);

			int textSizePx = (int) MarqueeWebView.spToPx(this.getContext(), textSize);
			Paint p = new Paint();
			p.setTextSize(textSizePx);

			// Scroll only when the titles do not fit into the view
			if (p.measureText(joinTitles(promoters)) < viewWidth) {
				html = String.format(STATIC_HTML_TEMPLATE, buildLinkedTitles(promoters));
			} else {
				html = String.format(MARQUEE_HTML_TEMPLATE, "110%", "-1", buildLinkedTitles(promoters));
			}

			// In random mode a coin toss picks marquee or static, overriding the width check
			// above.
			if (useRandomFlag) {
				if (new Random().nextBoolean()) {
					html = String.format(MARQUEE_HTML_TEMPLATE, "100%", "-1", buildLinkedTitles(promoters));
				} else {
					html = String.format(STATIC_HTML_TEMPLATE, buildLinkedTitles(promoters));
				}
			}
			this.clearView();
			this.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			requestLayout();

			// The report is sent once, after the first successful load.
			if (!reported) {
				reportShown();
				reported = true;
			}
		} else {
			setVisibility(View.INVISIBLE);
		}
	}

	private void reportShown() {
		Context context = getContext();

		ReportRequest request = new ReportRequest.Builder(context).setActionType(0)
				.setPageLevel(0).setFilterType(0).setTimeConsuming(dataService.getTimeConsuming())
				.setLayoutType(dataService.layoutType).
				setPromoters(promoters.toArray(new Promoter[promoters.size()])).setCommonParams(CommonParams.create(context, dataService))
				.setSlotId(dataService.slot_id).setSession(dataService.sessionId, dataService.psid).build();

		XpReportClient reportClient = new XpReportClient(context);
		reportClient.sendAsync(request, null);
	}

	/**
	 * Converts through the display metrics; for example, at density 2, 10 dp gives 20 px.
	 */
	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * sp also follows the user's font scale; at density 2 and font scale 1, 14 sp gives 28 px.
	 */
	public static float spToPx(Context context, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}

	/**
	 * JavaScript must be on for the marquee stop and start touch script.
	 */
	public void configureWebView(WebView webView) {
		WebSettings set = webView.getSettings();
		set.setJavaScriptEnabled(true);

		if (Build.VERSION.SDK_INT > 7) {
			set.setPluginState(WebSettings.PluginState.ON);
		}

		set.setSupportZoom(false);
		set.setBuiltInZoomControls(false);
		set.setAllowFileAccess(true);
		set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		set.setUseWideViewPort(false);

		if (Build.VERSION.SDK_INT >= 8) {
			set.setLoadWithOverviewMode(true);
			set.setDatabaseEnabled(true);
			set.setDomStorageEnabled(true);
			set.setGeolocationEnabled(true);
			set.setAppCacheEnabled(true);
		}

		// setDisplayZoomControls is called through reflection on API 11 and above; any failure is
		// logged and otherwise ignored.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Method method = WebSettings.class
						.getDeclaredMethod("setDisplayZoomControls",
								new Class[]{boolean.class});
				method.setAccessible(true);
				method.invoke(set, new Object[]{Boolean.valueOf(false)});
			} catch (Exception e) {
				Log.e(ExchangeConstants.LOG_TAG, "", e);
			}
		}

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links carry the index of the clicked promoter
				if (url.startsWith("native://number_")) {
					Integer numberInteger = 0;
					try {
						numberInteger = Integer.parseInt(url.substring(
								"native://number_".length(), url.length()));
						Promoter p = promoters.get(numberInteger);
						PromoterClickHandler.handleClick(
								new PromoterQueue.Item(p, numberInteger),
								MarqueeWebView.this.getContext(),
								MarqueeWebView.this.dataService, false, numberInteger);
					} catch (Exception e) {
					}
				}
				return true;
			}

		});
	}

	// When set, text size and layout are chosen at random
	static boolean useRandomFlag = false;
}
