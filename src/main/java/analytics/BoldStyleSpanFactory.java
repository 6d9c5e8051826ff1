/*
 * Supplies TextDecoder with a new bold StyleSpan on each call, one instance per styled range.
 */
package analytics;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

final class BoldStyleSpanFactory implements TextDecoder.SpanFactory
{

    @Override
    public Object create()
    {
        return new StyleSpan(Typeface.BOLD);
    }

}
