/*
 * Collects one reply on a small input screen and hands it back through EventDispatcher as a
 * ReplyEvent. The caller's "tag", optional "hint" and optional "extra" bundle come from the
 * intent. Send posts the event with the text and closes the screen. A tap on the root view, or
 * keyboard state 2 from BarrageLayout, closes it without posting. Fullscreen follows orientation,
 * both at start and on configuration changes.
 */
package yusi.ui.impl.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.event.bus.EventDispatcher;
import butterknife.BindView;

import yusi.R;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.BarrageLayout;

public class SendReplyActivity extends BaseActivity {
    @BindView(R.id.send)
    TextView mSend;
    @BindView(R.id.reply)
    EditText mReplyContent;
    @BindView(R.id.root)
    BarrageLayout mRoot;

    /**
     * extras stays null when the two-argument constructor is used. The Send handler picks that
     * constructor when no "extra" bundle was passed, so receivers must check for null.
     */
    public static class ReplyEvent {
        public String tag;
        public String content;
        public Bundle extras;

        public ReplyEvent(String tag, String content) {
            this.tag = tag;
            this.content = content;
        }
        public ReplyEvent(String tag, String content, Bundle extra) {
            this.tag = tag;
            this.content = content;
            this.extras = extra;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flags are set before super.onCreate. Outside portrait the masked value sets
        // FLAG_FULLSCREEN; in portrait the value 0 clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        super.onCreate(savedInstanceState);

        // The status bar style follows the flag actually on the window: transparent when
        // fullscreen, opaque black otherwise.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
            statusBarTinter.setStatusBarAlpha(0.0F);
        } else {
            statusBarTinter.setStatusBarAlpha(1.0F);
            statusBarTinter.setStatusBarColor(Color.BLACK);
        }

        String hint = getIntent().getStringExtra("hint");
        if (hint != null) {
            mReplyContent.setHint(hint);
        }

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mReplyContent.getText().toString();
                // Whitespace-only text, for example "   ", trims to length 0, so nothing is posted
                // and the screen stays open.
                if (content.trim().length() == 0) {
                    return;
                }
                Bundle extras = getIntent().getBundleExtra("extra");
                String tag=getIntent().getStringExtra("tag");
                // tag is posted as read, so it is null if the caller passed none.
                EventDispatcher.getInstance().post(extras==null?new ReplyEvent(tag, content):new ReplyEvent(tag,content,extras));
                finish();
            }
        });

        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRoot.setOnKeyboardListener(new BarrageLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(int keyboardVisibility) {
                // Only state 2 closes the screen; any other value is ignored.
                if (keyboardVisibility == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();

        // This runs right after super.finish, so every close path uses the fade instead of the
        // default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape and portrait leave the window flags unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp2 = getWindow().getAttributes();
            lp2.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams lp2 = getWindow().getAttributes();
            lp2.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp2);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_send_reply;
    }
}
