/*
 * Profile card that shows either a logged-in layout with the cached user details or a logged-out
 * layout with a spinning default avatar. While attached, it puts one ProfileResultListener on the
 * cached user-detail and logout structs from StructCache. It also requests the user detail when
 * that struct is still lazy and redraws at once from whatever is cached. EventBus registration
 * starts in the constructor and is renewed on each attach. Detach removes the listeners and the
 * bus registration and recycles the background image.
 */
package tv.galsania.edu.art.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.event.UserDetailEvent;
import tv.galsania.edu.art.service.HttpServer;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructLogout;
import tv.galsania.edu.art.struct.impl.StructUserDetail;
import tv.galsania.edu.art.g.PlatformUtils;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.util.ViewUtils;

public class ProfileItem extends BaseProfileItem {

    private View loggedInView;
    private View loggedOutView;

    private ImageView backgroundImage;
    private ImageView decorationImage;
    ImageView avatar;
    private TextView moneyText;
    private TextView nickname;
    private TextView vipText;
    private TextView levelText;
    private ProgressBar progressBar;
    private TextView levelDescText;
    private TextView watchCourseText;
    private TextView watchTimeText;
    ObjectAnimator rotationAnimator;

    /**
     * Taken once from the StructCache singleton at construction, so this view works on the cached
     * instances and not on its own copies.
     */
    StructUserDetail userDetail = StructCache.getInstance().getStructUserDetail();
    StructLogout logoutState = StructCache.getInstance().getStructLogout();
    /**
     * A single instance is kept in a field, so the same object is added on attach and removed on
     * detach.
     */
    private ResultListener resultListener = new ProfileResultListener(this);

    public ProfileItem(Context context) {
        this(context, null);
    }

    public ProfileItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View contentView = inflate(context, R.layout.item_profile, this);
        decorationImage = (ImageView) contentView.findViewById(R.id.decorationImage);
        avatar = (ImageView) contentView.findViewById(R.id.avatar);
        nickname = (TextView) contentView.findViewById(R.id.nickname);
        levelText = (TextView) contentView.findViewById(R.id.levelNum);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        levelDescText = (TextView) contentView.findViewById(R.id.levelName);
        watchCourseText = (TextView) contentView.findViewById(R.id.watchCourseText);
        watchTimeText = (TextView) contentView.findViewById(R.id.watchTimeText);
        backgroundImage = (ImageView) contentView.findViewById(R.id.background);
        moneyText = (TextView) contentView.findViewById(R.id.moneyNum);
        loggedInView = contentView.findViewById(R.id.authedLayout);
        loggedOutView = contentView.findViewById(R.id.unauthedLayout);
        vipText = (TextView) findViewById(R.id.vip_end_text);
        // rotation anim
        initRotationAnimator();

        // Registered at construction and again on attach when needed, since detach unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * time is divided by 60. A result below 1440 is shown with the first suffix; larger results
     * are divided by 60 again, truncating, and shown with the second. For example, 7200 gives 120
     * with the first suffix, and 90000 gives 1500 and then 25 with the second.
     */
    private String formatDuration(int time) {
        time /= 60;
        if (time < 24 * 60) {
            return String.valueOf(time) + "分钟";
        } else {
            return String.valueOf(time / 60) + "小时";
        }
    }

    /**
     * The saved face value is treated as the name of a drawable resource in this package. A null
     * name, or a name with no matching resource (getIdentifier returns 0), gives false, so the
     * caller falls back to the remote picture.
     */
    final boolean loadLocalAvatar() {
        boolean local = false;
        String name = AppSettings.getInstance().getFaceUrl();
        if (name != null) {
            int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            if (id != 0) {
                ImageLoader.loadResource(getContext(), avatar, id);
                local = true;
            }
        }
        return local;
    }

    void initRotationAnimator() {
        // Sweeps rotationY linearly from 90 to 270 degrees every 3 seconds and restarts from 90
        // without end, until it is cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(avatar, "rotationY", 90f, 270f);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(3000);
        rotationAnimator.addListener(new RotationAnimatorListener(this));
    }

    public void refreshUserInfo() {
        StructLogin structLogin = new StructLogin();
        // Logged-in details are shown only when no login is needed and the cached detail is new;
        // otherwise the logged-out layout is used.
        if (!structLogin.needLogin() && userDetail.isNew()) {
            setHasLogin(true);
            // A local avatar wins; the remote picture is loaded only when none is found, with the
            // default avatar passed as ImageLoader's extra drawables.
            if (!loadLocalAvatar()) {
                ImageLoader.loadImage(getContext(), avatar, userDetail.mBean.data.picture,
                        R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
            }
            nickname.setText(userDetail.mBean.data.nick);
            levelText.setText("LV" + userDetail.mBean.data.level);
            // uplevel_need is scaled by the bar's maximum and truncated, so 0.4 with a maximum of
            // 100 gives 40.
            progressBar.setProgress((int) (userDetail.mBean.data.uplevel_need * progressBar
                    .getMax()));
            levelDescText.setText(getResources().getString(R.string.home_user_level_desc)
                    + userDetail.mBean.data.level_desc);
            watchCourseText.setText(getResources().getString(R.string.home_user_watch_course,
                    userDetail.mBean.data.watch_course_num));
            watchTimeText.setText(getResources().getString(R.string.home_user_watch_time)
                    + formatDuration(Integer.valueOf(userDetail.mBean.data.watch_time)));
            moneyText.setText(getResources().getString(R.string.home_user_money,
                    userDetail.mBean.data.money));
            // vipText is hidden when the state is 0, so an earlier VIP line does not stay visible.
            if (userDetail.mBean.data.vipstate != 0) {
                vipText.setText("VIP有效期至：" + userDetail.mBean.data.vip_endtime);
                vipText.setVisibility(View.VISIBLE);
            } else {
                vipText.setVisibility(View.GONE);
            }
        } else {
            setHasLogin(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set again on each attach because detach passes this image to ViewUtils.recycleView.
        HttpServer.setLoginImage(getContext(), backgroundImage);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The listeners are added before the request below is issued, so the view is already
        // listening when a result comes back.
        userDetail.addOnResultListener(resultListener);
        logoutState.addOnResultListener(resultListener);

        if (userDetail.isLazy()) {
            userDetail.request();
        }
        // Draws from the cached state right away instead of waiting for a request to return.
        refreshUserInfo();
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewUtils.recycleView(backgroundImage);
        // Removing the listeners keeps the shared cached structs from holding on to a detached
        // view.
        userDetail.removeOnResultListener(resultListener);
        logoutState.removeOnResultListener(resultListener);
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Main-thread EventBus callback that shows the VIP line, or hides it when the state is 0.
     */
    public void onEventMainThread(UserDetailEvent event) {
        // An event with a null userDetail leaves vipText as it is.
        if (event.userDetail != null && event.userDetail.mBean.data.vipstate != 0) {
            vipText.setText("VIP有效期至：" + event.userDetail.mBean.data.vip_endtime);
            vipText.setVisibility(View.VISIBLE);
        } else if (event.userDetail != null) {
            vipText.setVisibility(View.GONE);
        }
    }

    public void setHasLogin(boolean hasLogin) {
        loggedInView.setVisibility(hasLogin ? View.VISIBLE : View.INVISIBLE);
        // With the platform's own login, the logged-out layout stays hidden in both states;
        // INVISIBLE keeps its space in the layout.
        if (PlatformUtils.hasOwnLogin()) {
            loggedOutView.setVisibility(View.INVISIBLE);
        } else {
            loggedOutView.setVisibility(hasLogin ? View.INVISIBLE : View.VISIBLE);
        }

        if (!hasLogin) {
            ImageLoader.loadResource(getContext(), avatar, R.drawable.ic_default_avatar);
            nickname.setText(R.string.home_not_logged);
            // The isStarted guard avoids restarting an animation that is already running, which
            // would jump the avatar back to 90 degrees.
            if (!rotationAnimator.isStarted()) {
                rotationAnimator.start();
            }
        } else {
            rotationAnimator.cancel();
        }
    }

    public void showDecoration(boolean show) {
        if (decorationImage != null) {
            decorationImage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
