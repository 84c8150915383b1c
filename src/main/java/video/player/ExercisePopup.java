/*
 * A panel on the right half of the screen that lists the questions from a RequestExercise result
 * and reports the question the user taps. showFor stores the request and loads saved answers for
 * its tvid and vid from ExerciseAnswerDao into answerMap. It then refreshes the list and shows the
 * panel. Each row shows a 1-based number, the question text, and an indicator driven by answerMap.
 * A tap dismisses the panel and passes the row position to the listener. The adapter depends on
 * request and answerMap, which only showFor sets; before that, and for a failed request, the list
 * is empty.
 */
package video.player;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;

import yusi.R;
import yusi.data.db.exercise.ExerciseAnswerDao;
import yusi.network.impl.RequestExercise;
import yusi.ui.widget.ListDividerDecoration;

public class ExercisePopup extends PopupWindow {
    Context context;
    LayoutInflater inflater;
    RecyclerView recyclerView;
    ExerciseAdapter adapter;
    private ExerciseSelectListener selectListener;
    RequestExercise request;
    private Map<String, Integer> answerMap;

    public ExercisePopup(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Half the display width and the full display height, anchored to the right edge in
        // showFor.
        setWidth(wm.getDefaultDisplay().getWidth() / 2);
        setHeight(wm.getDefaultDisplay().getHeight() + 0);
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.player_dialog_list, null);
        setContentView(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list);
        adapter = new ExerciseAdapter();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(context.getResources().getDrawable(R.drawable.line_horizontal), 1, 1));
        // A translucent background; it also lets an outside touch dismiss the focusable panel.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.deephalfblack)));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PlayerPopAnimation);
    }

    public void showFor(RequestExercise request) {
        this.request = request;
        // Answers are read again on every showFor, so answers saved between showings appear the
        // next time the panel opens.
        answerMap= ExerciseAnswerDao.getInstance(context).getAnswers(this.request.tvid, this.request.vid);
        adapter.notifyDataSetChanged();
        // recyclerView only supplies the window token; the gravity places the panel at the right
        // edge, centred vertically.
        showAtLocation(recyclerView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    class ExerciseAdapter extends RecyclerView.Adapter{

        ExerciseAdapter(){
            setHasStableIds(true);
        }

        public ExerciseViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_player_exercise, parent, false);
            ExerciseViewHolder holder = new ExerciseViewHolder(itemView);
            return holder;
        }

        public void bindHolder(ExerciseViewHolder holder, int position) {
            RequestExercise.StructBean.ItemBean itemBean = request.getData().list.get(position);
            // Numbering is 1-based: position 0 shows as "1. " followed by the question text.
            holder.title.setText(String.valueOf(position + 1)+". "+itemBean.question);
            // answerMap is keyed by question id; a question with no saved answer has no entry and
            // gives null.
            Integer isWright = answerMap.get(itemBean.id);
            // The indicator marks questions whose stored answer value is 0.
            holder.indicator.setVisibility(isWright!=null?isWright==0?View.VISIBLE:View.INVISIBLE:View.INVISIBLE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ExerciseViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null request, or one that did not succeed, gives zero rows; otherwise there is one
            // row per entry in the data list.
            return request == null ? 0 : request.isSuccess() ? request.getData().list.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    class ExerciseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView indicator;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            indicator = (ImageView) itemView.findViewById(R.id.indicator);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is the same 0-based index that bindHolder uses into the question
            // list; the panel closes before the listener is told.
            dismiss();
            if (selectListener!=null){
                selectListener.onSelect(getAdapterPosition());
            }
        }
    }


    public void setSelectListener(ExerciseSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ExerciseSelectListener {
        void onSelect(int index);
    }
}
