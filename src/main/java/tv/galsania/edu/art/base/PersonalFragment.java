/*
 * Drives the personal-center screen: createView binds the views, puts one shared listener on the
 * login, user-detail and recent-course requests, and draws whatever each already holds.
 * refreshUserInfo and refreshRecentCourse both start loading when a request is lazy and render it
 * once it is new, and FragmentStructListener calls those same methods again on success. Clicks
 * open profile, course, order and other screens, sending guests to login first; onResult and the
 * logout event redraw the user panel and reload the recent course. Focus changes scale the focused
 * tile and animate a badge, and onDestroyView undoes each registration made in createView.
 */
package tv.galsania.edu.art.base;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.CourseDetailActivity;
import tv.galsania.edu.art.activity.CoursePlayerActivity;
import tv.galsania.edu.art.activity.LoginOrRegisterActivity;
import tv.galsania.edu.art.activity.PersonalAboutActivity;
import tv.galsania.edu.art.activity.PersonalFavouriteActivity;
import tv.galsania.edu.art.activity.PersonalFeedbackActivity;
import tv.galsania.edu.art.activity.PersonalHistoryWorkActivity;
import tv.galsania.edu.art.activity.PersonalMessageActivity;
import tv.galsania.edu.art.activity.PersonalMyCourseActivity;
import tv.galsania.edu.art.activity.PersonalOrderActivity;
import tv.galsania.edu.art.activity.PersonalProfileActivity;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.ConfirmDialog;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructRecent;
import tv.galsania.edu.art.struct.impl.StructUserDetail;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.ButtonContainer;
import tv.galsania.edu.art.widget.FocusSlideLayout;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

/**
 * Implements both listener interfaces itself, so one instance handles clicks for every wired view
 * and focus changes for the two tiles.
 */
public final class PersonalFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
	private FocusSlideLayout slideLayout;
	private Button dialogButton;
	
	private View           mContinueView;
	private View           mProfileView;
	private TextView       mLevelText;
	private ImageView      mAvatarImage;
	private TextView       mNickText;
	private TextView       mWatchTimeText;
	private TextView       mCourseCountText;
	private View           mBadgeView;
	private ImageView      mRotateImage;
	private TextView       mCourseNameText;
	private ImageView      mCourseCoverImage;
	private RoundCornerColorTextView colorTagText;
	private TextView       mVideoNameText;
	private TextView       mSectionTitleText;
	private ButtonContainer buttonContainer;
	
	private ObjectAnimator      mRotateAnimator;
	
	/**
	 * Package-private so FragmentStructListener can match callbacks by identity; taken from
	 * StructCache rather than created here, so it may already hold data when the view is built.
	 */
	StructUserDetail      userDetail    = StructCache.getInstance().getStructUserDetail();
	/**
	 * Consulted only through needLogin, both to pick guest or member display and to gate clicks in
	 * ensureLoggedIn.
	 */
	private StructLogin   loginState    = new StructLogin();
	/**
	 * Package-private because FragmentStructListener compares against it and RecentReloader resets
	 * and redraws it.
	 */
	StructRecent          recentCourses = new StructRecent();
	
	/**
	 * The same instance is added and later removed, so this reference must be kept for
	 * removeOnResultListener to match it.
	 */
	private OnResultListener resultListener = new FragmentStructListener(this);

    @Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View fragmentView = inflater.inflate(R.layout.fragment_personal, container, false);
		
		slideLayout = (FocusSlideLayout) fragmentView.findViewById(R.id.pa_slide_layout);
		buttonContainer = (ButtonContainer) fragmentView.findViewById(R.id.pa_button_container);
		dialogButton = (Button) fragmentView.findViewById(R.id.btn_confirm);
		
		// setCompoundDrawables draws a drawable with the bounds it already has, so the icon gets
		// square bounds of the menu icon size before it is attached above the text.
		Drawable dialogDrawable = getResources().getDrawable(R.drawable.slt_dialog_icon);
		int iconSize = getResources().getDimensionPixelSize(R.dimen.mdpi_shape_context_menu_icon_size);
		dialogDrawable.setBounds(0, 0, iconSize, iconSize);
		
		dialogButton.setCompoundDrawables(null, dialogDrawable, null, null);
		
		mContinueView       = fragmentView.findViewById(R.id.ll_pa_recent);
		mProfileView        = fragmentView.findViewById(R.id.rl_personal_center);
		mLevelText          = (TextView) fragmentView.findViewById(R.id.tv_pa_level);
		mCourseCountText    = (TextView) fragmentView.findViewById(R.id.tv_pa_course_count_value);
		mWatchTimeText      = (TextView) fragmentView.findViewById(R.id.tv_pa_watch_duration_value);
		mAvatarImage        = (ImageView) fragmentView.findViewById(R.id.iv_pa_avatar);
		mNickText           = (TextView) fragmentView.findViewById(R.id.tv_pa_nick);
		mBadgeView          = fragmentView.findViewById(R.id.iv_pa_badge);
		mRotateImage        = (ImageView) fragmentView.findViewById(R.id.iv_pa_badge_rotate);
		mCourseNameText     = (TextView) fragmentView.findViewById(R.id.tv_pa_course_name);
		mCourseCoverImage   = (ImageView) fragmentView.findViewById(R.id.iv_pa_course_cover);
		mVideoNameText      = (TextView) fragmentView.findViewById(R.id.tv_pa_video_name);
		mSectionTitleText   = (TextView) fragmentView.findViewById(R.id.tv_pa_section_title);
		colorTagText        = (RoundCornerColorTextView) fragmentView.findViewById(R.id.colorTagText);
		
		// Focus listeners go through the slide layout's listener manager and are registered here
		// for the two tiles, which are the views onFocusChange scales.
		slideLayout.getListenerManager().addOnFocusChangeListener(mContinueView, this);
		slideLayout.getListenerManager().addOnFocusChangeListener(mProfileView, this);
		
		mContinueView.setOnClickListener(this);
		mProfileView.setOnClickListener(this);
		
		// The fragment itself is passed as the container's item listener.
		buttonContainer.setOnItemClickListener(this);

        // Each add is matched by a remove in onDestroyView; userDetail comes from the cache, so a
        // listener left on it could keep pointing at this fragment after the view is gone.
        loginState.addOnResultListener(resultListener);
        userDetail.addOnResultListener(resultListener);
        recentCourses.addOnResultListener(resultListener);
        // A sign-out (its answer clears the stored user) shows the guest's view again.
        de.greenrobot.event.EventBus.getDefault().register(this);

		// Zero placeholders cover the pending case, where refreshUserInfo only issues a request
		// and leaves the counts untouched.
		mCourseCountText.setText(getString(R.string.personal_course_count, "0"));
		mWatchTimeText.setText(getString(R.string.personal_watch_duration, "0"));
		
		// The view fields must be bound before these calls, since they and the later success
		// callbacks write straight into them.
		refreshUserInfo();
		refreshRecentCourse();
		
		return fragmentView;
	}
	
	/**
	 * Picks one of three displays: the guest prompt when needLogin is true, nothing yet when the
	 * detail is lazy (it is requested and redrawn from the success callback), and the full profile
	 * when it is new; in any other state the views keep their content apart from the hidden level.
	 */
	void refreshUserInfo() {
		// Hidden up front so that only the loaded-profile branch makes the level visible again.
		mLevelText.setVisibility(View.INVISIBLE);
		
		if (loginState.needLogin()) {
			mAvatarImage.setImageResource(R.drawable.icon_default_avatar);
			String loginString = getString(R.string.personal_login_register);
			SpannableString colorString = new SpannableString(loginString);
			// The span covers the whole prompt, giving it a single fixed color.
			colorString.setSpan(new ForegroundColorSpan(0xFF6F6F6F), 0, loginString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mNickText.setText(colorString);
			mCourseCountText.setText(getString(R.string.personal_course_count, "0"));
			mWatchTimeText.setText(getString(R.string.personal_watch_duration, "0"));
		} else {
			// User detail not loaded yet, request it
			if (userDetail.isLazy()) {
				userDetail.request();
			} else if (userDetail.isNew()) {
				// The stored face value is tried as a drawable resource name in this package;
				// getIdentifier returns 0 when no such drawable exists, and the network picture is
				// loaded instead.
				String newFaceUrl = AppSettings.getInstance().getFaceUrl();
				boolean displayed = false;
				if (newFaceUrl != null) {
                    int id = getResources().getIdentifier(newFaceUrl, "drawable", getActivity().getPackageName());
                    if (id != 0) {
                        mAvatarImage.setImageResource(id);
                        displayed = true;
                    }
                }
				if (!displayed) {
                    mAvatarImage.setTag(null);
                    // RGB_565 avatar with the default avatar as placeholder
                    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                    optionsBuilder.cacheOnDisk(true);
                    // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888 and has no alpha;
                    // the default avatar stands in while loading, for an empty URL and on failure.
                    DisplayImageOptions.Builder avatarOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
                    avatarOptions.resetViewBeforeLoading(true);
                    avatarOptions.showImageOnLoading(R.drawable.icon_default_avatar);
                    avatarOptions.showImageForEmptyUri(R.drawable.icon_default_avatar);
                    avatarOptions.showImageOnFail(R.drawable.icon_default_avatar);
                    avatarOptions.resetViewBeforeLoading(true);
                    // IN_SAMPLE_INT decodes with a whole-number subsampling factor, keeping memory
                    // down at the cost of an exact target size.
                    avatarOptions.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT);
                    ImageLoaderUtil.displayImage(mAvatarImage, userDetail.mBean.data.picture, avatarOptions.build());
                }
				mNickText.setText(userDetail.mBean.data.nick);
				
				//Level
				mLevelText.setVisibility(View.VISIBLE);
				mLevelText.setText("LV" + userDetail.mBean.data.level);
				mCourseCountText.setText(getString(R.string.personal_course_count, userDetail.mBean.data.watch_course_num));
				// watch_time text is divided by 60 as an integer, so "3725" shows 62 and anything
				// under 60 shows 0; text that is not a decimal integer throws
				// NumberFormatException.
				int watchMinute = Integer.valueOf(userDetail.mBean.data.watch_time) / 60;
				mWatchTimeText.setText(getString(R.string.personal_watch_duration, String.valueOf(watchMinute)));

                // Saved only after a loaded profile is shown, so guest and pending states leave
                // the stored nickname unchanged.
                AppSettings.getInstance().setNickname(userDetail.mBean.data.nick);
			}
		}
	}
	
	/**
	 * Same pattern as refreshUserInfo: a lazy request is started and drawn later from the success
	 * callback, a new one is rendered, and any other state leaves the panel as it is; login is not
	 * checked here.
	 */
	void refreshRecentCourse() {
		if (recentCourses.isLazy()) {
			recentCourses.request();
		} else if (recentCourses.isNew()) {
			// A course counts as in progress only when mycourse_info and its tvid are both
			// present; onClick uses the same test to choose player or detail, so the two must
			// change together.
			if (recentCourses.mBean.mycourse_info != null && recentCourses.mBean.mycourse_info.tvid != null) {
				mSectionTitleText.setText(R.string.personal_section_continue_study);
				// picture_color is hex text without a prefix: "ff8800" parses to 16746496, while
				// an eight-digit value starting with 8 to f exceeds the int range and throws
				// NumberFormatException.
				int color = Integer.valueOf(recentCourses.mBean.mycourse_info.picture_color, 16);
                colorTagText.setColor(color);
                ImageLoaderUtil.displayImage(mCourseCoverImage, recentCourses.mBean.mycourse_info.picture, color);
				mCourseNameText.setText(recentCourses.mBean.mycourse_info.name);
				mVideoNameText.setText(recentCourses.mBean.mycourse_info.video_name);
			} else {
				mSectionTitleText.setText(R.string.personal_section_not_studied);
				// This branch expects recommend_course to be present whenever there is no course
				// in progress.
				int color = Integer.valueOf(recentCourses.mBean.recommend_course.picture_color, 16);
                colorTagText.setColor(color);
                ImageLoaderUtil.displayImage(mCourseCoverImage, recentCourses.mBean.recommend_course.picture, color);
				mCourseNameText.setText(recentCourses.mBean.recommend_course.name);
				mVideoNameText.setText(getString(R.string.course_detail_update_to, recentCourses.mBean.recommend_course.update_episode));
			}
		}
	}
	
	/**
	 * Returns false after launching login with request code 1, so callers skip their target screen
	 * and the user has to click again once logged in.
	 */
	private boolean ensureLoggedIn() {
		if (loginState.needLogin()) {
			startActivityForResult(new Intent(getActivity(), LoginOrRegisterActivity.class), 1);
			return false;
		}
		return true;
	}

    @Override
    public void onResult(int which) {
        refreshUserInfo();
        if (which == 1) {
            // Reload the recent course after a short delay
            new Handler().postDelayed(new RecentReloader(this), 500L);
        } else {
            refreshRecentCourse();
        }
    }
    
    @Override
	public void onClick(View v) {
		// The personal screens are launched with request code 0, while login and the player use 1,
		// which onResult handles differently.
		switch (v.getId()) {
		case R.id.ll_pa_recent:
			// Nothing is opened until the recent request has data, so a tap while it is loading is
			// only logged below.
			if (recentCourses.isNew()) {
				if (recentCourses.mBean.mycourse_info == null || recentCourses.mBean.mycourse_info.tvid == null) {
					Intent intentHot = new Intent(getActivity(), CourseDetailActivity.class);
					intentHot.putExtra("id", recentCourses.mBean.recommend_course.tvid);
					intentHot.putExtra("title", recentCourses.mBean.recommend_course.name);
					intentHot.putExtra("from", 1);
					startActivity(intentHot);
				} else {
					Intent intent = new Intent(getActivity(), CoursePlayerActivity.class);
					// video_episode is one-based text turned into the index extra: "3" gives 2.
					intent.putExtra("index", Integer.valueOf(recentCourses.mBean.mycourse_info.video_episode) - 1);
					intent.putExtra("id", recentCourses.mBean.mycourse_info.tvid);
					intent.putExtra("title", recentCourses.mBean.mycourse_info.name);
					// A watchtime of 95 gives 85000, and 4 clamps to 0 instead of a negative seek.
					intent.putExtra("seek", Math.max(0, recentCourses.mBean.mycourse_info.watchtime - 10) * 1000); // 倒退10s
					intent.putExtra("subtitle", recentCourses.mBean.mycourse_info.video_name);
					startActivityForResult(intent, 1);
                    EventTracker.trackStartPlayCourse(getActivity(), recentCourses.mBean.mycourse_info.tvid,
							recentCourses.mBean.mycourse_info.name,
							String.valueOf(recentCourses.mBean.mycourse_info.vid),
							recentCourses.mBean.mycourse_info.video_name,
							Integer.valueOf(recentCourses.mBean.mycourse_info.video_episode) - 1);
				}
			}
			break;
		case R.id.rl_personal_center:
			if (ensureLoggedIn()) {
				startActivityForResult(new Intent(getActivity(), PersonalProfileActivity.class), 0);
			}
			break;
		case R.id.tv_pa_my_course:
			if (ensureLoggedIn()) {
				Intent myCourseIntent = new Intent(getActivity(), PersonalMyCourseActivity.class);
				startActivityForResult(myCourseIntent, 0);
			}
			break;
		case R.id.tv_pa_my_collection:
			if (ensureLoggedIn()) {
				Intent fovouriteIntent = new Intent(getActivity(), PersonalFavouriteActivity.class);
				startActivityForResult(fovouriteIntent, 0);
			}
			break;
		case R.id.tv_pa_my_order:
			if (ensureLoggedIn()) {
				Intent orderIntent = new Intent(getActivity(), PersonalOrderActivity.class);
				startActivityForResult(orderIntent, 0);
			}
			break;
		case R.id.tv_pa_message:
			if (ensureLoggedIn()) {
				Intent messageIntent = new Intent(getActivity(), PersonalMessageActivity.class);
				startActivityForResult(messageIntent, 0);
			}
			break;
		case R.id.tv_pa_history_works:
			if (ensureLoggedIn()) {
				Intent hisIntent = new Intent(getActivity(), PersonalHistoryWorkActivity.class);
				startActivityForResult(hisIntent, 0);
			}
			break;
		case R.id.tv_pa_about_us:
			// About and feedback skip ensureLoggedIn, so guests can open them.
			Intent aboutIntent = new Intent(getActivity(), PersonalAboutActivity.class);
			startActivityForResult(aboutIntent, 0);
			break;
        case R.id.tv_pa_suggestion:
            Intent feedbackIntent = new Intent(getActivity(), PersonalFeedbackActivity.class);
            startActivityForResult(feedbackIntent, 0);
            break;
        case R.id.btn_confirm:
            new ConfirmDialog(getActivity()).show();
            break;
		default:
			break;
		}
		
		// Runs after every click, the default case included; getResourceEntryName throws
		// Resources.NotFoundException for an id that is not a resource, so each view routed here
		// needs an R.id.
		HashMap<String, String> umengMap = new HashMap<String, String>();
		umengMap.put("Button", getResources().getResourceEntryName(v.getId()));
		com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "ClickPersonalFast", umengMap);
	}
    
    @Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus the tile grows by one shadow radius on each side: width 200 and radius 10 give
		// (200 + 20) / 200 = 1.1. A view not yet measured has width or height 0 and is left
		// unscaled to avoid dividing by zero; losing focus returns both axes to 1.
		float scaleX = 0;
		float scaleY = 0;
		int shadowRadius = getResources().getDimensionPixelSize(R.dimen.mdpi_shape_shadow_radius);
		
		if (hasFocus) {
			float width = v.getMeasuredWidth();
			float height = v.getMeasuredHeight();
			if (0 != width && 0 != height) {
				scaleX = (width + shadowRadius * 2f) / width;
				scaleY = (height + shadowRadius * 2f) / height;
				v.animate().scaleX(scaleX).scaleY(scaleY).start();
			}
		} else {
			scaleX = scaleY = 1f;
			v.animate().scaleX(scaleX).scaleY(scaleY).start();
		}
		
		// Only the recent-course tile drives the rotating image and the badge.
		if (v.getId() == R.id.ll_pa_recent) {
			if (hasFocus) {
				// Built once on first focus and reused: a linear -360 degree turn, which is
				// counter-clockwise, every 2000 ms, repeating without end.
				if (null == mRotateAnimator) {
					mRotateAnimator = ObjectAnimator.ofFloat(mRotateImage, "rotation", 0, -360);
					mRotateAnimator.setInterpolator(new LinearInterpolator());
					mRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
					mRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
					mRotateAnimator.setDuration(2000);
				}
				mRotateAnimator.start();
				((AnimationDrawable) mRotateImage.getDrawable()).start();

				// Cancelling first stops an unfinished shrink from running against the restore to
				// full size at its origin.
				mBadgeView.animate().cancel();
				mBadgeView.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).start();
			} else {
				if (null != mRotateAnimator) {
					mRotateAnimator.cancel();
				}
				((AnimationDrawable) mRotateImage.getDrawable()).stop();
				// Unfocused, the badge shrinks to half size and shifts by the two dimension
				// offsets; the image's drawable must be an AnimationDrawable, or the casts in both
				// branches throw ClassCastException.
				scaleX = scaleY = 0.5f;
				mBadgeView.animate().cancel();
				mBadgeView.animate().scaleX(scaleX).scaleY(scaleY).translationX(getResources().getDimensionPixelSize(R.dimen.debug_mdpi_default_translation_x)).translationY(getResources().getDimensionPixelSize(R.dimen.debug_mdpi_default_translation_y)).start();
			}
		}
	}
    
	@Override
	public void onDestroyView() {
        // Removes exactly the registrations made in createView, before the superclass tears down
        // the view.
        loginState.removeOnResultListener(resultListener);
        userDetail.removeOnResultListener(resultListener);
        recentCourses.removeOnResultListener(resultListener);
        de.greenrobot.event.EventBus.getDefault().unregister(this);

		super.onDestroyView();
	}

	/**
	 * EventBus finds this method by its onEventMainThread name and calls it on the main thread;
	 * passing 1 also resets and reloads the recent course after the delay.
	 */
	public void onEventMainThread(tv.galsania.edu.art.util.LoginUtil.LogoutEvent event) {
		onResult(1);
	}
}
