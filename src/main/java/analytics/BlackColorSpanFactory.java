/*
 * Supplies TextDecoder with a new black foreground-color span on each call, so each styled range
 * gets its own span object.
 */
package analytics;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

final class BlackColorSpanFactory implements TextDecoder.SpanFactory
{

    @Override
    public Object create()
    {
        return new ForegroundColorSpan(Color.parseColor("#000000"));
    }

}
