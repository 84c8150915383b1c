/*
 * Shows a QR code that encodes the question URL built from the current session id, and recycles
 * that bitmap when the screen is destroyed.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.QrCodeGenerator;

public class PersonalFeedbackActivity extends BaseAboutActivity {
	//视图
	private ImageView avatarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_feedback);
        setupTitleButtons(findViewById(R.id.back), findViewById(R.id.home));
        
        // The bitmap is made once here and held only by the image view, which onDestroy reads back
        // to recycle it.
        Bitmap bitmap = QrCodeGenerator.createQrCode(ApiUrls.getQuestionUrl(AppSettings.getInstance().getSessionId()));
        avatarView = (ImageView)findViewById(R.id.avatar);
        avatarView.setImageBitmap(bitmap);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//回收图片
		Drawable drawable = avatarView.getDrawable();
		// Only a BitmapDrawable whose bitmap exists and is not yet recycled gets recycled, so a
		// missing image or an already-freed bitmap is skipped.
		if(drawable!=null && drawable instanceof BitmapDrawable){
			Bitmap b = ((BitmapDrawable)drawable).getBitmap();
			if(b!=null && !b.isRecycled()){
				b.recycle();
			}
		}
	}

}
