/*
 * Reads integer resources by fixed IDs from an application's Resources; a null app, null Resources
 * or a missing resource turns into a default result.
 */
package analytics;

import android.app.Application;
import android.content.res.Resources;

public class ResourceProbe {

	public static void probeIntegerResource(Application app) {
		if (null == app) {
			return;
		}
		
		Resources r = app.getResources();
		if (r == null) {
			return;
		}
		
		try {
			r.getInteger(0) ;
		} catch(Resources.NotFoundException e) {
			return ;
		}
	}
		
	public static boolean hasIntegerResource(Application app) {
		if (null == app) {
			return false ;
		}
		
		Resources r = app.getResources();
		
		if (r == null) {
			return false ;
		}
		
		try {
			// True only if the lookup completes without NotFoundException.
			r.getInteger(0xffffffff) ;
		} catch(Resources.NotFoundException e) {
			return false ;
		}
		
		return true ;
	}  
	
	public static int readIntegerResource(Application app) {
		if (null == app) {
			return 0 ;
		}
		
		Resources r = app.getResources();
		
		if (r == null) {
			return 0 ;
		}
		
		try {
			// A real resource value of 0 cannot be told apart from the not-found fallback.
			return r.getInteger(0xfffffffe) ;
		} catch(Resources.NotFoundException e) {
			return 0 ;
		}
	}
}
