/*
 * Activity base that subscribes itself to the default EventBus for its whole lifetime and closes
 * itself when a MainActivity.RefreshEvent is posted.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;

import yusi.ui.base.BaseActivity;

public class EventBusActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    public void onEventMainThread(MainActivity.RefreshEvent event){
        // The isFinishing check skips finish when the activity is already closing.
        if(!this.isFinishing()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);

    }
}
