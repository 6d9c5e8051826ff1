/*
 * Builds one SpannableString of all promoter titles joined by " | ". joinTitles produces the text
 * and fills a range array, one entry per promoter, each carrying a random-color span and a
 * clickable span. buildSpannedText then applies those spans plus black spans for the separators.
 */
package com.umeng.newxp.view.text;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PromoterSpanBuilder {
	ExchangeDataService dataService;

	public PromoterSpanBuilder(ExchangeDataService dataService) {
		this.dataService = dataService;
	}

	/**
	 * Returns null for a null or empty list.
	 */
	public SpannableString buildSpannedText(List<Promoter> promoters) {
		if ((null == promoters) || (promoters.size() == 0)) {
			return null;
		}
		SpanRange[] ranges = new SpanRange[promoters.size()];
		String titles = joinTitles(promoters, " | ", ranges);
		SpannableString spared = new SpannableString(titles);

		for (SpanRange spanRange : ranges) {
			for (Object span : spanRange.spans) {
				spared.setSpan(span, spanRange.start, spanRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The condition skips the last title, whose computed separator range runs past the end
			// of the text.
			int start = spanRange.end + 1;
			int end = start + " | ".length();
			if (end < spared.length()) {
				for (Object span : createSeparatorSpans()) {
					spared.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spared;
	}

	private Collection<Object> createSeparatorSpans() {
		List<Object> results = new ArrayList<Object>();
		results.add(new ForegroundColorSpan(Color.BLACK));
		return results;
	}

	private int randomColor() {
		return Color.argb(255, (int) (Math.random() * 256), (int) (Math.random() * 256),
				(int) (Math.random() * 256));
	}

	/**
	 * Offsets advance by title length plus separator length. For example, "ab" and "cde" give
	 * ranges [0,2) and [5,8) inside the 8-character text "ab | cde".
	 */
	private String joinTitles(List<Promoter> promoters, String separator, SpanRange[] ranges) {
		int offset = 0;
		int j = 0;
		StringBuilder sb = new StringBuilder();
		int count;
		if (promoters == null)
			count = 0;
		else
			count = promoters.size();

		for (int i = 0; i < count; i++) {
			Promoter p = promoters.get(i);
			int start = offset;
			int end = start + p.title.length();
			offset = end + separator.length();

			sb.append(p.title);
			if (i < (count - 1)) {
				sb.append(separator);
			}
			if ((ranges != null) && (j < ranges.length)) {
				ranges[j++] = new SpanRange(start, end)
						.addSpan(new ClickableSpan() {
							@Override
							public void onClick(View widget) {

							}

							@Override
							public void updateDrawState(TextPaint ds) {
								ds.setColor(Color.RED);
								ds.setUnderlineText(false);
							}
						});
			}
		}
		return sb.toString();
	}

	/**
	 * Half-open character range [start, end) with the spans to apply over it; the constructor adds
	 * a random-color span first.
	 */
	class SpanRange {
		int start;
		int end;
		Collection<Object> spans = new ArrayList<Object>();

		SpanRange(int start, int end) {
			this.start = start;
			this.end = end;
			spans.add(new ForegroundColorSpan(randomColor()));
		}

		SpanRange addSpan(Object span) {
			spans.add(span);
			return this;
		}
	}
}
