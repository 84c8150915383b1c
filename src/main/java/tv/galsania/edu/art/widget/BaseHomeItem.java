package tv.galsania.edu.art.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.SubscribeActivity;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * A course card of the scroller screens: the course's picture on its colour, three labels under it
 * (left, middle, right) of which the card shows the middle one or the two side ones, and for a
 * limited offer the time it has left. Choosing the card opens its course's page.
 */
public abstract class BaseHomeItem extends FrameLayout implements View.OnClickListener {
	protected ImageView imageView;
	protected View imageFrame;
	protected TextView firstLabel;
	protected TextView secondLabel;
	protected TextView thirdLabel;
	protected TextView countDownText;
	private String courseId;
	private String imageUrl;

	public BaseHomeItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		imageView = (ImageView) findViewById(R.id.image);
		imageFrame = findViewById(R.id.imageFrame);
		firstLabel = (TextView) findViewById(R.id.leftText);
		secondLabel = (TextView) findViewById(R.id.midText);
		thirdLabel = (TextView) findViewById(R.id.rightText);
		countDownText = (TextView) findViewById(R.id.countDownText);
		setFocusable(true);
		setClickable(true);
		setOnClickListener(this);
	}

	protected abstract int getLayoutId();

	public void setColor(Integer color) {
		setBackgroundColor(0xff000000 | color);
	}

	public void setImage(String url) {
		imageUrl = url;
		ImageLoader.loadImage(getContext(), imageView, url, R.drawable.bg_item, R.drawable.bg_item);
	}

	public void setLeftText(CharSequence text) {
		firstLabel.setText(text);
	}

	public void setMidText(CharSequence text) {
		secondLabel.setText(text);
	}

	public void setRightText(CharSequence text) {
		thirdLabel.setText(text);
	}

	public void showMidText() {
		firstLabel.setVisibility(INVISIBLE);
		secondLabel.setVisibility(VISIBLE);
		thirdLabel.setVisibility(INVISIBLE);
		updateLayout();
	}

	public void showSideText() {
		firstLabel.setVisibility(VISIBLE);
		secondLabel.setVisibility(INVISIBLE);
		thirdLabel.setVisibility(VISIBLE);
		updateLayout();
	}

	/** A course open for enrolment: its name, and the enrol mark on the left. */
	public void showSubscribe() {
		firstLabel.setText(R.string.home_item_subscribe);
		firstLabel.setVisibility(VISIBLE);
		secondLabel.setVisibility(VISIBLE);
		thirdLabel.setVisibility(INVISIBLE);
		updateLayout();
	}

	/** The time the item's offer has left, from its end time; none once it has ended. */
	public void refreshCountDown(StructHome.StructBean.TypeBean.ItemBean item) {
		if (countDownText == null) {
			return;
		}
		long left = item.end_time - System.currentTimeMillis() / 1000;
		if (left <= 0) {
			countDownText.setText(R.string.home_item_limited_over);
		} else {
			countDownText.setText(getResources().getString(R.string.home_item_limited_left, left / 86400,
					left % 86400 / 3600, left % 3600 / 60, left % 60));
		}
		countDownText.setVisibility(VISIBLE);
	}

	/** The course the card opens. */
	public void setCourse(String tvid, String name) {
		courseId = tvid;
		setContentDescription(name);
	}

	protected void updateLayout() {
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		if (courseId != null) {
			getContext().startActivity(new Intent(getContext(), SubscribeActivity.class)
					.putExtra("id", courseId).putExtra("image", imageUrl));
		}
	}
}
