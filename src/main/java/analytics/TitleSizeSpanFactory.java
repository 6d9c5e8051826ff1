/*
 * Supplies TextDecoder with a new fixed 38-pixel absolute-size span on each call.
 */
package analytics;

import android.text.style.AbsoluteSizeSpan;

final class TitleSizeSpanFactory implements TextDecoder.SpanFactory
{

    @Override
    public Object create()
    {
        return new AbsoluteSizeSpan(38);
    }

}
