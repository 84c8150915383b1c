/*
 * Shows the favourite teachers in a swipeable list with a header row at position 0, one row per
 * teacher, and a trailing loading row while more pages remain. A single
 * StructSquareFavouriteTeacher holds the data. The base list activity reaches it through
 * getStruct, and the adapter and view holders read it directly, so every data index is the adapter
 * position minus one. Swiping a teacher row reveals a delete button that sends a delete request
 * and removes the row at once. The request's outcome only comes back through onResult as a toast.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructSquareFavouriteTeacher;
import tv.galsania.edu.art.struct.impl.StructSquareFavouriteTeacherDelete;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.UserWorksUpload;

/**
 * 广场-收藏的老师
 */
public class SquareFavouriteTeacherActivity extends BaseListActivity2 {

    /**
     * Sole data source for this screen, shared by getStruct, the adapter's counts and binding, and
     * the row click handlers.
     */
    StructSquareFavouriteTeacher teachers = new StructSquareFavouriteTeacher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.square_favourite_teacher_title);
    }

    @Override
    StructBase getStruct() {
        return teachers;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new TeacherAdapter();
    }

    @Override
    protected int getItemSpacing() {
        return getResources().getDimensionPixelSize(R.dimen.gap_min);
    }

    @Override
    protected void showEmptyMessage(String msg) {
        super.showEmptyMessage(msg);
        // Whatever message the base class passes is replaced by a fixed empty-favourites text when
        // the empty view is a TextView.
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView)emptyView).setText(R.string.square_teacher_favourite_empty);
        }
    }

    /**
     * View types used by the adapter: 0 is a teacher row, 1 the loading row, and this value the
     * header at position 0.
     */
    private static final int HEAD_TYPE = 2;

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String message) {
        super.onResult(struct, code, message);
        // List-loading results are handled by the base class; only delete requests surface their
        // server message as a toast.
        if (struct instanceof StructSquareFavouriteTeacherDelete) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an activity started with request code 99 returns RESULT_OK, this screen closes as
        // well.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            supportFinishAfterTransition();
        }
    }

    class TeacherAdapter extends RecyclerSwipeAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((TeacherViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent,viewType);
        }

        /**
         * Each view type gets its own layout, and every holder is built against the application
         * context; any other type yields null.
         */
        public TeacherViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new TeacherViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == 0) {
                return new TeacherViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_square_favourite_teacher, parent, false), viewType);
            } else if (viewType == HEAD_TYPE) {
                // create header
                return new TeacherViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_square_favourite_teacher_head, parent, false), viewType);
            }

            return null;
        }

        public void bindViewHolder(TeacherViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == 0) {
                // The header occupies position 0, so adapter position 3 reads data item 2; header
                // and loading rows need no binding.
                StructSquareFavouriteTeacher.StructBean.ItemBean bean = (StructSquareFavouriteTeacher.StructBean.ItemBean) teachers.getItem(position - 1);
                ImageLoader.with(getApplicationContext()).load(bean.teacher_avatar).into(holder.avatar);
                holder.name.setText(bean.teacher_name);
            }
        }

        @Override
        public int getItemCount() {
            // With 5 items and more pages to load, the count is 1 loading + 5 items + 1 header =
            // 7; once the end is reached it is 6. With no items, or while login is needed, it is
            // 0, so not even the header shows.
            int count = 0;
            if (!LoginUtil.needLogin()) {
                int cnt = teachers.getCurrentTotalCount();
                if (!teachers.isEnd() && cnt != 0) {
                    count += 1;
                }
                count += cnt;

                if (teachers.getCurrentTotalCount() > 0) {
                    count += 1;
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // 0: 条目, 1: 加载中, 2: 头部
            int type;
            if (position == 0) {
                type = HEAD_TYPE;
            } else if (teachers.getCurrentTotalCount() != 0 && !teachers.isEnd() && position == getItemCount() - 1) {
                type = 1;
            } else {
                type = 0;
            }

            return type;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            int type = getItemViewType(position);
            if (type == 0) {
                return R.id.swipe;
            }
            return 0;
        }

    }

    class TeacherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;
        TextView name;
        ImageView deleteButton;
        SwipeLayout swipeLayout;
        View contentView;

        public TeacherViewHolder(View itemView, int type) {
            super(itemView);
            // Header and loading holders leave these fields null, which is why onClick checks the
            // view type first.
            if (type == 0) {
                avatar = (ImageView) itemView.findViewById(R.id.face);
                name = (TextView) itemView.findViewById(R.id.name);
                deleteButton = (ImageView) itemView.findViewById(R.id.delete);
                swipeLayout = (SwipeLayout)itemView.findViewById(R.id.swipe);
                contentView = itemView.findViewById(R.id.content);
                deleteButton.setOnClickListener(this);
                contentView.setOnClickListener(this);
                avatar.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (getItemViewType() == 0) {
                if (v == deleteButton) {
                    // The row is closed before removal so the recycled view does not reappear
                    // open.
                    swipeLayout.close();
                    int position = getAdapterPosition();
                    // The position is read at click time and shifted past the header.
                    StructSquareFavouriteTeacher.StructBean.ItemBean bean = (StructSquareFavouriteTeacher.StructBean.ItemBean) teachers.getItem(position - 1);
                    if (bean != null) {
                        StructSquareFavouriteTeacherDelete delete = new StructSquareFavouriteTeacherDelete();
                        delete.addOnResultListener(SquareFavouriteTeacherActivity.this);
                        delete.setId(bean.teacher_id);
                        // The delete is fired without waiting for its result, and the item is
                        // dropped locally right away.
                        delete.request();

                        teachers.remove(position - 1);
                        // Removing the last teacher also makes the header and loading rows
                        // disappear, because getItemCount drops to 0. A single-item removal notice
                        // could not describe that, so the whole list is refreshed.
                        if (teachers.getCurrentTotalCount() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRemoved(position);
                        }
                    }
                } else if (v == contentView) {
                    StructSquareFavouriteTeacher.StructBean.ItemBean bean = (StructSquareFavouriteTeacher.StructBean.ItemBean) teachers.getItem(getAdapterPosition() - 1);
                    // Hands this activity, whether isfree equals 0, the square upload source and
                    // the teacher id to UserWorksUpload.
                    new UserWorksUpload(SquareFavouriteTeacherActivity.this, bean.isfree == 0, null, ActivityHelper.UploadSource.FromSquare, bean.teacher_id, 0L);
                } else if (v == avatar) {
                    StructSquareFavouriteTeacher.StructBean.ItemBean bean = (StructSquareFavouriteTeacher.StructBean.ItemBean) teachers.getItem(getAdapterPosition() - 1);
                    if (bean != null) {
                        Intent intent = new Intent(SquareFavouriteTeacherActivity.this, TeacherActivity.class);
                        // The teacher id is passed as a string extra together with the name as the
                        // title.
                        intent.putExtra("id", String.valueOf(bean.teacher_id));
                        intent.putExtra("title", bean.teacher_name);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
