package analytics;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 课文正文控件：可查词（WordSearchView），并把课文文字中的标记（见 TextDecoder）显示为样式。
 * 保存未排版的原文，阅读设置改变后 refresh() 按新的字号、行距重新排版。
 */
public class ContentView extends WordSearchView {
	private String source; // 未排版的原文（含标记）

	public ContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentView(Context context) {
		super(context);
	}

	/** 纯文字按标记排版后显示；已带样式的文字（如查词时的高亮）原样显示 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text == null || text instanceof Spanned) {
			super.setText(text, type);
			return;
		}
		source = text.toString();
		super.setText(TextDecoder.toSpannable(source), type);
	}

	/** 按当前的阅读设置重新排版 */
	public void refresh() {
		setTextSize(AppConstants.textSize);
		setLineSpacing(AppConstants.spacing, 1.f);
		if (source != null) {
			highlightSpan = null;
			spannableText = null;
			super.setText(TextDecoder.toSpannable(source), BufferType.NORMAL);
		}
	}

	/** 未排版的原文 */
	public String getSource() {
		return source;
	}
}
