/*
 * Shows the chat's function buttons (icon and label) and routes a tap to an action chosen by the
 * button's position. Position 0 opens the album, 1 the camera, 2 the video recording dialog and 3
 * more options through FunctionListener. Before the first three actions it checks runtime
 * permissions on Android 6.0 and later. If any permission is missing it asks for it with request
 * code 100 and skips the action, so the user has to tap again once permission is granted.
 */
package yusi.chat.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.chat.listener.FunctionListener;
import yusi.chat.model.FunctionItem;
import yusi.chat.ui.VideoRecordDialog;

public class FunctionAdapter extends BaseAdapter {

	/**
	 * Defaults to an empty list, so a null list passed to the constructor yields zero rows.
	 */
	private ArrayList<FunctionItem> items = new ArrayList<FunctionItem>();
	private LayoutInflater inflater;
	private FunctionListener listener;
	private Context context;
	/**
	 * Shared request code for every permission prompt, so a result cannot tell which button asked.
	 */
	private final int requestCode = 100;

	public FunctionAdapter(Context context, ArrayList<FunctionItem> items, FunctionListener listener) {
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		if (items != null) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FunctionViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new FunctionViewHolder();
			view = inflater.inflate(R.layout.item_em_fun, null);
			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.label = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FunctionViewHolder) view.getTag();
		}

		FunctionItem itemObj = items.get(position);
		if (itemObj != null) {
			holder.icon.setBackgroundResource(itemObj.getIcon());
			holder.label.setText(itemObj.getName());
			// The listener is set on the whole row and captures the position, so the order of
			// items has to match the switch cases below.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener == null) {
						return;
					}

					// 处理功能按键
					switch(position) {
					case 0:
						// The cast assumes the adapter was built with an Activity context.
						if (context != null
								&& requestStoragePermission((Activity) context)) {
							listener.openAlbum();
						}
						break;
					case 1:
						if (context != null
								&& requestCameraPermission((Activity) context)) {
							listener.openCamera();
						}
						break;
					case 2:
						// Only a FragmentActivity can host the dialog; with any other context this
						// tap does nothing.
						if (context instanceof FragmentActivity) {
							FragmentActivity activity = (FragmentActivity) context;
							if (requestAvPermissions(activity)) {
								VideoRecordDialog.show(activity.getSupportFragmentManager());
							}
						}
						break;
					case 3:
						listener.openMore();
						break;
					}
				}
			});
		}

		return view;
	}

	/**
	 * Collects the camera and microphone permissions not yet granted and requests them together.
	 * Returns true only when both are granted or the device is below 6.0.
	 */
	private boolean requestAvPermissions(Activity activity) {
		if (isRuntimePermissionRequired()) {
			List<String> permissionList = new ArrayList<>();
			if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(Manifest.permission.CAMERA);
			}
			if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(Manifest.permission.RECORD_AUDIO);
			}
			if (permissionList.size() != 0) {
				activity.requestPermissions(
						permissionList.toArray(new String[permissionList.size()]), requestCode);
				return false;
			} else if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				activity.requestPermissions(
						new String[] { Manifest.permission.CAMERA }, requestCode);
				return false;
			}
		}

		return true;
	}

	/**
	 * version check after 6.0
	 */
	private boolean isRuntimePermissionRequired() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
	}

	/**
	 * Returns true when the camera may be used now; otherwise it starts the system request and
	 * returns false.
	 */
	private boolean requestCameraPermission(Activity activity) {
		if (isRuntimePermissionRequired()
				&& activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(
					new String[] { Manifest.permission.CAMERA }, requestCode);
			return false;
		}
		return true;
	}

	/**
	 * Same pattern as requestCameraPermission, applied to external storage writing before the
	 * album is opened.
	 */
	private boolean requestStoragePermission(Activity activity) {
		if (isRuntimePermissionRequired()
				&& activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
			return false;
		}
		return true;
	}

	class FunctionViewHolder {
		public ImageView icon;
		public TextView label;
	}
}
