package tv.galsania.edu.art.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import tv.galsania.edu.art.activity.EnrollActivity;
import tv.galsania.edu.art.activity.SetStudentActivity;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructStudents;

/**
 * Work is done in the constructor: a "shmusic" link opens the music exam sign-up. The user's
 * examinee (StructStudents) is asked for first: the sign-up takes its eid; a user with none yet
 * fills one in first (SetStudentActivity's first time, which goes on to the sign-up).
 */
public class ShmusicLauncher implements StructBase2.OnResultListener {
    private final Activity activity;
    private final StructStudents students = StructStudents.getInstance();

    public ShmusicLauncher(Activity activity) {
        this.activity = activity;
        students.addOnResultListener(this);
        students.reset();
        students.request();
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
        students.removeOnResultListener(this);
        if (code == StructBase2.ResultCode.Success && !students.isEmpty()) {
            Intent intent = new Intent(activity, EnrollActivity.class);
            if (!students.mBean.is_merchant) {
                intent.putExtra("eid", students.mBean.info.get("eid"));
            }
            activity.startActivity(intent);
        } else if (code == StructBase2.ResultCode.Success || code == StructBase2.ResultCode.Empty) {
            Intent intent = new Intent(activity, SetStudentActivity.class);
            intent.putExtra("first_time", true);
            intent.putExtra("phone", AppSettings.getInstance().getUsername());
            activity.startActivity(intent);
        } else if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
