/*
 * Shows a reply input screen whose window is fullscreen unless the device is in portrait, with the
 * status bar tint matched to that state. onCreate sets the fullscreen flag before the base class
 * runs, then reads the flag back to choose a transparent or opaque black status bar. It applies an
 * optional hint from the intent and attaches listeners to the send button and the root layout,
 * including its keyboard listener. Later orientation changes toggle the flag on the live window,
 * and finish fades the screen out.
 */
package tv.galsania.edu.art.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.BarrageLayout;

public class SendReplyActivity extends BaseActivity {
    /**
     * Carries a title and content plus an optional extras Bundle; the two-argument constructor
     * leaves extras null.
     */
    public static class ReplyData {
        public Bundle extras;
        public String title;
        public String content;

        public ReplyData(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public ReplyData(String title, String content, Bundle extras) {
            this.title = title;
            this.content = content;
            this.extras = extras;
        }
    }

    @Bind(R.id.send)
    TextView mSend;
    @Bind(R.id.reply)
    EditText mReplyContent;
    @Bind(R.id.root)
    BarrageLayout mRoot;

    @Override
    int getType() {
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen in every orientation except portrait
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT?WindowManager.LayoutParams.FLAG_FULLSCREEN:0);

        // The fullscreen flag is set before super.onCreate, so the window already has its
        // fullscreen state when the base setup runs.
        super.onCreate(savedInstanceState);

        // The flag is read back from the window rather than recomputed from the orientation.
        // Fullscreen gets a fully transparent status bar; otherwise the bar is opaque black, since
        // 0xff000000 is ARGB with full alpha.
        if((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)>0){
            tintManager.setStatusBarAlpha(0f);
        }else{
            tintManager.setStatusBarAlpha(1f);
            tintManager.setStatusBarTintColor(0xff000000);
        }
        // The hint extra is optional; without it the layout's own hint stays in place.
        String hint = getIntent().getStringExtra("hint");
        if (hint != null)
            mReplyContent.setHint(hint);
        mSend.setOnClickListener(new SendClickListener(this));
        mRoot.setOnClickListener(new RootClickListener(this));
        mRoot.setOnKeyboardListener(new KeyboardListener(this));
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_send_reply);
    }

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish so the exit uses a fade instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are handled, and any other orientation value leaves the flag
        // as it is. The attributes are changed and then written back with setAttributes, because
        // editing the flags field alone does not update the window.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }
    }
}
