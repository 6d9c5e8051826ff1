package analytics;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Creates a new green span on each call, so no two ranges share one span.
 */
final class GreenColorSpanFactory implements TextDecoder.SpanFactory
{

    @Override
    public Object create()
    {
        return new ForegroundColorSpan(Color.parseColor("#006200"));
    }

}
