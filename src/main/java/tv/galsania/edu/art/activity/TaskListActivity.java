/*
 * Keeps a local copy of the upload rows stored by UploadDao and shows them in a RecyclerView, with
 * an empty view when there are none. reload() rebuilds the copy from queryAll and redraws. It runs
 * on create, on resume, on every progress callback from the UploadUtil singleton, and after a
 * delete. The screen listens to UploadUtil only between onResume and onPause, so progress made
 * while hidden is picked up by the reload in onResume.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.upload.UploadDao;
import tv.galsania.edu.art.db.upload.UploadInfo;
import tv.galsania.edu.art.upload.UploadUtil;

/**
 * The works waiting to upload or uploading (the upload queue), each with how far it has come; a
 * work can be taken out of the queue. The list follows the uploader while it is shown.
 */
public class TaskListActivity extends BaseActivity implements UploadUtil.UploadListener {
	/**
	 * Snapshot of the database rows backing the adapter. It is refilled in place, so the adapter
	 * always holds the same list object.
	 */
	private final List<UploadInfo> tasks = new ArrayList<UploadInfo>();
	private RecyclerView list;
	private View empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.task_list_title);
		setContentView(R.layout.activity_list2);
		list = (RecyclerView) findViewById(R.id.list);
		empty = findViewById(R.id.empty);
		list.setLayoutManager(new LinearLayoutManager(this));
		list.setAdapter(new TaskAdapter());
		// Fills the list before the first onResume, which reloads once more.
		reload();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with unlisten in onPause, so the uploader calls this screen only while it is in
		// the foreground.
		UploadUtil.getInstance().listen(this);
		reload();
	}

	@Override
	protected void onPause() {
		UploadUtil.getInstance().unlisten(this);
		super.onPause();
	}

	final void reload() {
		tasks.clear();
		tasks.addAll(UploadDao.getInstance(this).queryAll());
		list.getAdapter().notifyDataSetChanged();
		empty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onUploadProgress(String path, int status, float progress, int speed, String errmsg, long uploadid) {
		// Every progress event reloads all rows from the database, whichever path it concerns, so
		// each row's text reflects what the database holds.
		reload();
	}

	@Override
	public void onInitResult(boolean result) {
	}

	private String stateText(UploadInfo info) {
		switch (info.state) {
			case UploadUtil.UP_CHECKING:
				return getString(R.string.task_state_checking);
			case UploadUtil.UP_UPLOADING:
				// The float progress is cut to an int for the format, e.g. 37.8 shows as 37.
				return getString(R.string.task_state_uploading, (int) info.progress);
			case UploadUtil.UP_FINISHED:
			// Finished and online both read as finished, and the two failure states share the
			// failed text. Any other state counts as waiting.
			case UploadUtil.UP_ONLINE:
				return getString(R.string.task_state_finished);
			case UploadUtil.UP_CHECKED_FALIED:
			case UploadUtil.UP_FAILED:
				return getString(R.string.task_state_failed);
			default:
				return getString(R.string.task_state_waiting);
		}
	}

	class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {
		@Override
		public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new TaskHolder(LayoutInflater.from(TaskListActivity.this).inflate(R.layout.item_upload_task, parent, false));
		}

		@Override
		public void onBindViewHolder(TaskHolder holder, int position) {
			UploadInfo info = tasks.get(position);
			holder.title.setText(info.title);
			holder.state.setText(stateText(info));
		}

		@Override
		public int getItemCount() {
			return tasks.size();
		}
	}

	class TaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final TextView title, state;

		TaskHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			state = (TextView) itemView.findViewById(R.id.state);
			itemView.findViewById(R.id.delete).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			// The position is checked against the snapshot because getAdapterPosition can be -1 or
			// out of range while the list is changing.
			if (position >= 0 && position < tasks.size()) {
				// Removes the task by its file path, then rebuilds the list from the database.
				UploadUtil.getInstance().removeTask(TaskListActivity.this, tasks.get(position).path);
				reload();
			}
		}
	}
}
