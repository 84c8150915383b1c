/*
 * Lists teachers held in a StructSquareTeacher, which the BaseListActivity2 base gets through
 * getStruct, while createAdapter supplies the adapter that draws them. Rows are bound by position
 * from that struct and counted by its getCurrentTotalCount. A row tap starts a UserWorksUpload
 * aimed at the teacher when the launching intent carries select=true, and otherwise opens
 * TeacherActivity. A RESULT_OK result for UserWorksUpload.REQUEST_CODE_UPLOAD finishes the screen.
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

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructSquareTeacher;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.UserWorksUpload;

/**
 * 广场-老师: the square's teachers, favourites first and then by pinyin. Opened with "select" (from
 * the square's upload button) a teacher is picked to send a work to, as the square's recommended
 * teachers are; otherwise a teacher opens his page. A finished upload closes the screen.
 */
public class SquareTeacherActivity extends BaseListActivity2 {

    /**
     * Shared by getStruct, the adapter's binding and count, and the row click, so all of them read
     * the same data.
     */
    StructSquareTeacher teachers = new StructSquareTeacher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.square_teacher_title);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the upload request closes the screen. A cancelled upload
        // or any other request code leaves it open.
        if (requestCode == UserWorksUpload.REQUEST_CODE_UPLOAD && resultCode == RESULT_OK) {
            supportFinishAfterTransition();
        }
    }

    class TeacherAdapter extends RecyclerView.Adapter<TeacherViewHolder> {
        @Override
        public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeacherViewHolder(LayoutInflater.from(SquareTeacherActivity.this).inflate(R.layout.item_square_comment_teacher, parent, false));
        }

        @Override
        public void onBindViewHolder(TeacherViewHolder holder, int position) {
            StructSquareTeacher.StructBean.ItemBean item = (StructSquareTeacher.StructBean.ItemBean) teachers.getItem(position);
            ImageLoader.with(SquareTeacherActivity.this).load(item.avatar).placeholder(R.drawable.face_default).into(holder.avatarView);
            holder.nameView.setText(item.name);
            holder.titleView.setText(item.school);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the same struct that getItem reads, so binding and counting
            // stay in step.
            return teachers.getCurrentTotalCount();
        }
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        TextView nameView;
        TextView titleView;

        TeacherViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.face);
            nameView = (TextView) itemView.findViewById(R.id.name);
            titleView = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            StructSquareTeacher.StructBean.ItemBean item = (StructSquareTeacher.StructBean.ItemBean) teachers.getItem(getAdapterPosition());
            // A null item, however getItem produces it, makes the tap do nothing.
            if (item == null) {
                return;
            }
            if (getIntent().getBooleanExtra("select", false)) {
                // An isfree of 0 is passed as true, with the teacher's uid as the target. The
                // created upload object is not stored.
                new UserWorksUpload(SquareTeacherActivity.this, item.isfree == 0, null, ActivityHelper.UploadSource.FromSquare, item.uid, 0L);
            } else {
                Intent intent = new Intent(SquareTeacherActivity.this, TeacherActivity.class);
                // The uid goes as a string extra, so uid 42 becomes "42", with the teacher's name
                // as the page title.
                intent.putExtra("id", String.valueOf(item.uid));
                intent.putExtra("title", item.name);
                startActivity(intent);
            }
        }
    }
}
