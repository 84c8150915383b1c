package media.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ScreenAdapter {

    public static final float SCALE_4X = 4;
    public static final float SCALE_3X = 3;// 1260
    public static final float SCALE_2X = 2;// 940
    public static final float SCALE_1_5X = 1.5F;// 765
    public static final float SCALE_1_33X = 1.3312501F;// 630
    public static final float SCALE_1X = 1;
    
    public static void adaptScreen(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        
        float oriDensity = displayMetrics.density;
    	float newDensity;
    	if (displayMetrics.heightPixels > 1800) {
    		newDensity = SCALE_4X;
    	} else if (displayMetrics.heightPixels > 1260) {
    		newDensity = SCALE_3X;
    	} else if (displayMetrics.heightPixels > 940) {
    		newDensity = SCALE_2X;
    	} else if (displayMetrics.heightPixels > 765) {
    		newDensity = SCALE_1_5X;
    	} else if (displayMetrics.heightPixels > 630) {
    		newDensity = SCALE_1_33X;
    	} else {
    		newDensity = SCALE_1X;
    	}
    	displayMetrics.density = newDensity;
    	displayMetrics.scaledDensity = newDensity;
    	try {
    		Field f = DisplayMetrics.class.getDeclaredField("noncompatDensity");
    		f.setAccessible(true);
    		f.set(displayMetrics, newDensity);
    	} catch (NoSuchFieldException e) {
    		e.printStackTrace();
    	} catch (IllegalAccessException e) {
    		e.printStackTrace();
    	}
    	Logger.i("ScreenAdapter", "width: " + displayMetrics.widthPixels + ", height: " + displayMetrics.heightPixels
    			+ ", density: " + displayMetrics.density + ", origin density: " + oriDensity);
        
    }

}
