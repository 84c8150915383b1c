/*
 * Runs an image acquisition flow: the user picks a gallery image or takes a photo, and the result
 * can then be passed on to CropImageActivity for cropping. One Intent field collects the crop
 * options (aspect, size limits, source and output), and both validateImageSize and the crop screen
 * read them back. The host must route its onRequestPermissionsResult and onActivityResult calls
 * back into the same instance, because that instance holds the directory and temp file name
 * between launching the camera and receiving the photo. The object is Parcelable so that this
 * state can be saved and restored with the host.
 */
package tv.galsania.common.imagecropper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.util.ContentUriUtil;
import tv.galsania.edu.art.R;
import tv.galsania.common.utils.FileUtils;

public class Crop implements Parcelable {
	/**
	 * Request codes passed to startActivityForResult; onActivityResult dispatches on them, so the
	 * host must forward results that carry these codes unchanged.
	 */
	public static final int REQUEST_CROP = 240;
	public static final int REQUEST_PICK = 241;
	public static final int REQUEST_CAMERA = 242;
	public static final int REQUEST_OTHER = 404;

	/**
	 * Codes for runtime permission requests; onRequestPermissionsResult maps 243 back to
	 * captureImage and 244 back to pickImage.
	 */
	public static final int REQUEST_PERMISSION_CAMERA = 243;
	public static final int REQUEST_PERMISSION_STORAGE = 244;

	/**
	 * Result of the last validateImageSize call that got past decoding (0, 1 or -1), exposed
	 * through getStatus and kept across parceling.
	 */
	private int status;
	/**
	 * Name of the current pick or camera temp file inside directory; until prepareOutput runs it
	 * is empty, and getOutputPath then ends in a bare slash.
	 */
	private String tempFileName = "";
	/**
	 * When false, onActivityResult returns the picked or captured image directly and never opens
	 * the crop screen.
	 */
	private boolean cropEnabled = true;

    /**
     * Starts with an empty options Intent; no source is set until setSourceUri or onActivityResult
     * supplies one.
     */
    public Crop() {
    	super();
        intent = new Intent();
    }

    public Crop(Uri source) {
        super();
        intent = new Intent();

        intent.setData(source);
    }
	/** Directory for captured and cropped images */
	private String directory = "";

	/**
	 * Creates the directory tree at once and ignores the result of mkdirs. A non-empty value set
	 * here also stops prepareOutput from replacing it with the FileUtils default.
	 */
	public void setDirectory(String directory) {
		this.directory = directory;

		new File(this.directory).mkdirs();
	}

	/**
	 * Joins directory and tempFileName with a slash, e.g. directory /x/imgs and name temp_123.jpg
	 * give /x/imgs/temp_123.jpg.
	 */
	public String getOutputPath() {
		return directory + "/" + tempFileName;
	}

	/**
	 * Removes only the file named by the current tempFileName; once prepareOutput picks a new
	 * name, earlier temp files are no longer reached from here.
	 */
	public void deleteTempFile() {
		File file = new File(getOutputPath());
		if (file.exists()) {
			file.delete();
		}
	}

	public Crop setCropEnabled(boolean flag) {
		cropEnabled = flag;
		return this;
	}

	/**
     * 设置原图片的路径
     */
    public Crop setSourceUri(Uri source) {
        intent.setData(source);

        return this;
    }

    /**
     * Private because the output is set only inside onActivityResult, from directory plus a
     * cropped-and-timestamp name.
     */
    private Crop setOutputUri(Uri output) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);

        return this;
    }

    /**
     * Aspect extras are read by the crop screen; setAspectSquare is the same call with 1 and 1.
     */
    public Crop setAspect(int x, int y) {
        intent.putExtra(Extra.ASPECT_X, x);
        intent.putExtra(Extra.ASPECT_Y, y);

        return this;
    }

	/**
	 * Stored for CropImageActivity only; nothing in this class reads FIXED_SIZE or the save size
	 * back.
	 */
	public Crop setFixedSize(boolean fixedSize) {
		intent.putExtra(Extra.FIXED_SIZE, fixedSize);
		return this;
	}

	public Crop setSaveSize(int x, int y) {
		intent.putExtra(Extra.SAVE_FIXED_WIDTH, x);
		intent.putExtra(Extra.SAVE_FIXED_HEIGHT, y);

		return this;
	}

	public Crop setAspectSquare() {
		intent.putExtra(Extra.ASPECT_X, 1);
		intent.putExtra(Extra.ASPECT_Y, 1);

		return this;
	}

    /**
     * Max limits are also only passed along; validateImageSize checks the minimum alone.
     */
    public Crop setMaxSize(int x, int y) {
        intent.putExtra(Extra.MAX_X, x);
        intent.putExtra(Extra.MAX_Y, y);

        return this;
    }

    /**
     * The only size extras this class reads back: validateImageSize compares them with the image
     * bounds, and leaving either one at 0 disables that check.
     */
    public Crop setMinSize(int x, int y) {
        intent.putExtra(Extra.MIN_X, x);
        intent.putExtra(Extra.MIN_Y, y);
        return this;
    }

	/**
	 * Sends the shared intent, so every option and the source set earlier reach the crop screen;
	 * the result comes back under REQUEST_CROP.
	 */
	public void start(Activity activity) {
		activity.startActivityForResult(buildIntent(activity), REQUEST_CROP);
	}

	/**
	 * The fragment must be attached so that getActivity can supply the context for the explicit
	 * component.
	 */
	public void start(Fragment fragment) {
		fragment.startActivityForResult(buildIntent(fragment.getActivity()), REQUEST_CROP);
	}

    /**
     * Changes and returns the shared field, so any setter called after this alters what the next
     * start sends.
     */
    Intent buildIntent(Context context) {
        intent.setClass(context, CropImageActivity.class);

        return intent;
    }

	/**
	 * Reads the result Uri that the crop screen stores under MediaStore.EXTRA_OUTPUT.
	 */
	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra(Extra.ERROR);
	}

    /**
     * Returns without launching when storage permission is missing; the permission request fired
     * there leads back here through onRequestPermissionsResult.
     */
    public void pickImage(Activity activity) {
    	if (!checkPermissions(activity, REQUEST_PICK)) {
    		return;
    	}

        // A local Intent, separate from the options field, so the picker request carries no crop
        // extras.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

        // Fixes directory before the picker returns, because onActivityResult builds the cropped
        // output path from it.
        prepareOutput(activity);

        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }

	public void pickImage(Fragment fragment) {
		if (!checkPermissions(fragment, REQUEST_PICK)) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

        prepareOutput(fragment.getActivity());

		try {
			fragment.startActivityForResult(intent, REQUEST_PICK);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * Falls back to the FileUtils directory only when none was set, then chooses a
     * millisecond-stamped name such as temp_1234.jpg so that each call gets its own file.
     */
    private void prepareOutput(Context context) {
		File temp = FileUtils.getDirectory(context, "", true);

		if (directory.length() == 0) {
			directory = temp.getAbsolutePath();
		}

		tempFileName = "temp_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The camera app writes the photo to the file Uri in EXTRA_OUTPUT, and onActivityResult later
     * finds it again through getOutputPath, which relies on the name set by prepareOutput just
     * before.
     */
    private Intent buildCameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		prepareOutput(context);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getOutputPath())));

        return intent;
    }

	/**
	 * Camera and storage permission must both be held already; otherwise a request is sent and
	 * this returns, to be retried from onRequestPermissionsResult.
	 */
	public void captureImage(Activity activity) {
		if (!checkPermissions(activity, REQUEST_CAMERA)) {
			return;
		}

		try {
			activity.startActivityForResult(buildCameraIntent(activity), REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
		}
	}

	public void captureImage(Fragment fragment) {
		if (!checkPermissions(fragment, REQUEST_CAMERA)) {
			return;
		}

		try {
			fragment.startActivityForResult(buildCameraIntent(fragment.getActivity()), REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns true only when every permission needed for requestCode is already held; otherwise it
	 * requests the missing ones and returns false, so the caller stops and waits. For the camera,
	 * CAMERA and READ_EXTERNAL_STORAGE are checked and requested together under one code. Any
	 * other requestCode returns false without requesting anything.
	 */
	private boolean checkPermissions(Activity activity, int requestCode) {

		boolean granted = false;

		if (requestCode == REQUEST_CAMERA) {
			List<String> permissions = new ArrayList<>();

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// The toast appears only when the system reports that a rationale should be shown;
				// the permission is requested either way.
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
					Toast.makeText(activity, "请先打开摄像头权限", Toast.LENGTH_SHORT).show();
				}

				permissions.add(Manifest.permission.CAMERA);
			}

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
					Toast.makeText(activity, "获取读取SD卡权限失败", Toast.LENGTH_SHORT).show();
				}

				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}

			if (permissions.size() > 0) {
				ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSION_CAMERA);
			}
			else {
				granted = true;
			}
		}
		else if (requestCode == REQUEST_PICK) {
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
					Toast.makeText(activity, "获取读取SD卡权限失败", Toast.LENGTH_SHORT).show();
				}

				ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_PERMISSION_STORAGE);
			}
			else {
				granted = true;
			}
		}

		return granted;
	}

	/**
	 * Same decision as the Activity overload, but it requests through fragment.requestPermissions
	 * so the grant result is delivered to the fragment.
	 */
	private boolean checkPermissions(Fragment fragment, int requestCode) {

		boolean granted = false;

		if (requestCode == REQUEST_CAMERA) {
			List<String> permissions = new ArrayList<>();

			if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.CAMERA)) {
					Toast.makeText(fragment.getActivity(), "请先打开摄像头权限", Toast.LENGTH_SHORT).show();
				}

				permissions.add(Manifest.permission.CAMERA);
			}

			if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
					Toast.makeText(fragment.getActivity(), "获取读取SD卡权限失败", Toast.LENGTH_SHORT).show();
				}

				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}

			if (permissions.size() > 0) {
				fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSION_CAMERA);
			}
			else {
				granted = true;
			}
		}
		else if (requestCode == REQUEST_PICK) {
			if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
					Toast.makeText(fragment.getActivity(), "获取读取SD卡权限失败", Toast.LENGTH_SHORT).show();
				}

				fragment.requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_PERMISSION_STORAGE);
			}
			else {
				granted = true;
			}
		}

		return granted;
	}

	/**
	 * Lists the entries of R.array.image_from and hands the tapped item to OnActivityPickListener
	 * together with this instance, so the chosen action runs against the same state.
	 */
	public void showSourceDialog(final Activity activity, int titleId) {
		int itemId = android.R.layout.select_dialog_item;

		Resources rs = activity.getResources();
		String[] array = rs.getStringArray(R.array.image_from);

		final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, itemId, array);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleId);
		builder.setAdapter(adapter, new OnActivityPickListener(this, activity));

		AlertDialog dlg = builder.create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.setCancelable(true);

		dlg.show();
	}

	/**
	 * Unlike the Activity overload, it leaves the dialog's cancel and outside-touch settings at
	 * the builder defaults.
	 */
	public void showSourceDialog(final Fragment fragment, int titleId) {
		Activity activity = fragment.getActivity();
		int itemId = android.R.layout.select_dialog_item;

		Resources rs = activity.getResources();
		String[] array = rs.getStringArray(R.array.image_from);

		final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, itemId, array);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleId);
		builder.setAdapter(adapter, new OnFragmentPickListener(this, fragment));

		builder.create().show();
	}

	/**
	 * A single denial ends the flow with no message. When all are granted, the original action
	 * runs again, and its checkPermissions call now passes. An empty grantResults array also falls
	 * through to that retry.
	 */
	public void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {

		for (int r : grantResults) {
			if (r != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}

		if (requestCode == REQUEST_PERMISSION_CAMERA) {
			captureImage(activity);
		}
		else if (requestCode == REQUEST_PERMISSION_STORAGE) {
			pickImage(activity);
		}
	}

	/**
	 * Same retry logic, re-entering the Fragment overloads of captureImage and pickImage.
	 */
	public void onRequestPermissionsResult(final Fragment fragment, int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {

		for (int r : grantResults) {
			if (r != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}

		if (requestCode == REQUEST_PERMISSION_CAMERA) {
			captureImage(fragment);
		}
		else if (requestCode == REQUEST_PERMISSION_STORAGE) {
			pickImage(fragment);
		}
	}

	/**
	 * Returns the final image Uri, or null when the crop screen was just launched, the result was
	 * cancelled, or the image was rejected. With cropping, a flow usually takes two results:
	 * REQUEST_PICK or REQUEST_CAMERA launches the crop screen and returns null, then REQUEST_CROP
	 * gives the cropped Uri.
	 */
	public Uri onActivityResult(Activity activity, int requestCode, int resultCode, Intent result) {
		Uri uri = null;

		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			if (!cropEnabled) {
				uri = result.getData();
			}
			else {
				ClipData clipData = null;
				// getClipData exists only from API 16, so older results use getData alone.
				if (Build.VERSION.SDK_INT >= 16) {
					clipData = result.getClipData();
				}

				String filePath = null;
				if (clipData != null) {

					// Each pass overwrites filePath, so when there are several items the last
					// item's path is the one used.
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						Uri contentUri = item.getUri();

						filePath = ContentUriUtil.getPath(activity, contentUri);
					}
				}
				else {
					filePath = ContentUriUtil.getPath(activity, result.getData());
				}

				// A Uri that ContentUriUtil cannot map to a file path leaves filePath null, and
				// the method returns null.
				if (filePath != null) {
					// The output name has no extension, e.g. cropped1234 inside the directory set
					// by prepareOutput.
					Uri output = Uri.fromFile(new File(directory, "cropped" + System.currentTimeMillis()));
					Uri source = Uri.fromFile(new File(filePath));

					// Example with a minimum of 200x200: a 200x200 image returns 0 and is used as
					// it is, a 640x480 image returns 1 and goes to the crop screen, and 150x300
					// returns -1, so null is returned.
					int validation = validateImageSize(activity, source);
					if (validation == 0) {
						uri = source;
					} else if (validation == -1) {

					} else {
						setSourceUri(source).setOutputUri(output).start(activity);
					}
				}
			}
		}
		else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			if (!cropEnabled) {
				// The camera has already written to the temp file, so that file is the result.
				uri = Uri.fromFile(new File(getOutputPath()));
			}
			else {
				Uri output = Uri.fromFile(new File(directory, "cropped" + System.currentTimeMillis()));
				Uri source = Uri.fromFile(new File(getOutputPath()));

				int validation = validateImageSize(activity, source);
				if (validation == 0) {
					uri = source;
				} else if (validation == -1) {

				} else {
					setSourceUri(source).setOutputUri(output).start(activity);
				}
			}
		}
		else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
			uri = getOutput(result);
		}

		return uri;
	}

	/**
	 * 检查图片大小是否合法
	 *
	 * @return 0 if the image has exactly the minimum size, 1 if it needs cropping,
	 *         -1 if it is too small or cannot be read
	 */
	private int validateImageSize(Context context, Uri source) {
        int validation;

        Exception exception;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header, so outWidth and outHeight are filled without loading
            // pixels; if decoding fails they are -1, which fails any non-zero minimum.
            options.inJustDecodeBounds = true;

            // A null path from ContentUriUtil makes new File throw NullPointerException, which the
            // outer catch turns into -1.
            File file = new File(ContentUriUtil.getPath(context, source));
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            int min_x = intent.getIntExtra(Extra.MIN_X, 0);
            int min_y = intent.getIntExtra(Extra.MIN_Y, 0);

            // A minimum that is missing or zero in either dimension skips the comparison and
            // always asks for cropping.
            if (min_x == 0 || min_y == 0) {
                validation = 1;
            } else if (min_x == options.outWidth && min_y == options.outHeight) {
                validation = 0;
            } else if (min_x <= options.outWidth && min_y <= options.outHeight) {
                validation = 1;
            } else {
                validation = -1;
            }

            try {
                setStatus(validation);
            } catch (Exception e) {
                exception = e;
                exception.printStackTrace();

                return validation;
            }

        } catch (Exception e) {
            // Failures here skip setStatus, so getStatus still shows the previous outcome.
            validation = -1;
            exception = e;
            exception.printStackTrace();
            return validation;
        }

        return validation;
	}

	private void setStatus(int validation) {
		this.status = validation;
	}

	/**
	 * Lets a caller that got null back from onActivityResult check for -1, a size rejection.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Same flow as the Activity overload, except that a picked Uri is validated and cropped as it
	 * is, without ClipData or mapping it to a file path.
	 */
	public Uri onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent result) {
		Uri uri = null;

		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			if (!cropEnabled) {
				uri = result.getData();
			}
			else {
				Uri output = Uri.fromFile(new File(directory, "cropped" + System.currentTimeMillis()));
				Uri source = result.getData();

				int validation = validateImageSize(fragment.getActivity(), source);
				if (validation == 0) {
					uri = source;
				} else if (validation == -1) {

				} else {
					setSourceUri(source).setOutputUri(output).start(fragment);
				}
			}
		}
		else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			if (!cropEnabled) {
				uri = Uri.fromFile(new File(getOutputPath()));
			}
			else {
				Uri output = Uri.fromFile(new File(directory, "cropped" + System.currentTimeMillis()));
				Uri source = Uri.fromFile(new File(getOutputPath()));

				int validation = validateImageSize(fragment.getActivity(), source);
				if (validation == 0) {
					uri = source;
				} else if (validation == -1) {

				} else {
					setSourceUri(source).setOutputUri(output).start(fragment);
				}
			}
		}
		else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
			uri = getOutput(result);
		}

		return uri;
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them; changing one side without the
	 * other corrupts restored instances.
	 */
	protected Crop(Parcel in) {
		status = in.readInt();
		intent = (Intent)in.readParcelable(Intent.class.getClassLoader());
		cropEnabled = in.readByte() != 0;
		directory = in.readString();
		tempFileName = in.readString();
	}

	/**
	 * Leaves the file at getOutputPath in place, since it may have been handed to the caller or
	 * still be needed by a restored instance. Callers remove it with deleteTempFile.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public static final Creator<Crop> CREATOR = new CropCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status);
		// Writes the whole options Intent, including source and output Uris, so that a restored
		// instance can still start the crop screen.
		dest.writeParcelable(intent, 0);
		dest.writeByte((byte) (cropEnabled ? 1 : 0));
		dest.writeString(directory);
		dest.writeString(tempFileName);
	}

    /**
     * Keys under which the setters store options on the shared Intent; ERROR is only read, from
     * result intents.
     */
    interface Extra {
        String MAX_X = "max_x";
        String MAX_Y = "max_y";

        String MIN_X = "min_x";
        String MIN_Y = "min_y";

        String ASPECT_X = "aspect_x";
        String ASPECT_Y = "aspect_y";
        String ERROR = "error";

		String FIXED_SIZE = "fixed_size";
        String SAVE_FIXED_WIDTH = "save_fixed_width";
        String SAVE_FIXED_HEIGHT = "save_fixed_height";
    }

	/**
	 * The options Intent that the setters build up and start sends; both constructors and the
	 * Parcel constructor assign it.
	 */
	private Intent intent;

}
