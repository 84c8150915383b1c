/*
 * Builds a tabbed pager of class categories from a class-type request. onCreate starts the request
 * and registers for its result. onResult fills parallel title and type lists: the first entry
 * comes from the server on success or a fixed fallback otherwise, and three fixed entries follow.
 * It then attaches the pager adapter and links the tabs to it. A successful result also builds an
 * advert dialog that appears only once its image loads, and view state is kept in the fragment's
 * arguments across view recreation.
 */
package yusi.ui.impl.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestFindClassType;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseLazyFragment;
import media.util.ImageLoader;
import media.util.WebUrlRouter;

public class FindClassFragment extends BaseLazyFragment implements BaseRequest.ResultListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.label_view)
    TabLayout labelView;
    @BindView(R.id.find_class_vp)
    ViewPager findClassVp;
    @BindView(R.id.layout)
    LinearLayout layout;
    private String firstParam;
    private String secondParam;
    private List<String> titles;
    private List<String> types;
    /**
     * Created with the fragment, so onCreate loads and listens on the same instance that onDestroy
     * detaches from.
     */
    RequestFindClassType request = new RequestFindClassType();
    /**
     * Assigned only in showAdvertise; stays null when no advert was built, which onDestroy checks
     * before dismissing.
     */
    Dialog advertiseDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addListener in onCreate so results stop reaching this fragment after it is
        // destroyed, and closes the advert with it.
        request.removeListener(this);
        if (advertiseDialog != null) {
            advertiseDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_class;
    }

    public FindClassFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View state goes into the arguments bundle because arguments outlive the view and are
        // read back in onActivityCreated.
        saveStateToArguments();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state found in the arguments is restored; only when there is none is loadData
        // called, so a recreated view does not load again.
        if (!restoreFromArguments()) {
            loadData();
        }
    }

    private void saveStateToArguments() {
        // A fresh bundle is built only while a view exists; otherwise the previously saved bundle
        // is written again.
        if (getView() != null)
            savedViewState = createStateBundle();
        if (savedViewState != null) {
            // Relies on arguments being set, as newInstance does; the no-argument constructor
            // alone leaves getArguments() null here and in restoreFromArguments.
            Bundle b = getArguments();
            b.putBundle("internalSavedViewState8954201239547", savedViewState);
        }
    }

    private Bundle createStateBundle() {
        Bundle b = new Bundle();
        saveState(b);
        return b;
    }

    private void applySavedState() {
        if (savedViewState != null)
            restoreState(savedViewState);
    }

    private boolean restoreFromArguments() {
        Bundle b = getArguments();
        savedViewState = b.getBundle("internalSavedViewState8954201239547");
        if (savedViewState != null) {
            applySavedState();
            return true;
        }
        return false;
    }

    protected void loadData() {

    }

    /**
     * saveState fills the bundle that saveStateToArguments stores, and restoreState receives the
     * bundle that restoreFromArguments reads back.
     */
    protected void saveState(Bundle outState) {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    Bundle savedViewState;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab1", labelView.getSelectedTabPosition());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tab index defaults to 0 without saved state. getTabAt returns null while no tabs
        // exist or the index is out of range, and then selection is skipped. Tabs are created only
        // in onResult through setupWithViewPager.
        int tab = savedInstanceState != null ? savedInstanceState.getInt("tab", 0) : 0;
        TabLayout.Tab tabAt = labelView.getTabAt(tab);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindClassFragment.
     */
    public static FindClassFragment newInstance(String param1, String param2) {
        FindClassFragment fragment = new FindClassFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
        request.load();
        request.addListener(this);
    }

    class FindClassPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keeps one fragment per position so repeated getItem calls return the same page instance.
         */
        private HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

        public FindClassPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentCache.get(position);
            if (fragment != null) {
                return fragment;
            }
            // Position i builds its page type with titles[i] and types[i]; positions 0 to 3 match
            // the four entries onResult always adds.
            switch (position) {
                case 0:
                    fragment = ClassTypeFragment.newInstance(titles.get(0), types.get(0));
                    break;
                case 1:
                    fragment = LectureFragment.newInstance(titles.get(1), types.get(1));
                    break;
                case 2:
                    fragment = ExamTrainingFragment.newInstance(titles.get(2), types.get(2));
                    break;
                case 3:
                    fragment = CompetitionFragment.newInstance(titles.get(3), types.get(3));
                    break;
            }
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    public void onResult(BaseRequest request1, BaseRequest.ResultCode resultCode, String errMsg) {
        // Both lists are rebuilt on every result, so a repeat result replaces the tabs rather than
        // appending to them.
        titles = new ArrayList<>();
        types = new ArrayList<>();
        // Server data is used only for a successful result from this fragment's own request. The
        // first element of datas supplies the first tab's name and type. Any other result gets a
        // fixed first tab with type 1.
        if(request1==request&&resultCode==BaseRequest.ResultCode.Success){
            RequestFindClassType.StructBean structBean=request.getData();
            RequestFindClassType.StructBean.Type p=structBean.datas.get(0);
            titles.add(p.name);
            types.add(p.param.type);
            showAdvertise(structBean);
            Log.d("tag","xxxx"+titles.size()+" "+types.size());
        }else {
            titles.add("钢琴");
            types.add("1");
        }
        // Three fixed tabs always follow, with their types 100, 102 and 101 added in the same
        // order, so index i of both lists describes the same tab.
        titles.add("名家讲坛");
        titles.add("考级/培训");
        titles.add("比赛活动");
        types.add("100");
        types.add("102");
        types.add("101");

        // The adapter uses the child fragment manager, and the TabLayout takes its tab titles from
        // getPageTitle.
        FindClassPagerAdapter adapter = new FindClassPagerAdapter(getChildFragmentManager());
        findClassVp.setAdapter(adapter);

        labelView.setupWithViewPager(findClassVp);
    }

    private void showAdvertise(RequestFindClassType.StructBean request) {
        final List<RequestFindClassType.StructBean.Advertise> datas = request.list;
        // An empty advert list means no dialog; only the first entry is shown.
        if(datas.size()==0){
            return;
        }
        final RequestFindClassType.StructBean.Advertise advertise=datas.get(0);
        View content= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_advertise_classes,null);
        final ImageView pic=(ImageView)content.findViewById(R.id.advertise_image);
        final ImageView close=(ImageView)content.findViewById(R.id.close_advertise);
        int screenWeight=ImageLoader.getScreenWidth();
        // Width is three quarters of the screen, divided first in integers: 1080 gives 1080 / 4 =
        // 270, then 270 * 3 = 810. Height keeps the image's aspect: img_wide 600 and img_high 400
        // give a ratio of 1.5 and a height of 810 / 1.5 = 540.
        int width=screenWeight/4*3;
        Double ratio=Double.valueOf(advertise.img_wide)/ Double.valueOf(advertise.img_high);
        pic.setLayoutParams(new LinearLayout.LayoutParams(width,(int)(width/ratio)));
        Log.d("tag","xxxxxxx ");
        advertiseDialog=new Dialog(getActivity(),R.style.processDialog);
        advertiseDialog.setContentView(content);

        // The dialog is shown, and the impression recorded, only in the callback that receives the
        // loaded Bitmap, and only while the fragment is still added. The other callbacks do nothing.
        ImageLoader.with(getActivity()).listener(new com.nostra13.universalimageloader.core.listener.ImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (!isAdded()) {
                    return;
                }
                advertiseDialog.show();
                StatisticHelper.adverseShow(getActivity());
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }).load(advertise.img_url).noPlaceholder().into(pic);
        // Tapping the image opens the advert URL, records the click, then closes the dialog; the
        // close button only dismisses it.
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlRouter.openUrl(getActivity(), advertise.url);
                StatisticHelper.clickAdverse(getActivity());
                advertiseDialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                advertiseDialog.dismiss();
            }
        });

    }
}
