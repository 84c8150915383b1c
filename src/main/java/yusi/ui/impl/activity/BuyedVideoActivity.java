/*
 * Shows the user's purchased live and video courses as two fragments in one container, switched by
 * a two-option radio group centered in the action bar. Fragments are tagged "0" (live) and "1"
 * (video) after selectedIndex, so after recreation they are found by tag rather than rebuilt.
 * Switching hides the current fragment and adds or shows the chosen one. The chosen index is saved
 * under "index".
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.ui.base.BaseActivity;
import yusi.ui.impl.fragment.BuyedLiveFragment;
import yusi.ui.impl.fragment.BuyedVideoFragment;
import yusi.ui.widget.CustomRadioGroup2;

public class BuyedVideoActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * -1 means no tab has been chosen in this instance; 0 is live and 1 is video. The value also
     * serves as the fragment tag.
     */
    private int selectedIndex = -1;
    /**
     * Never changed here, so a fresh start leaves selectedIndex at -1.
     */
    int initialIndex = -1;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Both filters stay null in this class, so fragments are created with null filter values.
     */
    String filterType = null;
    String filterValue = null;
    @BindView(R.id.search)
    ImageView search;
    private BuyedLiveFragment liveFragment;
    private BuyedVideoFragment videoFragment;
    /**
     * Set in initActionBar from the inflated custom view; onCreate uses it and needs it set first.
     */
    CustomRadioGroup2 radioGroup;

    @Override
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            View view = getLayoutInflater().inflate(getActionBarLayoutId(), null);
            radioGroup = (CustomRadioGroup2) view.findViewById(R.id.course_options);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            // Clears only the horizontal gravity bits and sets center-horizontal, keeping any
            // vertical gravity already present.
            layoutParams.gravity = (layoutParams.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
            getSupportActionBar().setCustomView(view, layoutParams);
        }
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_buyed_video;
    }


    @Override
    protected int getActionBarLayoutId() {
        return R.layout.course_actionbr_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // On recreation the current fragment is looked up by its tag rather than created again.
        // With no saved index, getInt returns 0, which finds the live fragment tagged "0".
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("index", 0);
            currentFragment = fragmentManager.findFragmentByTag("" + selectedIndex);
            // Only index 1 is set on the radio group; for 0 the group is left as it is.
            if (selectedIndex == 1) {
                radioGroup.setCheck(1);
            }
        } else {
            // On a fresh start selectedIndex becomes -1 and the live fragment is added as "0".
            // Nothing is saved until a tab is tapped.
            selectedIndex = initialIndex;
            liveFragment = BuyedLiveFragment.newInstance(filterValue, filterType);
            currentFragment = liveFragment;
            fragmentManager.beginTransaction().add(R.id.container, liveFragment, "0").commit();
        }
        radioGroup.setTexts("直播课", "视频课");
        //直播课和视频课切换
        radioGroup.setOnRadioCheckListener(new CustomRadioGroup2.OnCheckListener() {
            @Override
            public void onCheck(int id) {
                switch (id) {
                    case 0:
                        selectedIndex = 0;
                        // Reuses a fragment already in the manager when there is one, so returning
                        // to a tab does not create a second copy.
                        liveFragment = (BuyedLiveFragment) fragmentManager.findFragmentByTag("" + selectedIndex);
                        if (liveFragment == null) {
                            liveFragment = BuyedLiveFragment.newInstance(filterValue, filterType);
                        }
                        switchFragment(currentFragment,liveFragment);
                        break;
                    case 1:
                        selectedIndex = 1;
                        videoFragment = (BuyedVideoFragment) fragmentManager.findFragmentByTag("" + selectedIndex);
                        if (videoFragment == null) {
                            videoFragment = BuyedVideoFragment.newInstance(filterValue, filterType);
                        }
                        switchFragment(currentFragment,videoFragment);
                        break;
                    default:
                        break;

                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on every resume, so the search button stays hidden while this screen is active.
        search.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped while -1, so a restored activity falls back to index 0.
        if (selectedIndex != -1) {
            outState.putInt("index", selectedIndex);
        }
    }

    /**
     * Does nothing when the target is already current. A fragment not yet added is added under the
     * tag of selectedIndex, so callers must set selectedIndex first; an added one is just shown.
     * The old fragment is hidden, not removed, so both stay alive.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) {
                fragmentTransaction.hide(from).add(R.id.container, to, "" + selectedIndex).commit();
            } else {
                fragmentTransaction.hide(from).show(to).commit();
            }
        }
    }
    @OnClick(R.id.search)
    public void onClick(View v) {
        startActivity(new Intent(this,SearchActivity.class));
    }
}
