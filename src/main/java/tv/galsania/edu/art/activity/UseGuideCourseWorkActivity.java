/*
 * Extends the guide so that its first page highlights the "title" extra inside a formatted message
 * and moves content below a 16:9 video area. It runs after super.onCreate has shown the first
 * layout, so every view it finds belongs to that page, and each lookup may come back null.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ImageLoader;

public class UseGuideCourseWorkActivity extends UseGuideActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = (TextView)findViewById(R.id.title);
        int top;
        // The "title" extra must be non-null here. The spans start at character 5 of the formatted
        // string, so the resource text must place the title there; for example, a six-character
        // title is colored and enlarged over characters 5 to 10.
        if(titleView != null) {
            String title = getIntent().getStringExtra("title");
            String content = getString(R.string.course_work_guide, title);
            SpannableString spannable = new SpannableString(content);
            spannable.setSpan(new ForegroundColorSpan(0xffff0000), 5, 5 + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_amazing)), 5, 5 + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannable);
        }

        // height of a 16:9 video area below the action bar
        int top2 = (int)(ImageLoader.getScreenWidth() / 1.7777999639511108 + getResources().getDimensionPixelOffset(R.dimen.actionbar));
        top = top2 + getResources().getDimensionPixelOffset(R.dimen.gap_normal);

        View content = findViewById(R.id.content);
        if(content != null) {
            ((ViewGroup.MarginLayoutParams)content.getLayoutParams()).topMargin = top;
        }
        View topView = findViewById(R.id.top);
        if(topView != null) {
            topView.getLayoutParams().height = top;
        }
        View upload = findViewById(R.id.upload);
        if(upload != null) {
            upload.setClickable(false);
        }
    }
}
