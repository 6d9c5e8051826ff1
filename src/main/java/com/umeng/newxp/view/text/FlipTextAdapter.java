/*
 * Asks for promoter data asynchronously as soon as it is constructed. When the data arrives it
 * filters it and either hands it to a MarqueeWebView, when the service's displayType is
 * "text_marquee", or builds a ViewFlipper holding two single-line TextViews. The two views are
 * reused: each time an out-animation ends, switchView loads the next PromoterQueue item into the
 * view that just left. firstPromoter and secondPromoter record which item each view holds, and the
 * click spans read them to tell which item was tapped. Shown reports go out when the views are
 * first attached and again on every flip.
 */
package com.umeng.newxp.view.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PromoterClickHandler;
import com.umeng.newxp.controller.PromoterQueue;
import com.umeng.newxp.controller.XpListenersCenter;
import com.umeng.newxp.resource.ResourceIds;

import java.util.List;

public class FlipTextAdapter extends ExchangeTextAdapter
		implements
			Animation.AnimationListener {

	private static final String TEXT_MARQUEE_TYPE = "text_marquee";

	private TextView firstView;
	private TextView secondView;
	/**
	 * A positive value forces this size in sp on every title; zero or a negative value makes each
	 * title use its promoter's text_size.
	 */
	private final int textSize;
	private List<Promoter> promoters;
	private PromoterQueue promoterQueue;
	private ViewFlipper flipper;

	public ViewGroup container;

	/**
	 * Item currently bound to firstView, and below it the one bound to secondView. switchView
	 * replaces them and the click span reads them, so they must stay in step with the views' text.
	 */
	private PromoterQueue.Item firstPromoter;
	private PromoterQueue.Item secondPromoter;

	private final static String TEXT_TYPE = "text";
	private static final int ANIMATION_DURATION = 300;

	private static final int BLACK_COLOR = 0xFF000000;

	public FlipTextAdapter(Context context, ViewGroup container, int textSize,
			ExchangeDataService dataService) {
		super(context, dataService);
		this.container = container;
		this.textSize = textSize;

		XpListenersCenter.ExchangeDataRequestListener listener = new XpListenersCenter.ExchangeDataRequestListener() {

			@Override
			public void dataReceived(int errorCode, List<Promoter> list) {
				if (errorCode == 0) {
					Log.info(ExchangeConstants.LOG_TAG,
							"failed to get request data");
				} else {
					onDataReceived(list);
				}
			}
		};

		// The request starts at construction, so the container must already be able to take child
		// views; the listener's data ends up in onDataReceived, which adds them.
		dataService.requestDataAsyn(this.context, listener);
	}

	protected void initViews(ViewGroup container) {
		// Slots 2 and 3 of the service's timeLine hold the times when view building starts and
		// when the flipper has been added to the container.
		dataService.timeLine[2] = System.currentTimeMillis();
		flipper = new ViewFlipper(context);
		ViewGroup.LayoutParams toParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Flips every 3000 ms in debug mode and every REFRESH_INTERVAL otherwise.
		flipper.setFlipInterval(ExchangeConstants.DEBUG_MODE
				? 3000
				: ExchangeConstants.REFRESH_INTERVAL);
		flipper.setLayoutParams(toParams);

		firstView = new TextView(context);
		ViewGroup.LayoutParams textViewParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		firstView.setSingleLine(true);
		firstView.setTextColor(Color.BLACK);
		firstView.setEllipsize(TextUtils.TruncateAt.END);
		firstView.setLayoutParams(textViewParams);

		secondView = new TextView(context);
		ViewGroup.LayoutParams textViewParams2 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		secondView.setSingleLine(true);
		secondView.setTextColor(Color.BLACK);
		secondView.setEllipsize(TextUtils.TruncateAt.END);
		secondView.setLayoutParams(textViewParams2);

		// Binds the first two queue items before the views are added to the flipper.
		bindPromoters();

		setFlipAnimations(flipper);
		flipper.addView(firstView);
		flipper.addView(secondView);
		// With a single promoter the flipper never starts, so onAnimationEnd and switchView never
		// run and firstView stays on screen.
		if (promoters.size() > 1)
			flipper.startFlipping();

		container.addView(flipper);
		dataService.timeLine[3] = System.currentTimeMillis();
		// The first visible item is reported here; later items are reported from switchView.
		reportPromoterShown(firstPromoter);
	}

	private void bindPromoters() {
		TextView child = firstView;
		TextView child2 = secondView;

		firstPromoter = promoterQueue.next();
		secondPromoter = promoterQueue.next();

		setTextContent(child, firstPromoter.promoter);
		setTextContent(child2, secondPromoter.promoter);

		// Without LinkMovementMethod the ClickableSpan built in buildClickableTitle would draw but
		// never receive taps.
		child.setLinksClickable(true);
		if (child.getLinksClickable())
			child.setMovementMethod(LinkMovementMethod.getInstance());
		child2.setLinksClickable(true);
		if (child2.getLinksClickable())
			child2.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * A positive textSize wins. Otherwise the promoter's label is parsed, for example "12" gives
	 * 12 sp and an unknown label gives 14 sp.
	 */
	private void setTextContent(TextView textView, Promoter promoter) {
		textView.setText(buildClickableTitle(promoter));
		if (textSize > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		} else {
			try {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						parseTextSize(promoter.text_size));
			} catch (NumberFormatException e) {
				Log.e(ExchangeConstants.LOG_TAG,
						"Hypertextlink adapter textsize error:"
								+ promoter.text_size);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
		}
	}

	private void setFlipAnimations(ViewFlipper flipper) {
		Animation inAnimation = AnimationUtils.loadAnimation(context,
				ResourceIds.inAnimation(context));
		Animation outAnimation = AnimationUtils.loadAnimation(context,
				ResourceIds.outAnimation(context));
		// Only the out-animation has a listener, so onAnimationEnd, and with it switchView, runs
		// once per flip.
		outAnimation.setAnimationListener(this);

		// Both animations are set to 300 ms, replacing whatever duration the loaded resources
		// give.
		inAnimation.setDuration(ANIMATION_DURATION);
		outAnimation.setDuration(ANIMATION_DURATION);
		flipper.setInAnimation(inAnimation);
		flipper.setOutAnimation(outAnimation);
	}

	/**
	 * Runs after the outgoing view finishes, so the current view is the one that just came in and
	 * the other view is refilled. For example, with firstView on A and secondView on B, after a
	 * flip to secondView the else branch reports B and loads the next item C into firstView.
	 */
	protected void switchView() {
		TextView child = (TextView) flipper.getCurrentView();
		TextView nextChild;
		PromoterQueue.Item newPromoter = promoterQueue.next();
		if (null != child && child == firstView) {
			nextChild = secondView;
			reportPromoterShown(firstPromoter);
			secondPromoter = newPromoter;
		} else {
			nextChild = firstView;
			reportPromoterShown(secondPromoter);
			firstPromoter = newPromoter;
		}

		setTextContent(nextChild, newPromoter.promoter);
	}

	/**
	 * Returns null when the title or url is empty, which leaves the TextView with no text.
	 * Otherwise one span covers the whole title.
	 */
	private SpannableString buildClickableTitle(final Promoter promoter) {
		if (TextUtils.isEmpty(promoter.title)
				|| TextUtils.isEmpty(promoter.url)) {
			return null;
		}
		SpannableString spannedTitle = new SpannableString(promoter.title);
		spannedTitle.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				int color = BLACK_COLOR;
				try {
					// Color.parseColor throws on a format it does not accept; in that case the
					// title stays black.
					color = Color.parseColor(promoter.text_color);
				} catch (Exception e) {
					Log.e(ExchangeConstants.LOG_TAG, "Parse color error;[parse code:"
							+ promoter.text_color + "]");
				}
				ds.setColor(color);
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				// Picks the item by which view was tapped; any widget other than firstView
				// resolves to secondPromoter.
				PromoterQueue.Item data = (null != widget && widget == firstView)
						? firstPromoter
						: secondPromoter;
				PromoterClickHandler.handleClick(data, context, dataService, false, 0);
			}
		}, 0, promoter.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannedTitle;
	}

	private void onDataReceived(List<Promoter> list) {
		// A null or empty list does nothing. The queue is built before the filtered list is
		// checked, so it exists even when filtering leaves nothing.
		if ((null != list) && (list.size() > 0)) {
			promoters = filterValidPromoters(list);

			promoterQueue = new PromoterQueue(promoters);
			if ((null == promoters) || (promoters.size() == 0)) {
				return;
			}
			// Trims displayType and compares it with "text_marquee"; a null displayType would
			// throw here.
			if (TEXT_MARQUEE_TYPE.equals(dataService.displayType.trim())) {
				showMarquee(container);
			} else {
				initViews(container);
			}
		}
	}

	/**
	 * The marquee view is full width with wrap-content height, and it renders itself once layout
	 * gives it a size.
	 */
	private void showMarquee(ViewGroup container) {

		MarqueeWebView webview = new MarqueeWebView(context);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setData(dataService, promoters);
		container.addView(webview, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		switchView();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
