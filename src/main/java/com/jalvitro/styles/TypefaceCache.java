/*
 * Maps small integer font ids to font files under the assets folder and loads each Typeface once,
 * then hands out the same instance for later requests. get turns the id into an asset path with
 * getTypefaceName, loads the font on first use, and keeps it in a static table keyed by that path.
 * The table is shared by all callers and guarded by its own lock.
 */
package com.jalvitro.styles;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
	/**
	 * Maps an asset path to its loaded Typeface. Hashtable locks each single call, but the
	 * check-then-put in get needs the outer synchronized block to be atomic.
	 */
	private static final Hashtable CACHE = new Hashtable();

	private static final String ROBOTO_REGULAR	    	= "fonts/Roboto-Regular.ttf";
	private static final String ROBOTO_THIN	    		= "fonts/Roboto-Thin.ttf";
	private static final String ROBOTO_LIGHT 			= "fonts/Roboto-Light.ttf" ;	
	private static final String ROBOTOCONDENSED_LIGHT 	= "fonts/RobotoCondensed-Light.ttf" ;
	private static final String ROBOTOCONDENSED_REGULAR = "fonts/RobotoCondensed-Regular.ttf" ;
	private static final String BELLEZA_REGULAR 		= "fonts/Belleza-Regular.ttf" ;
	private static final String RUPEE_REGULAR 			= "fonts/Rupee.ttf" ;
	
	public static Typeface get(AssetManager manager ,int id)	
	{
		String name = null;
		// With the lock held, two threads asking for the same id at once cannot both create the
		// font from assets.
		synchronized (CACHE) {
			name = getTypefaceName(id);
			// Unknown ids have no font file; Hashtable does not accept null keys
			if (name == null) {
				return null;
			}
			if (!CACHE.containsKey(name)) {
				Typeface t = Typeface.createFromAsset(manager, name);
				CACHE.put(name, t);				
			}
			Typeface t = (Typeface) CACHE.get(name);
			return t;		
		}		
	}
	
	/**
	 * Valid ids are 0 to 6, e.g. 3 gives the condensed light file. Id 5 maps to the Rupee file and
	 * 6 to Belleza, which is the reverse of the order the constants are declared in. Any other id
	 * gives null.
	 */
	private static String getTypefaceName(int fontTypeId) {
		String typeFaceName = null;
		switch (fontTypeId) {
		case 0:
			typeFaceName = ROBOTO_REGULAR;
			break;
		case 1:
			typeFaceName = ROBOTO_THIN;
			break;
		case 2:
			typeFaceName = ROBOTO_LIGHT;
			break;
		case 3 : 
			typeFaceName = ROBOTOCONDENSED_LIGHT;
			break;
		case 4 : 
			typeFaceName = ROBOTOCONDENSED_REGULAR;	
			break;
		case 5 : 
			typeFaceName = RUPEE_REGULAR;
			break;
		case 6 : 
			typeFaceName = BELLEZA_REGULAR;	
			break;
		default:
			typeFaceName =null	;	
		}	
		return typeFaceName;
	}
}
