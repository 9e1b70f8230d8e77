/*
 * Static helpers that adapt sizes and asset folder names to the screen: a tablet check based on
 * the configuration's screen size, a dp-to-pixel conversion that uses it, and a density folder
 * name.
 */
package com.pelnozo.quiz.cars.guess.it;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.lang.reflect.Method;

public class Utils {

	 //Convert a size in dp to pixels, doubled on tablet devices
    public static float getSizeDp(float sizeInDip, Context context){
    	// For example, 10 dp at density 1.5 gives 15 px on a phone, but on a tablet it becomes 20
    	// dp, which gives 30 px.
    	if(isTabletDevice(context))
    		sizeInDip=sizeInDip*2;
     DisplayMetrics metrics = context.getResources().getDisplayMetrics();
     float sizeInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDip , metrics );
     return sizeInPx;
    }
 
    //Check if the current device is tablet device
    public static boolean isTabletDevice(Context context) {
        boolean result = false;
    // Calls isLayoutSizeAtLeast(XLARGE) through reflection, only on API 11 and up. Below that, or
    // when the call throws, the result stays false, so only extra-large screens count as tablets.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        try {
            Configuration con = context.getResources().getConfiguration();
            Method mIsLayoutSizeAtLeast = con.getClass().getMethod("isLayoutSizeAtLeast", int.class);
            result = (Boolean) mIsLayoutSizeAtLeast.invoke(con, Configuration.SCREENLAYOUT_SIZE_XLARGE); // Configuration.SCREENLAYOUT_SIZE_XLARGE is API >= 9
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    return result;
    }
    
    /**
     * Maps low, medium and high density to ldpi, mdpi and hdpi, and every other density to xhdpi;
     * a tablet gets xhdpi whatever its density.
     */
    public static String getDpiString(Context context)
    {
    	 DisplayMetrics metrics=context.getResources().getDisplayMetrics();
		  String bmpDir="";
		  switch(metrics.densityDpi)
		  {
		  		case DisplayMetrics.DENSITY_LOW:
		  			bmpDir="ldpi";
		  			break;
		  		case DisplayMetrics.DENSITY_MEDIUM:
		  			bmpDir="mdpi";
		  			break;
		  		case DisplayMetrics.DENSITY_HIGH:
		  			bmpDir="hdpi";
		  			break;
		  		default:
		  			bmpDir="xhdpi";
		  			break;
		  }
		  if(isTabletDevice(context))
			  bmpDir="xhdpi";
		  return bmpDir;
    }
}
