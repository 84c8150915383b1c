/*
 * Hosts the home tab: a two-option radio group swaps two child fragments inside a container, a
 * label shows either a located address or a city picked in a separate activity, and a search icon
 * opens search. On view creation it requests a set of runtime permissions; location updates start
 * only once they are granted, while an update check runs either way. Child fragments are tagged
 * with their index ("0" or "1"), and the saved index lets a restored instance find the shown child
 * by that tag. The dialogShown flag shows the denial dialog at most once per instance, and
 * cityChosen makes a hand-picked city win over later location fixes.
 */
package yusi.ui.impl.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.open.utils.Global;

import java.util.List;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.live.session.UserSession;
import location.LocationHelper;
import yusi.listener.LocationListener;
import yusi.ui.base.BaseLazyFragment;
import yusi.ui.impl.activity.CityActivity;
import yusi.ui.impl.activity.SearchActivity;
import yusi.ui.widget.CustomRadioGroup2;
import yusi.update.UpdateManager;
import yusi.util.permission.PermissionCallback;
import yusi.util.permission.PermissionManager;
import yusi.util.permission.PermissionRequest;

public class HomeFragment extends BaseLazyFragment implements LocationListener {

    /**
     * Sent with the city-picker launch and matched in onActivityResult; results with other codes
     * are ignored.
     */
    public static final int REQUEST_CODE_CITY = 11;

    @BindView(R.id.container)
    FrameLayout container;
    private FindClassFragment findClassFragment;
    private DynamicFragment dynamicFragment;
    /**
     * The visible child; switchFragment compares against it to skip redundant transactions and
     * hides it when switching.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Stays -1 until onViewCreated sets it.
     */
    private int currentIndex = -1;
    @BindView(R.id.home_options)
    public CustomRadioGroup2 homeOptions;

    @BindView(R.id.place)
    TextView place;
    @BindView(R.id.search)
    public ImageView search;

    private LocationHelper locationClient;
    /**
     * Set after the first denial dialog so repeated denials in the same instance do not stack
     * dialogs.
     */
    private boolean dialogShown;
    /**
     * Set only when the city picker returns OK; from then on onLocation ignores every fix.
     */
    private boolean cityChosen;
    private String cityName;
    @BindView(R.id.map_layout)
    LinearLayout  mapLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so onDestroy can stop it even if permissions were denied
        // and startLocation never ran.
        locationClient = new LocationHelper();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One request covers location, phone state, storage and camera, and the callback below
        // handles its outcome.
        PermissionRequest request = new PermissionRequest.Builder().permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .build();

        PermissionManager.with(getContext()).request(request, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Fixes are delivered back to this fragment through onLocation and onFinish.
                locationClient.startLocation(HomeFragment.this);
                UpdateManager.checkUpdate(getActivity(), true);
            }

            @Override
            public void onDenied(List<String> list) {

                // The update check also runs on denial, so it does not depend on the permissions.
                UpdateManager.checkUpdate(getActivity(), true);
                if (dialogShown == false) {
                    showPermissionDialog();
                    dialogShown = true;
                }
            }
        });


        fragmentManager = getChildFragmentManager();
        // On restore the child manager re-creates its fragments itself, so only the radio state and
        // the shown fragment are synced here; adding again would put a duplicate in the container.
        if (savedInstanceState != null) {
            // Defaults to 0 when the key is absent, which is the case if state was saved while
            // currentIndex was still -1.
            currentIndex = savedInstanceState.getInt("index", 0);
            currentFragment = fragmentManager.findFragmentByTag(currentIndex + "");
            // Only index 1 moves the radio group; for index 0 the group is left as it is.
            if (currentIndex == 1) {
                homeOptions.setCheck(1);
            }
        } else {
            currentIndex = 0;
            findClassFragment = FindClassFragment.newInstance("", "");
            currentFragment = findClassFragment;
            // Tagged "0", the same tag that the restore path and onCheck use to look this child
            // up.
            fragmentManager.beginTransaction().add(R.id.container, findClassFragment, currentIndex + "").commit();
        }

        homeOptions.setTexts("找课程", "动态");
        homeOptions.setOnRadioCheckListener(new CustomRadioGroup2.OnCheckListener() {
            @Override
            public void onCheck(int checkId) {
                switch (checkId) {
                    case 0:
                        currentIndex = 0;
                        // Looks the child up by tag first, so a fragment the manager already holds
                        // is reused rather than duplicated; a new one is made only when none is
                        // found.
                        findClassFragment = (FindClassFragment) fragmentManager.findFragmentByTag(currentIndex + "");
                        if (findClassFragment == null) {
                            findClassFragment = FindClassFragment.newInstance("", "");
                        }
                        // switchFragment adds the new instance if it is not yet added, otherwise
                        // it just shows it.
                        switchFragment(currentFragment, findClassFragment);
                        break;
                    case 1:
                        currentIndex = 1;
                        dynamicFragment = (DynamicFragment) fragmentManager.findFragmentByTag(currentIndex + "");
                        if (dynamicFragment == null) {
                            dynamicFragment = DynamicFragment.newInstance("", "");
                        }
                        switchFragment(currentFragment, dynamicFragment);
                        break;
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadExternalStorage = getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK city result, the name is shown, stored in the session and locks the label
        // against location updates.
        if (REQUEST_CODE_CITY == requestCode && resultCode == Activity.RESULT_OK) {
            cityName = data.getStringExtra("cityName");
            place.setText(cityName);
            UserSession.getInstance().setCityName(cityName);
            cityChosen = true;
        }
    }

    @Override
    public void onFinish() {
        Log.i("aaaaaaaaaaaaaa", "startLocation");
        place.setText(getString(R.string.start_locatin));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_home;
    }

    /**
     * Does nothing when the target is already current; otherwise it hides from and either adds to,
     * tagged with currentIndex, or shows it if already added, with fade animations. Callers must
     * set currentIndex first, because the tag comes from it: choosing option 1 the first time sets
     * currentIndex to 1, then adds DynamicFragment with tag "1".
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction ft = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.container, to, currentIndex + "").commit();
            } else {
                ft.hide(from).show(to).commit();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped while still -1, so a restore falls back to index 0.
        if (currentIndex != -1) {
            outState.putInt("index", currentIndex);
        }
    }


    @OnClick({R.id.search, R.id.map_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.map_layout:
                // Started for a result so the chosen city comes back through onActivityResult
                // under REQUEST_CODE_CITY.
                startActivityForResult(new Intent(getContext(), CityActivity.class), REQUEST_CODE_CITY);
                break;
        }
    }

    @Override
    public void onLocation(int errorCode, double latitude, double longitude, String addr) {
        // a city picked by hand takes precedence over the located address
        if (cityChosen || TextUtils.isEmpty(addr)) {
            return;
        }
        // The address is posted through EventBus before the label updates, so listeners get the same
        // value the label shows.
        EventBus.getDefault().post(new LocationHelper.Label(addr));
        place.setText(addr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();
    }


    private void showPermissionDialog() {
        // Because the dialog cannot be cancelled, the user must choose: the negative button
        // finishes the host activity and the positive one opens this app's system settings page.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.notifyTitle);
        dialog.setMessage(R.string.notifyMsg);
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        });

        dialog.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openAppSettings();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen is addressed by a package: URI built from the app's package name.
        Uri uri = Uri.parse("package:" + Global.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

}
