/*
 * Small bitmap helpers: one reads the device's total memory from /proc/meminfo, one frees a view's
 * bitmap background, and two decode a raw resource into a view background or an ImageView.
 */
package tv.galsania.edu.art.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import tv.galsania.edu.art.R;

public final class BitmapUtils {	
	/**
	 * Reads only the first line of /proc/meminfo and parses the text between the colon and the k
	 * of kB, so a line like MemTotal: 2048000 kB yields 2048000.
	 */
	public final static long getTotalMemory() {
		BufferedReader bufferedReader = null;

	    String memInfo = null;
	    try {
	        bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
	        memInfo = bufferedReader.readLine();
	    } catch (FileNotFoundException e) {
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } finally {
	    	if (bufferedReader != null) {
	    		try {
	    			bufferedReader.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    }
	    // first line of /proc/meminfo holds the total size in kB
	    String total = memInfo.substring(memInfo.indexOf(':') + 1, memInfo.indexOf('k')).trim();
	    return total == null ? 0 : Integer.parseInt(total);
	}

	/**
	 * The background is detached before recycling so the view never draws a recycled bitmap.
	 * Non-bitmap or already recycled backgrounds are left alone. recycle frees the bitmap for
	 * every holder of it, so it must not be shared with another view, and System.gc is only a
	 * request.
	 */
	public final static void recycleBackground(final View view) {
		final Drawable background = view.getBackground();
		if (background == null || !(background instanceof BitmapDrawable)) return;
		final Bitmap bitmap = ((BitmapDrawable)background).getBitmap();
		if (bitmap == null || bitmap.isRecycled()) return;
		view.setBackgroundDrawable(null);
		bitmap.recycle();
		System.gc();
	}
	
	/**
	 * Decodes at full ARGB_8888 size with no scaling, and closes the stream only after the bitmap
	 * has been decoded and attached.
	 */
	public final static void setBackgroundFromResource(final View view, final int resId) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream istr = view.getResources().openRawResource(resId);
		final Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
		final BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
		view.setBackgroundDrawable(drawable);
		try {
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same decode as setBackgroundFromResource, but for the built-in default image; an IOException
	 * is only logged.
	 */
	public final static void setDefaultImage(final ImageView view) {
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			InputStream istr = view.getResources().openRawResource(R.drawable.default_image);
			Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
			view.setImageBitmap(bitmap);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
