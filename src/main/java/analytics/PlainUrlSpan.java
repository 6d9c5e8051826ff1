/*
 * URLSpan subclass whose click does exactly what URLSpan does, opening the link through the
 * default handler.
 */
package analytics;

import android.text.style.URLSpan;
import android.view.View;

final class PlainUrlSpan extends URLSpan
{

    PlainUrlSpan(String url)
    {
        super(url);
    }

    @Override
    public void onClick(View widget)
    {
        super.onClick(widget);
    }
}
