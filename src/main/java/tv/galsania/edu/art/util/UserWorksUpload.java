/*
 * Starts the flow for submitting a user's work to a teacher, and does it all from the constructor.
 * It first requires sign-in. It then either opens the upload screen directly or sends the user to
 * the teacher payment screen with an UploadWorkCallback parcelled into the intent. After a
 * successful payment, that callback opens PaySuccessActivity with the order, teacher, source and
 * video ids it carried across the parcel.
 */
package tv.galsania.edu.art.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.PaySuccessActivity;
import tv.galsania.edu.art.activity.PayTeacherActivity;
import tv.galsania.edu.art.activity.WorksUploadNewActivity;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.helper.ActivityHelper;

public class UserWorksUpload {

    /**
     * Request code for opening the upload screen directly. The pay path uses startActivity and no
     * request code.
     */
    public static final int REQUEST_CODE_UPLOAD = 99;

    public UserWorksUpload(Activity activity, boolean needPay, String orderId, ActivityHelper.UploadSource source, long teacherId, long tvid) {
        // When the user is not signed in, loginIfNeeded has already opened the login screen, and
        // nothing here resumes the upload after login.
        if (!LoginUtil.loginIfNeeded(activity)) {
            return;
        }
        if (!needPay) {
            openUploadActivity(activity, source, teacherId, tvid, orderId);
        } else {
            Intent intent = new Intent(activity, PayTeacherActivity.class);
            intent.putExtra("teacher_id", String.valueOf(teacherId));
            // Only the enum ordinal goes into the callback, so it is written to the parcel as a
            // plain int; tvid travels as videoId.
            intent.putExtra("callback", new UploadWorkCallback(source.ordinal(), teacherId, tvid));
            // A null order id leaves the extra out rather than storing null.
            if (orderId != null) {
                intent.putExtra("order_id", orderId);
            }
            activity.startActivity(intent);

        }
    }

    private void openUploadActivity(Activity activity, ActivityHelper.UploadSource source, long teacherId, long tvid, String orderId) {
        Intent intent = new Intent(activity, WorksUploadNewActivity.class);
        // Here source goes in as the enum itself, while the pay path later puts the ordinal int
        // under the same "from" key.
        intent.putExtra("from", source);
        intent.putExtra("tid", teacherId);
        // A tvid of 0 leaves the extra out, so the upload screen sees no video id.
        if (tvid != 0) {
            intent.putExtra("tvid", tvid);
        }
        if (orderId != null) {
            intent.putExtra("oid", orderId);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_UPLOAD);
    }

    static class UploadWorkCallback implements PayBase.IPayCallback {

        public static final Parcelable.Creator<UploadWorkCallback> CREATOR = new UploadWorkCallbackCreator();
        int source;
        long teacherId;
        long videoId;

        public UploadWorkCallback(int source, long teacherId, long videoId) {
            this.source = source;
            this.teacherId = teacherId;
            this.videoId = videoId;
        }


        @Override
        public void onPayResult(FragmentActivity activity, int status, String message, Bundle args) {
            // Status 1 is the only success value, and any other status takes the failure branch.
            // On success args is read without a null check and is expected to hold "order_id".
            if (status == 1) {
                String toastMsg = message;
                if (toastMsg == null) {
                    toastMsg = activity.getString(R.string.pay_success);
                }
                Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
                String orderId = args.getString("order_id");
                Intent intent = new Intent(activity, PaySuccessActivity.class);
                intent.putExtra("oid", orderId);
                intent.putExtra("tid", teacherId);
                intent.putExtra("from", source);
                intent.putExtra("tvid", videoId);
                activity.startActivity(intent);
                // RESULT_OK and the finish apply to the payment activity that ran the callback,
                // after PaySuccessActivity has been started from it.
                activity.setResult(Activity.RESULT_OK);
                activity.supportFinishAfterTransition();
            } else {
                String toastMsg = message;
                if (toastMsg == null) {
                    toastMsg = activity.getString(R.string.pay_failure);
                }
                Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Parcel constructor: the int source, then
            // teacherId, then videoId. Changing one side without the other corrupts the values
            // read back.
            dest.writeInt(source);
            dest.writeLong(teacherId);
            dest.writeLong(videoId);
        }

        protected UploadWorkCallback(Parcel source) {
            this.source = source.readInt();
            this.teacherId = source.readLong();
            this.videoId = source.readLong();
        }


    }
}
