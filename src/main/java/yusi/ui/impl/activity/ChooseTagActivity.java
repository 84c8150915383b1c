/*
 * Lets the user pick tags in two multi-choice grids and save them. onCreate starts RequestTagList,
 * and a successful onResult fills one grid from teach_profession and the other from teach_content.
 * It also pre-checks entries whose select is 1 and mirrors each grid's checked state in a boolean
 * array that item clicks toggle. btnCommmit reads those arrays alongside the loaded lists to
 * collect typeid values, and sends RequestUpdateTag only when both groups have a choice. Success
 * of that request shows a toast, returns RESULT_OK with code 1 and finishes.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.base.BaseRequest.ResultCode;
import yusi.network.base.BaseRequest.ResultListener;
import yusi.network.impl.RequestTagList;
import yusi.network.impl.RequestTagList.StructBean;
import yusi.network.impl.RequestTagList.StructBean.DataBean;
import yusi.network.impl.RequestUpdateTag;
import yusi.ui.widget.NoScrollGridView;
import media.util.ImageLoader;

public class ChooseTagActivity extends EventBusActivity implements
		ResultListener {

	@BindView(R.id.taglist1)
	NoScrollGridView gridView_major;
	@BindView(R.id.taglist2)
	NoScrollGridView gridView_process;

	RequestTagList tagListRequest = new RequestTagList();
	// 多选时候缓存用户点击的状态
	boolean[] majorChecked = null;
	boolean[] processChecked = null;

	/**
	 * Reused by every commit; onResult tells it apart from tagListRequest by reference.
	 */
	RequestUpdateTag updateTagRequest = new RequestUpdateTag();

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_choose_tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tagListRequest.addListener(this);
		tagListRequest.load();
		setTitleText("选择标签");

	}

	@Override
	public void onResult(BaseRequest request, ResultCode code, String message) {
		if (request == tagListRequest) {
			if (code == ResultCode.Success) {
				StructBean bean = tagListRequest.getData();

				// Multiple choice mode makes each grid toggle an item's checked state on tap, in
				// step with the toggles on the arrays below.
				gridView_major.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
				gridView_process.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

				gridView_major.setAdapter(new TagAdapter(this, bean.teach_profession));
				gridView_process.setAdapter(new TagAdapter(this, bean.teach_content));

				// Sized from the same lists handed to the adapters, so a grid position is also an
				// array index.
				majorChecked = new boolean[bean.teach_profession.size()];
				processChecked = new boolean[bean.teach_content.size()];

				for (int i = 0; i < bean.teach_profession.size(); i++) {

					// Example: if teach_profession holds three tags with select 1, 0, 1, positions
					// 0 and 2 are checked and majorChecked becomes {true, false, true}.
					if (bean.teach_profession.get(i).select == 1) {

						gridView_major.setItemChecked(i, true);

						majorChecked[i] = true;

					}

				}

				for (int i = 0; i < bean.teach_content.size(); i++) {

					if (bean.teach_content.get(i).select == 1) {

						gridView_process.setItemChecked(i, true);

						processChecked[i] = true;

					}

				}

				// 缓存每个Item的选择状态，并做出对应变更
				gridView_major.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Each tap flips the cached flag, so tapping a checked tag clears it and
						// tapping again sets it back.
						majorChecked[position] = !majorChecked[position];

					}

				});

				gridView_process.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						processChecked[position] = !processChecked[position];

					}

				});

			}
		} else if (request == updateTagRequest) {
			if (code == ResultCode.Success) {
				Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
				// The caller receives RESULT_OK with the extra code set to 1.
				Intent i = new Intent();
				i.putExtra("code", 1);
				setResult(RESULT_OK, i);
				finish();
			}
		}
	}

	/**
	 * @Description 选择标签adapter
	 */

	public class TagAdapter extends BaseAdapter {

		public List<StructBean.DataBean> data;
		public Context context;
		public LayoutInflater inflater;

		public TagAdapter(Context context, List<StructBean.DataBean> data) {
			this.data = data;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row supplies its holder through the view tag; only a fresh inflate builds
			// a new holder, so findViewById runs once per row view.
			TagViewHolder tagViewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_major_mode, parent, false);
				tagViewHolder = new TagViewHolder(convertView);
				convertView.setTag(tagViewHolder);
			} else {
				tagViewHolder = (TagViewHolder) convertView.getTag();
			}

			// Binding runs on every call, so a recycled row has its previous icon and title
			// replaced.
			tagViewHolder.bind(data.get(position));

			return convertView;
		}

		private class TagViewHolder {
			ImageView icon;
			TextView titleView;

			public TagViewHolder(View view) {
				icon = (ImageView) view.findViewById(R.id.kaoji_img);
				titleView = (TextView) view.findViewById(R.id.major_title);
			}

			public void bind(DataBean data) {
				ImageLoader.with(getApplicationContext()).load(data.icon)
						.into(icon);
				titleView.setText(data.title);
			}
		}
	}

	@OnClick(R.id.btn_commit)
	public void btnCommmit() {

		List<Long> majorId = new ArrayList<Long>();
		List<Long> processId = new ArrayList<Long>();

		int index = 0;
		// This needs the tag list to have loaded; before that getData() and the arrays are null,
		// and a tap here does nothing.
		if (majorChecked == null || processChecked == null) {
			return;
		}
		// The index walks teach_profession in the same order the array was filled, so
		// majorChecked[index] is this tag's state.
		for (DataBean data : tagListRequest.getData().teach_profession) {

			if (majorChecked[index]) {
				// Example: with majorChecked {true, false, true}, the first and third typeid
				// values are collected.
				majorId.add(Long.valueOf(data.typeid));
			}
			index++;
		}

		index = 0;
		for (DataBean data : tagListRequest.getData().teach_content) {

			if (processChecked[index]) {
				processId.add(Long.valueOf(data.typeid));
			}
			index++;
		}

		// The two checks run independently, so with both groups empty two toasts are shown and
		// nothing is sent.
		if (majorId.size() == 0) {
			Toast.makeText(this, "请至少选择一个分类", Toast.LENGTH_SHORT).show();
		}

		if (processId.size() == 0) {
			Toast.makeText(this, "请至少选择一个进度", Toast.LENGTH_SHORT).show();
		}

		if (majorId.size() != 0 && processId.size() != 0) {
			updateTagRequest.setTypeIds(majorId, processId);
			// The listener is registered on each commit before load so the success branch of
			// onResult can close the screen.
			updateTagRequest.addListener(this);
			updateTagRequest.load();

		}

	}

}
