/*
 * Builds a new absolute-size span from the current AppConstants.textSize on each call, so a
 * changed setting applies to spans created later.
 */
package analytics;

import android.text.style.AbsoluteSizeSpan;

final class SettingTextSizeSpanFactory implements TextDecoder.SpanFactory
{

    @Override
    public Object create()
    {
        return new AbsoluteSizeSpan(9 + 2 * AppConstants.textSize);
    }

}
