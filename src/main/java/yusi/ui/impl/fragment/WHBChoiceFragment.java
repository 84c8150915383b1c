/*
 * Shows one multiple-choice question with a title and a row per option, and remembers which option
 * the user taps. newInstance places the question and a label in the arguments, and onCreate reads
 * them back. onViewCreated then casts the question to RequestWHBTheoryList.ListEntity and builds
 * the list. Each tap stores the tapped position in selectedIndex and rebinds every row, so only
 * the chosen row shows the highlighted colors and the checked badge. Callers read the choice
 * through getSelectedIndex.
 */
package yusi.ui.impl.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;

import java.io.Serializable;

import yusi.R;
import yusi.network.impl.RequestWHBTheoryList;
import yusi.ui.base.BaseLazyFragment;

public class WHBChoiceFragment extends BaseLazyFragment {
    // the fragment initialization parameters
    private static final String ARG_DATA = "param1";
    private static final String ARG_LABEL = "param2";

    RequestWHBTheoryList.ListEntity entity;
    /**
     * -1 means no option has been chosen yet; otherwise it is the adapter position of the last
     * tapped option.
     */
    private int selectedIndex = -1;
    private Serializable argData;
    private String argLabel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    RecyclerView list;

    public int getSelectedIndex() {
        return selectedIndex;
    }


    public static WHBChoiceFragment newInstance(Serializable data, String label) {
        WHBChoiceFragment fragment = new WHBChoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        args.putString(ARG_LABEL, label);
        fragment.setArguments(args);
        return fragment;
    }

    public WHBChoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments argData stays null, and bindData then fails on entity.title.
        if (getArguments() != null) {
            argData = getArguments().getSerializable(ARG_DATA);
            argLabel = getArguments().getString(ARG_LABEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_whbchoice, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindData needs title and list to be bound already and the arguments read in onCreate.
        bindData();
    }

    private void bindData() {
        // The data passed to newInstance must be a ListEntity, or this cast throws.
        entity = (RequestWHBTheoryList.ListEntity) argData;
        title.setText(entity.title);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new ChoiceAdapter());
    }


    class ChoiceAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {
        @Override
        public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.whb_test_choice_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ChoiceViewHolder holder, int position) {
            holder.label.setText(entity.option.get(position));
            // The selected row gets blue text on white; every other row gets dark text on light
            // grey.
            holder.label.setTextColor(Color.parseColor(selectedIndex == position ? "#01B6FB" : "#222222"));
            holder.itemView.setBackgroundColor(Color.parseColor(selectedIndex == position ? "#ffffff" : "#f7f7f7"));

            // Only the first four rows get a letter badge, A to D; a fifth option keeps whatever
            // background its view already had.
            switch (position) {
                case 0:
                    holder.checkBox.setBackgroundResource(selectedIndex == position ? R.drawable.ic_a_checed : R.drawable.ic_a_no_checed);
                    break;
                case 1:
                    holder.checkBox.setBackgroundResource(selectedIndex == position ? R.drawable.ic_b_checed : R.drawable.ic_b_no_checed);
                    break;
                case 2:
                    holder.checkBox.setBackgroundResource(selectedIndex == position ? R.drawable.ic_c_checed : R.drawable.ic_c_no_checed);
                    break;
                case 3:
                    holder.checkBox.setBackgroundResource(selectedIndex == position ? R.drawable.ic_d_checed : R.drawable.ic_d_no_checed);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // No options give an empty list rather than an error.
            return entity.option == null ? 0 : entity.option.size();
        }
    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label;
        CheckedTextView checkBox;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckedTextView) itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is taken from the adapter at tap time. A full refresh is used because
            // the previously selected row must also lose its highlight.
            selectedIndex = getAdapterPosition();
            list.getAdapter().notifyDataSetChanged();
        }
    }
}
