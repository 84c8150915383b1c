/*
 * Offers two actions on one group member passed in the "bundle" extra: toggling that member's
 * posting ban and removing the member, each behind a confirmation dialog. Each confirmed action
 * creates a fresh request struct with this activity as its listener, and onResult matches replies
 * by identity against the latest struct. A successful ban toggle flips isBanned, updates the
 * status text and sets RESULT_BANNED for the list screen. A successful removal shows a toast and
 * starts a thread running DeleteRunnable.
 */
package tv.galsania.edu.art.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructChatBannedToPost;
import tv.galsania.edu.art.struct.impl.StructMasterLectureMembersDel;
import tv.galsania.edu.art.widget.LoadingProgress;

public class MasterLectureMembersItemMore extends BaseActivity implements StructBase2.OnResultListener {
    /**
     * Filled in onCreate; every handler reads csid, crid or name from it.
     */
    Bundle extras;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.banned_status_text)
    TextView banned_status_text;
    @Bind(R.id.set_delete_members)
    TextView set_delete_members;
    public StructMasterLectureMembersDel deleteStruct;
    public StructChatBannedToPost bannedStruct;
    /**
     * Starts from the caller's isBannedBon flag. Its negation is sent as the ban request value,
     * and it flips only when a ban reply succeeds.
     */
    boolean isBanned = false;
    Handler handler = new MoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle("更多");
        extras = getIntent().getBundleExtra("bundle");
        // The caller must supply a "bundle" extra; without it extras is null and this call throws.
        isBanned = extras.getBoolean("isBannedBon");
        updateBannedStatus(isBanned);
        set_delete_members.setText("将“" + extras.getString("name") + "”移出本群");
    }

    /**
     * true clears the status text, and false shows a fixed status label.
     */
    public void updateBannedStatus(boolean isBanned) {
        if (isBanned)
            banned_status_text.setText("");
        else
            banned_status_text.setText("禁言中");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.master_lecture_members_item_more);
    }

    @OnClick(R.id.set_banned_to_post)
    public void setbanedToPost() {
        String type;
        if (isBanned)
            type = "禁言";
        else
            type = "解除";
        new AlertDialog.Builder(MasterLectureMembersItemMore.this).setMessage("确认将该用户" + type +
                "吗？").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                bannedStruct = new StructChatBannedToPost();
                // Both ids are sent as decimal strings of the longs; for example, csid 7 with
                // isBanned true sends "7" and false.
                bannedStruct.setRequestValue(String.valueOf(extras.getLong("csid")), !isBanned, String.valueOf(extras.getLong("crid")));
                bannedStruct.request(MasterLectureMembersItemMore.this);
                bannedStruct.setOnResultListener(MasterLectureMembersItemMore.this);
            }
        }).setNegativeButton(android.R.string.cancel, null).show();


    }

    @OnClick(R.id.set_delete_members)
    public void setDeleteMembers() {
        new AlertDialog.Builder(MasterLectureMembersItemMore.this).setMessage("确认将该用户移除吗？").
                setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The wait indicator is shown before the request, and both delete branches
                        // of onResult hide it.
                        mWait.show(100);
                        deleteStruct = new StructMasterLectureMembersDel();
                        deleteStruct.setCrid(extras.getLong("crid"));
                        deleteStruct.setId(extras.getLong("csid"));
                        deleteStruct.request(MasterLectureMembersItemMore.this);
                        deleteStruct.setOnResultListener(MasterLectureMembersItemMore.this);

                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode rc, String errorString) {
        // A failed delete hides the wait indicator and shows a message; other failures are ignored.
        if (rc == StructBase2.ResultCode.Success && struct == deleteStruct) {
            mWait.hide();
            Toast.makeText(MasterLectureMembersItemMore.this, "用户移除成功", Toast.LENGTH_SHORT).show();
            // After a successful removal, the work continues on a new thread.
            runInBackground();
        } else if (rc == StructBase2.ResultCode.Success && struct == bannedStruct) {
            mWait.hide();
            // The word is picked from the state before the flip below.
            String word = "";
            if (isBanned)
                word = "禁言";
            else
                word = "解除";
            // Flipping only on success means the next tap offers the opposite action; the screen
            // stays open after the result is set.
            isBanned = !isBanned;
            updateBannedStatus(isBanned);
            Intent i = new Intent();
            i.putExtra("ResultValue", tv.galsania.edu.art.activity.MasterLectureMembersActivity.RESULT_BANNED);
            // RESULT_BANNED is both the result code and the "ResultValue" extra; the list screen's
            // onActivityResult checks only the code.
            MasterLectureMembersItemMore.this.setResult(tv.galsania.edu.art.activity.MasterLectureMembersActivity.RESULT_BANNED, i);
            Toast.makeText(MasterLectureMembersItemMore.this, "用户" + word + "成功", Toast.LENGTH_SHORT).show();

        } else if (struct == deleteStruct) {
            mWait.hide();
            Toast.makeText(MasterLectureMembersItemMore.this, "用户移除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call starts a new thread running DeleteRunnable with this activity.
     */
    public void runInBackground() {
        new Thread(new DeleteRunnable(this)).start();
    }
}
