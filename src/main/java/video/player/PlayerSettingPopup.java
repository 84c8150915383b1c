/*
 * Shows a side panel over the video player with two toggles for the exercise setting and a
 * horizontal list of clarity choices. The constructor builds the window and wires the views once.
 * Callers pass the clarity list through setClarities and then call show, which rereads the
 * exercise setting and rebinds the list before displaying it. The adapter and its view holders
 * read the outer clarities and selectedClarity fields directly, and a clarity tap reports through
 * the listener before moving the highlight.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import yusi.R;
import yusi.network.impl.RequestConfig;
import yusi.network.impl.RequestVideoUrl;
import media.util.AppSettings;

public class PlayerSettingPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Clarity keys in display order; null means the list shows no items.
     */
    private List<String> clarities;
    /**
     * Key of the highlighted clarity, compared with equals against each entry of clarities.
     */
    private String selectedClarity;
    Context context;
    LayoutInflater inflater;
    RecyclerView recyclerView;
    TextView exerciseOnView;
    TextView exerciseOffView;
    ClarityAdapter adapter;
    private PlayerSettingListener listener;
    RequestConfig requestConfig = RequestConfig.getInstance();

    public PlayerSettingPopup(Context context) {
        this.context = context;
        //设置窗口的大小
        WindowManager wm = (WindowManager) context
                .getSystemService(context.WINDOW_SERVICE);
        // The window takes half the display width and the full height, e.g. 540 wide on a 1080 by
        // 1920 display.
        setWidth(wm.getDefaultDisplay().getWidth()/2);
        setHeight(wm.getDefaultDisplay().getHeight() - 0);
        //导入布局
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.player_dialog_set, null);
        setContentView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        exerciseOnView = (TextView) view.findViewById(R.id.exercise_on);
        exerciseOffView = (TextView) view.findViewById(R.id.exercise_off);

        exerciseOnView.setOnClickListener(this);
        exerciseOffView.setOnClickListener(this);
        adapter = new ClarityAdapter();
        recyclerView.setHasFixedSize(true);
        // Horizontal with reverseLayout true, so the first clarity sits at the right end of the
        // row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        recyclerView.setAdapter(adapter);

        //设置窗口的背景
        ColorDrawable dw = new ColorDrawable(this.context.getResources().getColor(R.color.deephalfblack));
        setBackgroundDrawable(dw);
        setFocusable(true);
        setTouchable(true);
        // Together with the background drawable and focusable set above, outside touches let a tap
        // beside the panel dismiss it.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PlayerPopAnimation);
    }

    @Override
    public void onClick(View v) {
        // The two views act as a radio pair: exactly one is selected after a tap, and the choice
        // is stored as 1 for on and 0 for off.
        if (v == exerciseOnView) {
            exerciseOnView.setSelected(true);
            exerciseOffView.setSelected(false);
            AppSettings.setPlayerExercise(1);
        } else if (v == exerciseOffView) {
            exerciseOnView.setSelected(false);
            exerciseOffView.setSelected(true);
            AppSettings.setPlayerExercise(0);
        }
    }

    /**
     * Derives the toggle state. A local value above 0 means on and 0 means off, while a negative
     * value defers to the server flag, e.g. -1 with open_exercise 1 gives on. A negative value
     * with no server data lands in the else branch and shows off.
     */
    private void refreshSelection() {
        int o = AppSettings.getPlayerExercise();
        boolean selected = false;
        // a negative local setting falls back to the server configuration
        if (o < 0 && requestConfig.hasData()) {
            RequestConfig.StructBean structBean = requestConfig.getData();
            selected = structBean.info.andriod.open_exercise > 0;
        } else {
            selected = o > 0;
        }

        exerciseOnView.setSelected(selected);
        exerciseOffView.setSelected(!selected);
    }

    /**
     * Only stores the values; the list is redrawn on the next show, so call this before show.
     */
    public void setClarities(List<String> clarities, String selected) {
        this.clarities = clarities;
        this.selectedClarity = selected;
    }

    public void show() {
        refreshSelection();
        adapter.notifyDataSetChanged();
        // Pins the panel to the right edge, vertically centered, with no offset.
        showAtLocation(recyclerView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    public void setListener(PlayerSettingListener listener) {
        this.listener = listener;
    }

    class ClarityAdapter extends RecyclerView.Adapter<ClarityViewHolder> {
        /**
         * Maps clarity keys to display names, loaded once per adapter so every bind reuses it.
         */
        private HashMap<String, String> clarityNames = RequestVideoUrl.loadClarityMap(context);

        public ClarityAdapter() {
            // The stable ids are the positions themselves, as getItemId returns.
            setHasStableIds(true);
        }

        @Override
        public ClarityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ClarityViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        public ClarityViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_player_clarity_landscape, parent, false);
            return new ClarityViewHolder(view);
        }

        public long getItemId(int position) {
            return position;
        }

        public void bindItemViewHolder(ClarityViewHolder holder, int position) {
            // A key absent from clarityNames gets null text, so that item shows empty.
            holder.titleView.setText(clarityNames.get(clarities.get(position)));
            holder.titleView.setSelected(clarities.get(position).equals(selectedClarity));
        }

        public int getItemCount() {
            return clarities == null ? 0 : clarities.size();
        }
    }

    class ClarityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;

        public ClarityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) during a pending layout; such a
            // click is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String clarity = clarities.get(position);

            // Tapping the already selected clarity does nothing. Otherwise the new key is reported
            // first, and the highlight moves only when a listener is set; with no listener the tap
            // changes nothing.
            if (!clarity.equals(selectedClarity)) {
                if (listener != null) {
                    listener.onClaritySelected(clarity);
                    selectedClarity = clarity;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Callbacks the owner supplies through setListener; onClaritySelected receives the tapped
     * clarity key.
     */
    public interface PlayerSettingListener {
        void onClaritySelected(String claritySel);

        void onExerciseChanged(boolean isOn);
    }
}
