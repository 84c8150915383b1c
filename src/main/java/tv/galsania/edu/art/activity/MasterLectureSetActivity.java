/*
 * Lets the user switch notifications on or off for one chat group whose id comes from the
 * "groupId" extra. The switch starts checked when the id is absent from the chat SDK's no-notify
 * group list. Each toggle removes or adds the id and writes the list both to EMChatManager's chat
 * options and to AppSettings. The delete action shows a wait dialog and runs DeleteGroupTask on a
 * new thread.
 */
package tv.galsania.edu.art.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.AppSettings;

public class MasterLectureSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.check)
    SwitchCompat mCheck;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_master_lecture_set);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.master_lecture_set_title);
        String groupId = getIntent().getStringExtra("groupId");
        try {
            List<String> blackList = EMChatManager.getInstance().getChatOptions()
                    .getReceiveNoNotifyGroup();
            // A null list counts as no muted groups, so the switch starts checked.
            mCheck.setChecked(blackList == null || !blackList.contains(groupId));
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached after the initial setChecked, so restoring the state does not
        // trigger a write back.
        mCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            String groupId = getIntent().getStringExtra("groupId");
            List<String> blackList = EMChatManager.getInstance().getChatOptions()
                    .getReceiveNoNotifyGroup();
            // Checked means notify, so the id leaves the list; unchecked adds it once, creating
            // the list when none exists and skipping duplicates.
            if (isChecked) {
                if (blackList != null) {
                    blackList.remove(groupId);
                }
            } else {
                if (blackList == null) {
                    blackList = new ArrayList<>();
                }
                if (!blackList.contains(groupId)) {
                    blackList.add(groupId);
                }
            }

            // The same list goes to the chat options and to AppSettings; any exception on the way
            // is only printed, and the switch keeps its new position.
            EMChatManager.getInstance().getChatOptions().setReceiveNotNoifyGroup(blackList);
            AppSettings.getInstance().setNoNotifyGroup(blackList);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.delete)
    public void onClickDelete(View view) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        // The deletion work runs off the main thread; the dialog is handed to the task rather than
        // dismissed here.
        new Thread(new DeleteGroupTask(this, dialog)).start();
    }
}
