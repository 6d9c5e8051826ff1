/*
 * Two unrelated static helpers: one reports whether the device has an active network in the
 * connected state, the other builds a drawable that shows one image while pressed and another
 * otherwise.
 */
package analytics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DrawableUtil
{
	/**
	 * Returns true only when the connectivity service exists, an active network exists, and that
	 * network is both isConnected and in state CONNECTED; any exception falls through to false.
	 */
	public static boolean isNetworkConnected(Context context){  
	    try{  
	        ConnectivityManager connectivity = (ConnectivityManager)  
	                context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        if (connectivity != null) 
			{  
	            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();  
	            if (networkInfo != null) 
				{  
	                if (networkInfo.isConnected()) 
					{  
	                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) 
						{  
	                        return true;  
	                    }  
	                }  
	            }  
	        }  
	    }
		catch (Exception e)
		{}
	  
	    return false;
	}
	
	public static StateListDrawable createSelector(Context context,int normalId,int pressedId)
	{   
		StateListDrawable drawable = new StateListDrawable();        
		Drawable d1 = context.getResources().getDrawable(normalId);   
		Drawable d2 = context.getResources().getDrawable(pressedId);   
		// A StateListDrawable uses the first state set that matches, so the pressed entry must
		// come before the enabled one, and the empty catch-all set must come last.
		drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, d2);    
		drawable.addState(new int[] { android.R.attr.state_enabled }, d1);    
		drawable.addState(new int[] { }, d1);    
		return drawable;
	}
	
}
