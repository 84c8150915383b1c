/*
 * Shows the members of the group given by the intent's "id" extra in a searchable list. getStruct
 * hands the members struct, with that id set, to the base list activity. Typing a query scrolls
 * the list to the first matching member and highlights matches in red. onResult handles three
 * kinds of reply: the member list, the all-members ban toggle and a member deletion. Tapping a
 * member, when the current user qualifies, opens MasterLectureMembersItemMore for a result, and a
 * returned change triggers a reload and a redraw once the reload arrives.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructChatBannedToPost;
import tv.galsania.edu.art.struct.impl.StructMasterLectureMembers;
import tv.galsania.edu.art.struct.impl.StructMasterLectureMembersDel;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.MaskStyle;
import tv.galsania.edu.art.widget.LoadingProgress;

public class MasterLectureMembersActivity extends BaseListActivity2 {

    @Bind(R.id.character)
    TextView mCharacter;
    @Bind(R.id.line_search)
    View mLineSearch;
    @Bind(R.id.searchView)
    SearchView mSearchView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.action_title_text)
    TextView actionText;
    @Bind(R.id.action_banned_to_post)
    ImageButton action_banned_to_post;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    /**
     * Holds the member rows, the current user's entry (mMyself) and the group status (mstatus). It
     * is re-requested after a ban toggle or after a returned change.
     */
    StructMasterLectureMembers members = new StructMasterLectureMembers();
    /**
     * A new struct is created for each confirmed toggle, and onResult compares by identity against
     * this field, so only the latest request's reply matches.
     */
    public StructChatBannedToPost chatBannedToPost;
    /**
     * Adapter position of the last tapped member; the delete branch of onResult removes this
     * position.
     */
    private int selectedPosition;
    private boolean hasBannedSelf = false;
    /**
     * Set when the item screen returns a change, so the next successful member load redraws the
     * list; the flag is then cleared.
     */
    public boolean needsRefresh = false;
    /**
     * True when the whole group is banned from posting. It is derived from mstatus on load and
     * flipped after a successful toggle.
     */
    public boolean allBanned = false;
    /**
     * Request code for the item screen; either of the two result codes below causes a reload.
     */
    public static final int REQUEST_ITEM_MORE = 10;
    public static final int RESULT_DELETED = 11;
    public static final int RESULT_BANNED = 12;


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_master_lecture_members);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar's own title is blanked, and the screen title is shown in actionText from the
        // "title" extra.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ViewCompat.setElevation(mToolbar, getResources().getDimension(R.dimen.design_appbar_elevation));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionText.setText(getIntent().getStringExtra("title"));
        // Focus goes to the list, so the search field does not start focused.
        recyclerView.requestFocus();
        // The search text view is looked up by the support library's internal ID; the try block
        // keeps the screen working if that lookup or the layout-params cast fails.
        try {
            TextView text = (TextView) mSearchView.findViewById(R.id.search_src_text);
            text.setTextColor(Color.BLACK);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_normal));
            text.setHeight(mSearchView.getHeight() - ColorUtil.dpToPx(this, 8.0F));
            ((LinearLayout.LayoutParams) text.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Each query change first redraws the list so highlights update. It then scrolls to
            // the first index i where members.matches(i, newText) holds. For example, if rows 0
            // and 1 don't match and row 2 does, row 2 goes to the top with offset 0, and the loop
            // stops.
            public boolean onQueryTextChange(String newText) {
                adapter.notifyDataSetChanged();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (members.matches(i, newText)) {
                        // The check picks the cast that matches the layout manager the base list
                        // installed.
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
                            ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        else
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
                // The raw query is also mirrored into mCharacter.
                mCharacter.setText(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

    }

    /**
     * Asks for confirmation, then sends a ban request with the negation of allBanned and the group
     * id from the "id" extra. The first argument is null here, whereas the item screen passes a
     * member id in that place.
     */
    @OnClick(R.id.action_banned_to_post)
    public void action_banned_to_post() {
        String type;
        // One of two words is chosen from allBanned for the dialog text.
        if (allBanned)
            type = "开启";
        else
            type = "关闭";

        new AlertDialog.Builder(MasterLectureMembersActivity.this).setMessage("确认要" + type +
                "全员禁言").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                chatBannedToPost = new StructChatBannedToPost();
                chatBannedToPost.setRequestValue(null, !allBanned, String.valueOf(getIntent().getLongExtra("id", 0)));
                chatBannedToPost.request(MasterLectureMembersActivity.this);
                chatBannedToPost.setOnResultListener(MasterLectureMembersActivity.this);
            }
        }).setNegativeButton(android.R.string.cancel, null).show();


    }

    @Override
    protected int getPageType() {
        return 1;
    }

    /**
     * Dispatches on which struct replied. super.onResult runs first for every reply.
     */
    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode rc, String errorString) {
        super.onResult(struct, rc, errorString);
        if (struct == members && rc == StructBase2.ResultCode.Success) {
            mLineSearch.setVisibility(View.VISIBLE);
            // A negative mstatus leaves allBanned unchanged. Otherwise 0 means all banned and any
            // other value means not; for example, mstatus 2 sets allBanned to false.
            if (members.mstatus >= 0) {
                allBanned = members.mstatus == 0;
            }
            updateBannedIcon(allBanned);
            // needsRefresh is set by onActivityResult, so the list is redrawn once the reload
            // requested there has arrived.
            if (needsRefresh) {
                adapter.notifyDataSetChanged();
                needsRefresh = false;
            }

            // The ban button is made visible only when the current user's defriend and banned
            // values are both positive; this method never hides it again.
            if (members.mMyself != null) {
                if (members.mMyself.defriend > 0 && members.mMyself.banned > 0) {
                    action_banned_to_post.setVisibility(View.VISIBLE);
                    hasBannedSelf = true;
                }
            }
            mWait.hide();
        } else if (struct == chatBannedToPost && rc == StructBase2.ResultCode.Success) {
            String secondSentence;
            if (allBanned)
                secondSentence = "开启";
            else
                secondSentence = "关闭";
            String firstSentence;
            boolean isbanned;
            if (allBanned)
                isbanned = false;
            else
                isbanned = true;

            firstSentence = secondSentence;

            Toast.makeText(MasterLectureMembersActivity.this, firstSentence + "全员禁言成功",
                    Toast.LENGTH_SHORT).show();
            //refresh view
            members.setId(getIntent().getLongExtra("id", 0));
            members.request();

            // allBanned is set after members.request(); when the reload's reply reports an mstatus
            // of 0 or more, it overwrites this value.
            allBanned = isbanned;
            updateBannedIcon(isbanned);

        } else if (struct instanceof StructMasterLectureMembersDel) {
            // A delete reply shows its errorString as the toast whether it succeeded or failed. On
            // success the row at selectedPosition is removed locally, without a reload.
            hideLoading();
            Toast.makeText(MasterLectureMembersActivity.this, errorString, Toast.LENGTH_SHORT).show();
            if (rc == StructBase2.ResultCode.Success) {
                members.remove(selectedPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The parameter shadows the field, so callers pass the state to display; true selects the
     * banned icon.
     */
    public void updateBannedIcon(boolean allBanned) {
        if (allBanned == true)
            action_banned_to_post.setImageResource(R.drawable.banned_to_post_true);
        else
            action_banned_to_post.setImageResource(R.drawable.banned_to_post_false);
    }

    /**
     * Sets the id from the "id" extra, or 0 if absent, on every call before returning the struct.
     */
    @Override
    StructBase getStruct() {
        members.setId(getIntent().getLongExtra("id", 0));
        return members;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new MembersAdapter();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // After the base setup, the adapter is attached to the recycler view explicitly.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the item screen with one of the two result codes reloads the members;
        // a cancel or any other code leaves the list as it is.
        if (requestCode == REQUEST_ITEM_MORE) {
            if (resultCode == RESULT_DELETED || resultCode == RESULT_BANNED) {
                members.setId(getIntent().getLongExtra("id", 0));
                members.request();
                needsRefresh = true;
            }
        }
    }

    /**
     * Binds rows from members. The row count is members.getCurrentTotalCount(), and each row's id
     * is its position.
     */
    class MembersAdapter extends RecyclerView.Adapter {
        MembersAdapter() {
            // Ids are declared stable, and getItemId returns the position itself.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((MembersViewHolder) viewHolder, i);
        }

        public MembersViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new MembersViewHolder(LayoutInflater.from(MasterLectureMembersActivity.this).
                    inflate(R.layout.item_master_lecture_member, parent, false));
        }

        public void bindItem(MembersViewHolder holder, int position) {
            StructMasterLectureMembers.StructBean.ItemBean item =
                    (StructMasterLectureMembers.StructBean.ItemBean) members.getItem(position);
            //single-banned icon
            if (Integer.valueOf(item.state) == 1024L || Integer.valueOf(item.state) == 0) {
                holder.bannedView.setVisibility(View.GONE);
            } else {
                holder.bannedView.setVisibility(View.VISIBLE);
            }
            ImageLoader.with(getApplicationContext()).load(item.avatar).into(holder.faceView);
            // Matching ignores case because both strings are upper-cased, and the first occurrence
            // is colored red. For example, name "Anna" with query "nn" gives start 1 and spans
            // characters 1 to 3.
            SpannableString name = new SpannableString(item.name);
            String searchText = mSearchView.getQuery().toString();
            if (searchText.length() > 0) {
                int start = item.name.toUpperCase().indexOf(searchText.toUpperCase());
                if (start != -1)
                    name.setSpan(new ForegroundColorSpan(Color.RED), start, start + searchText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.nameView.setText(name);
            // sex 2 puts the female icon at the right end of the name and 4 the male icon. Any
            // other value clears the drawables, so a recycled row keeps no stale icon.
            if (item.sex == 2) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sex_female, 0);
            } else if (item.sex == 4) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sex_male, 0);
            } else {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The identity badge shows only with a positive identity and non-empty identitys text.
            // Its background color comes from bgcolor through ColorUtil.parseColor, with the other
            // two color lists transparent.
            if (item.identity > 0 && item.identitys != null && item.identitys.length() > 0) {
                holder.identifyView.setVisibility(View.VISIBLE);
                holder.identifyView.setText(item.identitys);
                MaskStyle.applyBackground(holder.identifyView,
                        ColorStateList.valueOf(ColorUtil.parseColor(item.bgcolor)),
                        ColorStateList.valueOf(0x00000000),
                        ColorStateList.valueOf(0x00000000),
                        getResources().getDimensionPixelSize(R.dimen.gap_tiny));
            } else {
                holder.identifyView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return members.getCurrentTotalCount();
        }
    }

    /**
     * Holds a row's views and, on tap, opens the member's action screen.
     */
    class MembersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView faceView, bannedView;
        TextView identifyView, nameView;

        public MembersViewHolder(View itemView) {
            super(itemView);
            faceView = (ImageView) itemView.findViewById(R.id.face);
            identifyView = (TextView) itemView.findViewById(R.id.identify);
            nameView = (TextView) itemView.findViewById(R.id.name);
            bannedView = (ImageView) itemView.findViewById(R.id.a_single_banned_to_post_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Focus moves to the list and the keyboard is hidden before any check, so even an
            // ignored tap dismisses the search keyboard.
            recyclerView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
            selectedPosition = getAdapterPosition();
            StructMasterLectureMembers.StructBean.ItemBean item =
                    (StructMasterLectureMembers.StructBean.ItemBean) members.getItem(selectedPosition);
            // The tap is ignored unless all of these hold: isNew() is true; the current user
            // exists with both defriend and banned positive; the item exists; its identity is not
            // positive; and identitys is null or empty. A value of only spaces still counts as
            // non-empty, because of the length check.
            if (!members.isNew()||(members.mMyself == null) || (members.mMyself != null && (!(members.mMyself.defriend > 0) || !(members.mMyself.banned > 0)))||
                    (item == null) || (item.identity > 0 || (item.identitys != null && (!item.identitys.trim().equals("")||item.identitys.length() > 0)))) {
                return;
            }

            Intent i = new Intent(MasterLectureMembersActivity.this, MasterLectureMembersItemMore.class);
            Bundle bundle = new Bundle();
            // The member's csid, the group id as crid, and the name travel in a nested Bundle
            // under "bundle", which the item screen reads with getBundleExtra.
            bundle.putLong("csid", item.csid);
            bundle.putLong("crid", getIntent().getLongExtra("id", 0));
            bundle.putString("name", item.name);
            // A positive state passes isBannedBon false, and zero or a negative state passes true;
            // the item screen takes this flag as its starting isBanned.
            if ((Integer.valueOf(item.state)) > 0) {
            bundle.putBoolean("isBannedBon", false);
            } else {
                bundle.putBoolean("isBannedBon", true);
            }

            i.putExtra("bundle", bundle);
            // Started for a result, so onActivityResult can reload the list after a change.
            startActivityForResult(i, REQUEST_ITEM_MORE);
        }
    }
}
