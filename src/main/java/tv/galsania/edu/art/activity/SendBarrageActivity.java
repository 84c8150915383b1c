/*
 * Full-screen screen for typing and sending barrage text, with a BarrageLayout that receives click
 * and keyboard listeners. onCreate may lock the orientation to landscape before super.onCreate
 * runs. setContentView requests no title bar and sets the full-screen flag from the "landscape"
 * extra before the layout is applied. onConfigurationChanged later adds or removes full screen as
 * the device rotates.
 */
package tv.galsania.edu.art.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import roboguice.context.event.OnCreateEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ScreenUtils;
import tv.galsania.edu.art.widget.BarrageLayout;

@ContentView(R.layout.activity_send_barrage)
public class SendBarrageActivity extends FullscreenActivity {

    @InjectView(R.id.send_button)
    TextView sendButton;
    @InjectView(R.id.edit_input)
    EditText barrageInput;
    @InjectView(R.id.barrage_layout)
    BarrageLayout barrageLayout;

    private boolean keyboardShown = false;

    private void onCreateEvent(@Observes OnCreateEvent event) {
        // Only horizontal padding is kept; top and bottom become zero.
        int padding = getResources().getDimensionPixelOffset(R.dimen.input_padding);
        barrageInput.setPadding(padding, 0, padding, 0);
        barrageInput.setHint(R.string.barrage_hint);
        sendButton.setOnClickListener(new SendBarrageClickListener(this));
        barrageLayout.setOnClickListener(new BarrageLayoutClickListener(this));
        barrageLayout.setOnKeyboardListener(new BarrageKeyboardListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape adds FLAG_FULLSCREEN and portrait clears it; other orientation values leave
        // the flags alone. Reading the attributes, changing them and writing them back keeps every
        // other flag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // ANDing with the complement clears just the full-screen bit.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ScreenUtils.forceLandscape()) {
            // When auto-rotate is on in the system settings, the sensor may choose either
            // landscape direction. When it is off, or the setting is missing (the default is 0),
            // the screen is fixed to plain landscape.
            boolean landscape = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
            setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The orientation is requested before super.onCreate so that it is in place before the
        // layout is built.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResId) {
        // requestWindowFeature must be called before any content is set, which is why it precedes
        // super.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Using FLAG_FULLSCREEN as the mask sets the flag when the "landscape" extra is true and
        // clears it otherwise; a missing extra counts as false.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, getIntent().getBooleanExtra("landscape", false) ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0);
        super.setContentView(layoutResId);
    }
}
