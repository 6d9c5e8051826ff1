/*
 * Hosts a Umeng exchange ad in a layout declared in XML, creating an AdExchangeController that
 * places the ad into this view.
 */
package analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quavivik.appwall.R;

/**
 * Ad view whose Umeng code is read from the codeumeng attribute in your xml,
 * or set with setUmengCode.
 */
public class UmengAdView extends RelativeLayout
{
    private Context context;
    private String umengCode;
    private TypedArray attributes;
    /**
     * Static, so the newest controller from any UmengAdView replaces the one stored earlier.
     */
    public static AdExchangeController adController;
    
    public  UmengAdView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.context = context;
        attributes = context.obtainStyledAttributes(attributeSet, R.styleable.umeng);
        umengCode = attributes.getString(R.styleable.umeng_codeumeng);
    }
    
    /**
     * A null or empty codeumeng attribute leaves adController unchanged and loads no ad.
     */
    public void initAd()
    {
        if (umengCode != null && ! umengCode.equals(""))
        {
            adController = new AdExchangeController(this,context, umengCode);
        }
    }

    
    /**
     * Unlike initAd, this builds a controller even for a null or empty code.
     */
    public void setUmengCode(String umengCode)
    {
        this.umengCode = umengCode;
        adController = new AdExchangeController(this,context, umengCode);
    }

    
    public String getUmengCode()
    {
        // Throws instead of returning a null or empty code, so callers learn that no code was
        // configured.
        if (umengCode == null || umengCode.equals(""))
        {
            throw (new IllegalStateException("ADView getUmengCode result is null."));
        }
        return umengCode;
    }
}
