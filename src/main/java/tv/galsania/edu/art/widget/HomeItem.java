/*
 * Home-screen card that adds a "recent" mode to BaseHomeItem. showRecent shows the two extra text
 * views, fills one of them, hides the three inherited labels and then calls updateLayout. Any call
 * to setLeftText, setMidText or setRightText hides the recent views again, so the latest call
 * decides which mode is shown. setImage loads the picture through ImageLoader and reveals the
 * image frame.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ImageLoader;

public class HomeItem extends BaseHomeItem {
    TextView recentLabel;
    TextView recentText;

    public HomeItem(Context context) {
        this(context, null);
    }

    public HomeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // recentLabel holds the view with id recentContent, and recentText holds the view with id
        // recentLabel; showRecent writes its text into recentText.
        recentLabel = (TextView) findViewById(R.id.recentContent);
        recentText = (TextView) findViewById(R.id.recentLabel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home;
    }

    @Override
    public void setImage(String url) {
        if (imageView != null) {
            ImageLoader.loadImage(getContext(), imageView, url, R.drawable.bg_item_white, R.drawable.bg_item);
        }
        if (imageFrame != null) {
            // The frame is made visible on every call, whether or not imageView exists.
            imageFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLeftText(CharSequence text) {
        super.setLeftText(text);
        if (recentLabel != null) {
            // INVISIBLE rather than GONE keeps the space of the recent views in the layout, so the
            // card's size does not change between modes.
            recentLabel.setVisibility(View.INVISIBLE);
        }
        if (recentText != null) {
            recentText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setMidText(CharSequence text) {
        super.setMidText(text);
        if (recentLabel != null) {
            recentLabel.setVisibility(View.INVISIBLE);
        }
        if (recentText != null) {
            recentText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setRightText(CharSequence text) {
        super.setRightText(text);
        if (recentLabel != null) {
            recentLabel.setVisibility(View.INVISIBLE);
        }
        if (recentText != null) {
            recentText.setVisibility(View.INVISIBLE);
        }
    }

    public void showRecent(String text) {
        if (recentLabel != null) {
            recentLabel.setVisibility(View.VISIBLE);
        }
        if (recentText != null) {
            recentText.setVisibility(View.VISIBLE);
            recentText.setText(text);
        }
        if (thirdLabel != null) {
            thirdLabel.setVisibility(View.INVISIBLE);
        }
        if (secondLabel != null) {
            secondLabel.setVisibility(View.INVISIBLE);
        }
        if (firstLabel != null) {
            firstLabel.setVisibility(View.INVISIBLE);
        }
        updateLayout();
    }
}
