/*
 * Lets the user pick two kinds of certification picture from the gallery, shows a preview of each,
 * stores a compressed copy, and uploads them together when the next button is tapped. The request
 * codes 4 and 64 double as picture type codes: they key pictureFiles, fill uploadedTypes and are
 * matched against the numeric type the server reports for pictures already on file. Every onResume
 * reloads that server list, so stored pictures show where nothing new was picked and hasIdCardPic
 * can be set. Both requests report to onResult, which tells them apart by identity. An upload
 * needs an ID card picture, either from the server or picked here.
 */
package yusi.ui.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestUpPicList;
import yusi.network.impl.RequestUploadPic;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import media.util.ImageFileUtils;
import media.util.ImageLoader;
import media.util.Logger;
import media.util.WebUrlRouter;

public class UploadPictureActivity extends BaseActivity implements BaseRequest.ResultListener {

   @BindView(R.id.add_idcard)
   ImageView add_idcard;
   @BindView(R.id.add_morecard)
   ImageView add_morecard;
   @BindView(R.id.wait)
   View mWait;
   AlertDialog successDialog;
   AlertDialog tipDialog;
   RequestUpPicList upPicListRequest = new RequestUpPicList();
   RequestUploadPic uploadPicRequest = new RequestUploadPic();
   /**
    * Type codes picked in this session, in the order first picked. Each code appears at most once,
    * because a second pick of the same type only replaces its file in pictureFiles.
    */
   List<Integer> uploadedTypes = new ArrayList<>();
   /**
    * Latest compressed file for each picture type code picked in this session.
    */
   HashMap<Integer, File> pictureFiles = new HashMap<>();
   /**
    * Set only when the server list holds an ID card entry with a non-null picture; nothing here
    * sets it back to false.
    */
   boolean hasIdCardPic = false;
   static final int ID_CARD_REQUEST_CODE = 4;
   static final int MORE_CARD_REQUEST_CODE = 64;
   boolean exitConfirmed = true;
   /**
    * Page address taken from the server's picture list and opened after a successful upload.
    */
   private String resultUrl;


   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTitleText("上传认证照片");
      int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      int viewPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
      String[] permissions;
      // Collects whichever of the two storage permissions are not yet granted and asks for them in
      // one request with request code 1. When both are already granted, nothing is requested.
      if (viewPermission != PackageManager.PERMISSION_GRANTED && permission != PackageManager.PERMISSION_GRANTED) {
         permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
      } else {
         if (viewPermission != PackageManager.PERMISSION_GRANTED) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
         } else {
            if (permission != PackageManager.PERMISSION_GRANTED) {
               permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else {
               permissions = null;
            }
         }
      }
      if (permissions != null) {
         ActivityCompat.requestPermissions(this, permissions, 1);
      }
   }


   @Override protected int getContentLayoutId() {
      return R.layout.activity_upload_picture;
   }

   @Override protected void onResume() {
      super.onResume();
      // The server list is fetched on every resume, including the return from the gallery picker,
      // so the previews of server pictures are refreshed each time.
      upPicListRequest.addListener(this);
      upPicListRequest.load();
   }

   /**
    * Both picture views open the same gallery pick intent. Only the request code differs, and that
    * code decides which picture type the result fills.
    */
   @OnClick({ R.id.add_idcard, R.id.add_morecard }) public void clickView(View v) {
      Intent mIntent = new Intent();
      mIntent.setAction(Intent.ACTION_PICK);
      mIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      switch (v.getId()) {
         case R.id.add_idcard:
            startActivityForResult(mIntent, ID_CARD_REQUEST_CODE);
            break;
         case R.id.add_morecard:
            //其他资质认证
            startActivityForResult(mIntent, MORE_CARD_REQUEST_CODE);
            break;
      }
   }

   @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // A cancelled pick leaves the previews, pictureFiles and uploadedTypes unchanged.
      if (resultCode == RESULT_OK) {
         Uri mImageCaptureUri = data.getData();
         // The full-size bitmap is decoded only to cut the 500 by 280 preview thumbnail below; the
         // file stored for upload is the compressed copy.
         Bitmap mFinalBitmap = BitmapFactory.decodeFile(getPathFromUri(mImageCaptureUri));
         File file = new File(getPathFromUri(mImageCaptureUri));
         // Each pick gets its own file under yusicache on external storage, named by the current
         // time in milliseconds, so repeated picks don't overwrite each other. The whole directory
         // is deleted after a successful upload.
         String compressPicDir =
               Environment.getExternalStorageDirectory().getAbsolutePath() + "/yusicache/" + System.currentTimeMillis() + "compressPic.jpg";
         File compressPic = new File(ImageFileUtils.compressBitmapFile(getPathFromUri(mImageCaptureUri), compressPicDir, 30));
         switch (requestCode) {
            case ID_CARD_REQUEST_CODE:
               add_idcard.setImageBitmap(ThumbnailUtils.extractThumbnail(mFinalBitmap, 500, 280));
               // Both branches store the new file. Only a first pick of this type also adds the
               // type to uploadedTypes, which keeps that list free of duplicates.
               if (pictureFiles.containsKey(ID_CARD_REQUEST_CODE)) {
                  pictureFiles.put(ID_CARD_REQUEST_CODE, compressPic);
               } else {
                  pictureFiles.put(ID_CARD_REQUEST_CODE, compressPic);
                  uploadedTypes.add(ID_CARD_REQUEST_CODE);
               }
               break;
            case MORE_CARD_REQUEST_CODE:
               add_morecard.setImageBitmap(ThumbnailUtils.extractThumbnail(mFinalBitmap, 500, 280));
               // Same rule as for the ID card: replace the file, and record the type only on the
               // first pick.
               if (pictureFiles.containsKey(MORE_CARD_REQUEST_CODE)) {
                  pictureFiles.put(MORE_CARD_REQUEST_CODE, compressPic);
               } else {
                  pictureFiles.put(MORE_CARD_REQUEST_CODE, compressPic);
                  uploadedTypes.add(MORE_CARD_REQUEST_CODE);
               }
               break;
         }
      }
   }

   @Override
   public void onResult(BaseRequest request, BaseRequest.ResultCode ret, String msg) {
      // Both requests report to this one listener, so they are told apart by object identity.
      if (request == upPicListRequest) {
         if (ret == BaseRequest.ResultCode.Success) {
            resultUrl = upPicListRequest.getData().result_h5_url;

            // Each entry's type string is parsed as an integer and compared with the two request
            // codes. Entries with a null type, or with any other code, are skipped.
            for (RequestUpPicList.StructBean.DataBean dataBean : upPicListRequest.getData().list) {
               if (dataBean.type != null) {
                  int picType = Integer.parseInt(dataBean.type);
                  switch (picType) {
                     case ID_CARD_REQUEST_CODE:
                        // Android delivers onActivityResult before onResume. So when this list
                        // arrives after a pick, pictureFiles already holds the new file, and the
                        // local preview is not replaced by the server's picture.
                        if (!pictureFiles.containsKey(ID_CARD_REQUEST_CODE)) {
                           ImageLoader.with(getApplicationContext()).load(dataBean.pictrue).into(add_idcard);
                        }
                        // Only the ID card entry affects whether the next button may upload. The
                        // other type is shown but not required.
                        if (dataBean.pictrue != null) {
                           hasIdCardPic = true;
                        }
                        break;
                     case MORE_CARD_REQUEST_CODE:
                        if (!pictureFiles.containsKey(MORE_CARD_REQUEST_CODE)) {
                           ImageLoader.with(getApplicationContext()).load(dataBean.pictrue).into(add_morecard);
                        }
                        break;
                  }
               }
            }
         }
      } else if (request == uploadPicRequest) {
         // The wait view shown in clickNext is hidden on success and failure alike.
         mWait.setVisibility(View.GONE);
         if (ret == BaseRequest.ResultCode.Success) {
            //弹出成功提示框
            View outerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_renzheng_sucess, null);
            successDialog = new AlertDialog.Builder(UploadPictureActivity.this, R.style.processDialog).create();
            TextView btn_ok = (TextView) outerView.findViewById(R.id.btn_ok);
            successDialog.setView(outerView);
            successDialog.show();
            // Tapping the dialog's button opens the server's result page and then ends this
            // activity.
            btn_ok.setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View v) {
                  successDialog.cancel();
                  WebUrlRouter.openUrl(getApplicationContext(), resultUrl);
                  finish();
               }
            });
            //上传成功之后删除缓存目录
            String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yusicache";
            File cacheFile = new File(cacheDir);
            ImageFileUtils.deleteRecursively(cacheFile);
         } else {
            // On failure the server's message is shown, and the picked files and types are kept.
            Logger.debug("adadadadada", uploadPicRequest.getReturnCode() + "");
            Toast.makeText(UploadPictureActivity.this, msg, Toast.LENGTH_SHORT).show();
         }
      }
   }

   /**
    * Reads the file path from the MediaStore DATA column. It assumes the query returns at least
    * one row, and closes the cursor afterwards.
    */
   protected String getPathFromUri(Uri uri) {
      Cursor cursor = getContentResolver().query(uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
      try {
         cursor.moveToFirst();
         return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
      } finally {
         cursor.close();
      }
   }

   @OnClick(R.id.btn_next) public void clickNext() {
      // The upload is blocked only when the server reported no ID card picture and none was picked
      // here. For example, a user who picked only the other type, with nothing on the server, gets
      // the toast.
      if (!hasIdCardPic && !uploadedTypes.contains(ID_CARD_REQUEST_CODE)) {
         Toast.makeText(UploadPictureActivity.this, "请提交身份证", Toast.LENGTH_SHORT).show();
      } else {
         // Only pictures picked in this session are passed in, together with their type codes.
         uploadPicRequest.setPictures(pictureFiles, uploadedTypes);
         uploadPicRequest.addListener(this);
         uploadPicRequest.load();
         mWait.setVisibility(View.VISIBLE);
      }
   }

   @Override public void onBackPressed() {
      //返回按钮
      super.onBackPressed();
      Logger.debug("UPloadPic", "back");
      View outerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_renzheng_tip, null);
      tipDialog = new AlertDialog.Builder(UploadPictureActivity.this, R.style.processDialog).create();
      TextView give_up = (TextView) outerView.findViewById(R.id.give_up);
      TextView agin_qualification = (TextView) outerView.findViewById(R.id.agin_qualification);
      tipDialog.setView(outerView);
      tipDialog.show();
      // Giving up closes the dialog, ends the activity and records the back statistic. The other
      // button only closes the dialog.
      give_up.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            tipDialog.cancel();
            finish();
            StatisticHelper.qualificationBack2(getApplicationContext());
         }
      });
      agin_qualification.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            tipDialog.cancel();
         }
      });
   }

   @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Returning true consumes the back key. The activity then ends only through the dialog's
      // give-up button.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         exitConfirmed = true;
         View outerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_renzheng_tip, null);
         tipDialog = new AlertDialog.Builder(UploadPictureActivity.this, R.style.processDialog).create();
         TextView give_up = (TextView) outerView.findViewById(R.id.give_up);
         TextView agin_qualification = (TextView) outerView.findViewById(R.id.agin_qualification);
         tipDialog.setView(outerView);
         tipDialog.show();
         give_up.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               tipDialog.cancel();
               exitConfirmed = true;
               StatisticHelper.qualificationBack2(getApplicationContext());
               finish();
            }
         });
         agin_qualification.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               tipDialog.cancel();
               exitConfirmed = false;
            }
         });
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // The toolbar home button shows the same leave dialog as the back key, but giving up here
      // records no statistic.
      if (id == android.R.id.home) {
         Logger.debug("UPloadPic", "back3");
         exitConfirmed = true;
         View outerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_renzheng_tip, null);
         tipDialog = new AlertDialog.Builder(UploadPictureActivity.this, R.style.processDialog).create();
         TextView give_up = (TextView) outerView.findViewById(R.id.give_up);
         TextView agin_qualification = (TextView) outerView.findViewById(R.id.agin_qualification);
         tipDialog.setView(outerView);
         tipDialog.show();
         give_up.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               tipDialog.cancel();
               exitConfirmed = true;
               finish();
            }
         });
         agin_qualification.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               tipDialog.cancel();
               exitConfirmed = false;
            }
         });
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
