/*
 * Shows the welcome screen. Its background image depends on the screen's aspect ratio, and it
 * offers login, register, skip and Weixin login. If nobody acts, it opens MainActivity after five
 * seconds. Any click or any pause cancels that timer, and onResume does not restart it. The screen
 * also registers on the default EventBus in onCreate and unregisters in onDestroy, so a
 * LoginUtil.LoginMarker posted while it is alive also opens MainActivity and finishes this screen.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.WeixinLoginUtil;
import tv.galsania.edu.art.widget.LoadingProgress;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.skip)
    ImageView mSkip;
    @Bind(R.id.login)
    View mLogin;
    @Bind(R.id.register)
    View mRegister;
    @Bind(R.id.area_weixin)
    View mWeixin;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Ratios up to 1.5 get the flat image. For example, 1024x768 gives 1.33 and loads
        // bg_welcome_flat, while 1920x1080 gives 1.78 and loads bg_welcome. The zero check keeps a
        // zero height out of the divisor and sends that case to bg_welcome.
        if (ImageLoader.getScreenHeight() != 0 && ((float) ImageLoader.getScreenWidth()) / ImageLoader.getScreenHeight() <= 1.5) {
            ImageLoader.with(this).loadResource(R.drawable.bg_welcome_flat).into(mImage);
        } else {
            ImageLoader.with(this).loadResource(R.drawable.bg_welcome).into(mImage);
        }
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mSkip.setOnClickListener(this);
        mWeixin.setOnClickListener(this);
        // 启用延迟计时器
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }, 5000);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback on this handler, including the delayed jump
        // to MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any wait indicator left showing from a Weixin login started before the pause.
        mWait.hide();
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so starting an activity here is
     * done on the UI thread.
     */
    public void onEventMainThread(LoginUtil.LoginMarker e) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Cancelling first keeps the five-second timer from opening MainActivity on top of
        // whatever the click starts.
        handler.removeCallbacksAndMessages(null);
        if (v == mLogin) {
            // Login and register leave this screen in the back stack; only skip and successful
            // logins finish it.
            startActivity(new Intent(this, LoginActivity.class));
        } else if (v == mRegister) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v == mSkip) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (v == mWeixin) {
            // The indicator stays visible until a callback arrives. Success moves on to
            // MainActivity, an error hides it and shows a toast, and cancel only hides it.
            mWait.show();
            new WeixinLoginUtil(new WeixinLoginUtil.Callback() {
                @Override
                public void onSuccess() {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onError() {
                    mWait.hide();
                    Toast.makeText(WelcomeActivity.this, R.string.weixin_login_failer, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    mWait.hide();
                }
            }).login(WelcomeActivity.this);
        }
    }
}
