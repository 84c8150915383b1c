/*
 * Lets the user collect two to eight certificate photos from the gallery or camera, compress them
 * and upload them. Photos live in imageData, which feeds the grid through ImageAdapter; the grid
 * always ends with an add cell until eight images are held. Picked files go through CompressTask
 * before being added. Pressing OK sends the descriptions through certificateStruct, whose progress
 * and result callbacks drive a progress dialog. On success the activity opens the uploaded page
 * and finishes. imageData, the pending camera path and the picks still being compressed are saved
 * across recreation.
 */
package tv.galsania.edu.art.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.galsania.common.utils.FileUtils;
import media.util.ContentUriUtil;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ObtainMediaDialog;
import tv.galsania.edu.art.struct.base.RequestListeners;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCertificate;
import tv.galsania.edu.art.struct.impl.StructCertificateImage;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageCompressor;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;
import tv.galsania.edu.art.widget.SpanGridLayoutManager;

public class CertificateImagesActivity extends BaseActivity
        implements View.OnClickListener, RequestListeners.OnProgressListener, StructBase2.OnResultListener {

    /**
     * REQUEST_GALLERY and REQUEST_PERMISSION share the value 1 without clashing, because one
     * arrives in onActivityResult and the other in onRequestPermissionsResult.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_EDIT = 3;
    private static final int REQUEST_PERMISSION = 1;
    private static final String TAG = CertificateImagesActivity.class.getSimpleName();

    @Bind(R.id.grid) RecyclerView mGrid;
    @Bind(R.id.ok) TextView mOk;
    @Bind(R.id.example) ImageView mImage;
    @Bind(R.id.wait) LoadingProgress mWait;

    /**
     * Holds the chosen images, each with a display file and a description. It is replaced
     * wholesale after an edit or a state restore, so it is never cached elsewhere.
     */
    BigImagesActivity.ImageData imageData = new BigImagesActivity.ImageData();
    ImageAdapter adapter;
    /**
     * Sends the upload only when OK is pressed. certificateImageStruct is requested at once, to
     * fetch the example picture.
     */
    StructCertificate certificateStruct = new StructCertificate();
    StructCertificateImage certificateImageStruct = new StructCertificateImage();
    ProgressDialog progressDialog;
    /**
     * Absolute path of the file the camera is asked to write. It is read back when REQUEST_CAMERA
     * returns, so it is kept in the saved state in case the activity is recreated meanwhile.
     */
    private String savedPath;
    /**
     * The compression last started, stopped when the screen goes; a recreated screen compresses
     * its picks again.
     */
    CompressTask compressTask;
    /**
     * Makes repeated finish calls no-ops, so only the first one reaches the framework.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.certificate_title);
        de.greenrobot.event.EventBus.getDefault().register(this);
        mOk.setOnClickListener(this);
        ImageLoader.with(getApplicationContext()).loadResource(R.drawable.bg_certificate_example).into(mImage);
        // Restores state before the adapter is built, so the first layout already counts the
        // restored images.
        if (savedInstanceState != null) {
            imageData = savedInstanceState.getParcelable("images");
            savedPath = savedInstanceState.getString("saved_path");
            String[] compressing = savedInstanceState.getStringArray("compressing");
            if (compressing != null) {
                new CompressTask(this, compressing).execute();
            }
        }

        adapter = new ImageAdapter();
        SpanGridLayoutManager layoutManager = new SpanGridLayoutManager(this, 4, 1, false);
        mGrid.setLayoutManager(layoutManager);
        mGrid.setAdapter(adapter);
        mGrid.addItemDecoration(new GridSpacingDecoration(this));
        certificateStruct.addOnResultListener(this);
        certificateStruct.setOnProgressListener(this);

        certificateImageStruct.addOnResultListener(this);
        // Until this succeeds, mImage shows the bundled example drawable loaded above.
        certificateImageStruct.request();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_certificate_images);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the upload dialog so it does not outlive the window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // So does the compression's, and its results are not applied to this screen.
        if (compressTask != null) {
            compressTask.cancel(false);
            compressTask.progressDialog.dismiss();
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        certificateStruct.removeOnResultListener(this);
        certificateImageStruct.removeOnResultListener(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("images", imageData);
        if (savedPath != null) {
            outState.putString("saved_path", savedPath);
        }
        if (compressTask != null && compressTask.getStatus() != AsyncTask.Status.FINISHED) {
            outState.putStringArray("compressing", compressTask.files);
        }
    }

    @Override
    public void onResult(StructBase2 target, StructBase2.ResultCode ret, String message) {
        // Both structs report here, so the target picks the branch. A failed example-image fetch
        // is ignored and the bundled drawable stays.
        if (target == certificateStruct) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // A successful upload hands over to the uploaded page and closes this screen. A
            // failure keeps the images so OK can be pressed again.
            if (ret == StructBase2.ResultCode.Success) {
                Html5ToAppUtil.openUrl(this, ApiUrls.URL_CERTIFICATE_UPLOADED);
                finish();
            } else {
                Toast.makeText(CertificateImagesActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (target == certificateImageStruct && ret == StructBase2.ResultCode.Success) {
            ImageLoader.with(this).load(certificateImageStruct.mBean.data).into(mImage);
        }
    }

    @Override
    public void onProgress(long uploaded, long total) {
        // Updates only while the dialog is showing and total is positive, which avoids dividing by
        // zero. For example, uploaded 512 of total 2048 gives 512 * 1.0 / 2048 * 100 = 25.
        if (progressDialog != null && progressDialog.isShowing() && total > 0) {
            int percent = (int) (uploaded * 1. / total * 100);
            progressDialog.setProgress(percent);
            Logger.debug(TAG, "progress " + percent);
        }
    }

    @Override
    public void finish() {
        if (!finished) {
            super.finish();
        }
        finished = true;
    }

    @Override
    public void onClick(View v) {
        if (v == mOk) {
            // At least two images are required; with zero or one, only a toast is shown.
            if (imageData.size() < 2) {
                Toast.makeText(this, R.string.certificate_images_empty, Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is built once and reused for later attempts. It cannot be dismissed
                // by back or an outside touch, only by its cancel button or by a result.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    @SuppressWarnings("deprecation") Drawable progressDrawable =
                            getResources().getDrawable(R.drawable.progress_upload);
                    progressDialog.setProgressDrawable(progressDrawable);
                    // A null number format hides the "x/100" counter text, which this setter
                    // supports from API 11.
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        progressDialog.setProgressNumberFormat(null);
                    }
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getString(R.string.certificate_uploading));
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                            new UploadCancelListener(this));
                }
                progressDialog.show();
                // The descriptions are set just before each request, so an upload always sends the
                // current list.
                certificateStruct.setImages(imageData.getDescriptions());
                certificateStruct.request();
            }
        }
    }

    /**
     * Views one grid cell, either an image with a close button or the trailing add cell, and
     * routes its clicks.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image, closeButton, background;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            closeButton = (ImageView) itemView.findViewById(R.id.close);
            background = (ImageView) itemView.findViewById(R.id.background);
            closeButton.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // Gives the cell a quarter of the screen width minus the large gap. For example, 1080
            // px with a 40 px gap gives (1080 - 40) / 4 = 260. It is skipped when the inflated
            // view has no layout params yet.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width =
                        (ImageLoader.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.gap_large)) / 4;
            }
        }

        @Override
        public void onClick(View v) {
            if (v == closeButton) {
                int index = getAdapterPosition();
                imageData.removeAt(index);
                // The grid was full: its last cell turns back into the add button
                if (imageData.size() == ImageAdapter.MAX_IMAGES - 1) {
                    adapter.notifyItemRangeChanged(index, ImageAdapter.MAX_IMAGES - index);
                } else if (index > 0) {
                    adapter.notifyItemRemoved(index);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (v == itemView) {
                int index = getAdapterPosition();
                // Only the trailing add cell opens the picker dialog. For example, with 3 images
                // the count is 4, and index 3 is the add cell. With 8 images there is no add cell,
                // so every cell opens the viewer.
                if (index + 1 == adapter.getItemCount() && imageData.size() < ImageAdapter.MAX_IMAGES) {
                    new ObtainMediaDialog().show(getSupportFragmentManager(), "obtain_media_dialog");
                } else {
                    // Opens the image viewer with a shared-element transition. The viewer returns
                    // the possibly edited list under REQUEST_EDIT.
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    CertificateImagesActivity.this, v, "images");
                    Intent intent = new Intent(CertificateImagesActivity.this, DeletableImagesActivity.class);
                    intent.putExtra("images", imageData);
                    intent.putExtra("index", index);
                    ActivityCompat.startActivityForResult(CertificateImagesActivity.this, intent,
                            REQUEST_EDIT, options.toBundle());
                }
            }
        }
    }

    /**
     * Renders imageData as grid cells. Item ids are simply positions, so ids stay stable only
     * while positions do.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private static final int MAX_IMAGES = 8;

        ImageAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // One extra cell for the add button while the grid is not full
            return Math.min(Math.max(imageData.size() + 1, 1), MAX_IMAGES);
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(CertificateImagesActivity.this)
                    .inflate(R.layout.item_certificate_image, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Image cells load the display file downscaled to an eighth of the screen in RGB_565,
            // to keep memory low for up to eight thumbnails.
            if (position < imageData.size()) {
                holder.closeButton.setVisibility(View.VISIBLE);
                holder.background.setImageDrawable(null);
                ImageLoader.with(CertificateImagesActivity.this.getApplicationContext())
                        .config(Bitmap.Config.RGB_565)
                        .loadFile(imageData.getDisplay(position))
                        .resize(ImageLoader.getScreenWidth() / MAX_IMAGES, ImageLoader.getScreenHeight() / MAX_IMAGES)
                        .into(holder.image);
            } else {
                // The add cell hides the close button, shows the cross background and loads null,
                // so a recycled cell drops any earlier picture.
                holder.closeButton.setVisibility(View.GONE);
                holder.background.setImageResource(R.drawable.ic_certificate_cross);
                ImageLoader.with(CertificateImagesActivity.this.getApplicationContext())
                        .load((String) null)
                        .into(holder.image);
            }
        }
    }

    /**
     * Receives the picker choice as an event object, and passes its action on to the permission
     * check.
     */
    public void onEvent(ObtainMediaDialog.MediaResult result) {
        checkPermissionAndOpen(result.action);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = null;
            // Multi-select results arrive in ClipData, which this reads from API 16. Otherwise, or
            // for a single pick, the URI is in getData.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                clipData = data.getClipData();
            }
            if (clipData != null) {
                List<String> picked = new ArrayList<>();
                // Skips paths already held and stops once images plus picks reach eight. For
                // example, with 6 held and 5 picked, only the first 2 new ones are taken.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    String path = ContentUriUtil.getPath(this, clipData.getItemAt(i).getUri());
                    if (!imageData.contains(path)) {
                        picked.add(path);
                    }
                    if (imageData.size() + picked.size() >= ImageAdapter.MAX_IMAGES) {
                        break;
                    }
                }
                if (picked.size() > 0) {
                    final String[] params = new String[picked.size()];
                    new CompressTask(this, picked.toArray(params)).execute();
                }
            } else {
                String path = ContentUriUtil.getPath(this, data.getData());
                if (!imageData.contains(path)) {
                    new CompressTask(this, path).execute();
                }
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera returns no data, so the file comes from savedPath, which openCamera set
            // before launching.
            String path = savedPath;
            if (!imageData.contains(path)) {
                new CompressTask(this, path).execute();
            }
        } else if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            // The viewer's list replaces the current one and the whole grid is redrawn, since any
            // items may have been deleted.
            imageData = data.getParcelableExtra("images");
            adapter.notifyDataSetChanged();
        }
    }

    private void openGallery() {
        // From KitKat, document picking with multi-select is used. Older versions use GET_CONTENT
        // and allow multi-select only from API 18.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY);
        }
    }

    /**
     * Action 1 means camera and action 2 means gallery; any other value does nothing. It returns
     * true only when the target opened immediately. Otherwise permission is requested and
     * onRequestPermissionsResult opens the target after a grant.
     */
    private boolean checkPermissionAndOpen(int action) {
        boolean opended = false;
        if (action == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The rationale toast is only informational, and the request is still issued right
                // after it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "获取摄像头权限失败", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA},
                        REQUEST_PERMISSION);
            } else {
                openCamera();
                opended = true;
            }
        } else if (action == 2) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "获取读取存储权限失败", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION);
            } else {
                openGallery();
                opended = true;
            }
        }
        return opended;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both requests use REQUEST_PERMISSION, so the first permission name tells camera from
        // gallery. A denial does nothing.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                openGallery();
            }
        }
    }

    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture file is named by the current milliseconds in the temp directory.
            // savedPath is set before launch so the result can find it. Any exception is printed
            // and no camera opens.
            File file = new File(FileUtils.getDirectory(this, "temp", true),
                    String.valueOf(System.currentTimeMillis()));
            savedPath = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses picked files off the main thread while a modal dialog shows. It maps each
     * original path to the file to display, then adds the results to imageData.
     */
    class CompressTask extends AsyncTask<String, Void, Map<String, String>> {

        ProgressDialog progressDialog;
        String[] files;

        CompressTask(Context context, String... files) {
            this.files = files;
            compressTask = this;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.compressing));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Map<String, String> map) {
            applyCompressed(map);
        }

        protected void applyCompressed(Map<String, String> files) {
            progressDialog.dismiss();
            // Entries are added in HashMap iteration order, which need not follow the order in
            // which they were picked.
            for (Map.Entry<String, String> entry : files.entrySet()) {
                imageData.addWithDescription(entry.getKey(), entry.getValue());
            }
            // A full grid has no add button: its last cell now shows an image
            if (imageData.size() == ImageAdapter.MAX_IMAGES) {
                adapter.notifyItemChanged(imageData.size() - files.size());
                if (files.size() > 1) {
                    adapter.notifyItemRangeInserted(imageData.size() - files.size() + 1, files.size() - 1);
                }
            } else {
                adapter.notifyItemRangeInserted(imageData.size() - files.size(), files.size());
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            return compressImages(files);
        }

        protected Map<String, String> compressImages(String... files) {
            // All outputs share one timestamp and differ by index, giving names like
            // photo_<now>_0.jpg and photo_<now>_1.jpg.
            File dir = FileUtils.getDirectory(CertificateImagesActivity.this.getApplicationContext(), "temp", true);

            long now = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String path = files[i];
                    File src = new File(path);
                    File dst = new File(dir, "photo_" + now + "_" + i + ".jpg");
                    // Falls back to the original file when compression fails
                    if (ImageCompressor.compress(src, dst, 1920, 1920)) {
                        map.put(path, dst.getAbsolutePath());
                    } else {
                        map.put(path, path);
                    }

                    Logger.debug(TAG, "origin file size " + src.length());
                    Logger.debug(TAG, "compressed file size " + dst.length());
                }
            }
            return map;
        }
    }
}
