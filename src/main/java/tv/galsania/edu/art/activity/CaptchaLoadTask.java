/*
 * Fetches the captcha image off the main thread and hands the bitmap back by writing the fields of
 * the owning CaptchaFragment.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AsyncHttpUtil;
import tv.galsania.edu.art.util.StructCache;

final class CaptchaLoadTask extends AsyncTask<Void, Void, Bitmap> {
    
    final CaptchaFragment owner;

    CaptchaLoadTask(CaptchaFragment host) {
        super();
        owner = host;
    }
    
    @Override
    protected final Bitmap doInBackground(Void... params) {
        // count starts at 3 and is checked after the decrement, so resolution is tried up to four
        // times, with no pause between attempts.
        int count = 3;
        String url = null;
        // retry while the captcha url cannot be resolved
        while (true) {
            url = AsyncHttpUtil.resolveRedirectUrl(ApiUrls.getAddToWeixinUrl(StructCache.getInstance().getStructSession().getSessionId()));
            if (url != null)
                break;
            count--;
            if (count < 0)
                break;
        }
        // If resolution or loading fails, the result is null; the spinner stays visible and the
        // cached bitmap stays unset.
        return url != null ? ImageLoader.getInstance().loadImageSync(url) : null;
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        if (result != null) {
            owner.loadingBar.setVisibility(View.INVISIBLE);
            owner.loadedImage.setVisibility(View.VISIBLE);
            owner.captchaImage.setImageBitmap(result);
            // Storing the bitmap lets the fragment reuse it in createView and recycle it in
            // onDestroy.
            owner.captchaBitmap = result;
        }
    }

    @Override
    protected final void onPreExecute() {
        owner.loadingBar.setVisibility(View.VISIBLE);
        owner.loadedImage.setVisibility(View.INVISIBLE);
    }
}
