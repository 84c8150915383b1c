/*
 * Offers two choices, capturing new media or picking existing media, for either pictures or
 * videos. The choice is reported as a MediaResult posted on the default EventBus when the view is
 * destroyed. Because the post happens in onDestroyView, each view destruction posts a result, with
 * ACTION_NONE when the dialog closes by the back key or an outside touch. The "sequence" argument
 * is echoed back so the receiver can tell which request answered, and an optional "layout"
 * argument replaces the default layout.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class ObtainMediaDialog extends DialogFragment implements View.OnClickListener {
	public static final int TYPE_PICTURE = 1;
	public static final int TYPE_VIDEO   = 2;

	public static final int ACTION_NONE         = 0;
	public static final int ACTION_TAKE_PICTURE = 1;
	public static final int ACTION_SELECT_IMAGE = 2;

	@Bind(R.id.take_picture)TextView mTakePicture;
	@Bind(R.id.select_image)TextView mSelectImage;

	/**
	 * Defaults to pictures when no argument is given; video icons and text are applied only with
	 * the default layout.
	 */
	private int    type = TYPE_PICTURE;
	private int    action = ACTION_NONE;
	/**
	 * Caller-supplied value, 0 if absent, returned unchanged in MediaResult.
	 */
	private int    sequence;
	private int    layoutId = 0; //可由参数指定布局，0 时使用默认布局

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null)
			layoutId = bundle.getInt("layout", 0);

		// A custom layout must still contain take_picture and select_image views, because
		// ButterKnife binds them and onViewCreated attaches listeners to both.
		return inflater.inflate(layoutId != 0 ? layoutId : R.layout.dialog_pick_image, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getInt("type",      TYPE_PICTURE);
			sequence = bundle.getInt("sequence", 0);
		}

		// With a custom layout, the layout's own icons and text stay in place even for video.
		if (type == TYPE_VIDEO && layoutId == 0) { //提交视频的对话框
			mTakePicture.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_take_video, 0, 0);
			mSelectImage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_select_video, 0, 0);
			mTakePicture.setText(R.string.face_take_video);
		}

		mTakePicture.setOnClickListener(this);
		mSelectImage.setOnClickListener(this);
	}

	@NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == mTakePicture) {
			// The action is recorded before dismiss so it is already set when dismissal destroys
			// the view and onDestroyView posts it.
			action = ACTION_TAKE_PICTURE;
			dismiss();
		} else if (v == mSelectImage) {
			action = ACTION_SELECT_IMAGE;
			dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		de.greenrobot.event.EventBus.getDefault().post(new MediaResult(sequence, action));
		super.onDestroyView();
	}

	/**
	 * action holds one of the ACTION_ constants, and sequence holds the value from the arguments.
	 */
	public static class MediaResult {
		public int sequence;
		public int action;

		public MediaResult(int sequence, int action) {
			this.sequence = sequence;
			this.action = action;
		}
	}
}
