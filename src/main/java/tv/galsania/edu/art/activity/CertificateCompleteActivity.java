/*
 * Collects a user's name, area, phone and introduction and submits them through a
 * StructCertificateComplete request. The activity moves on to CertificateShareActivity when the
 * request succeeds or when the user picks the skip menu item. The area is filled either from an
 * AMap network location fix, if it is still empty, or from an AddressPickerDialog whose choice
 * arrives as an EventBus event. Location starts only once the location and storage permissions are
 * all held, either at once in onCreate or after the permission dialog grants every one. onDestroy
 * undoes the EventBus registration and the request listener, and stops any location updates.
 */
package tv.galsania.edu.art.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.AddressPickerDialog;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCertificateComplete;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * 信息完善页面
 */
public class CertificateCompleteActivity extends BaseActivity implements View.OnClickListener,
        AMapLocationListener, StructBase2.OnResultListener {
    @Bind(R.id.name)
    EditText mName;
    @Bind(R.id.area)
    TextView mArea;
    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.intro)
    EditText mIntro;
    @Bind(R.id.ok)
    TextView mOk;
    @Bind(R.id.banner)
    ImageView mBanner;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    /**
     * Ties onRequestPermissionsResult back to the request made in checkPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Stays null until startLocation runs, which happens only when the permissions are held, so
     * onDestroy checks it before releasing it.
     */
    private LocationManagerProxy locationManager;
    StructCertificateComplete certificateStruct = new StructCertificateComplete();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home and up navigation are turned off, and onBackPressed does nothing, so the shown ways
        // forward are submitting the form or skipping it.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        setHeaderTitle(R.string.certificate_title);
        // When a permission is missing, location waits for onRequestPermissionsResult instead.
        if (checkPermissions()) {
            startLocation();
        }
        // Registration lets onEventMainThread receive the picker's AddressPickedEvent; the
        // unregister in onDestroy must match it.
        EventBus.getDefault().register(this);
        mOk.setOnClickListener(this);
        mArea.setOnClickListener(this);
        ImageLoader.with(getApplicationContext()).loadResource(R.drawable.bg_certificate_complete).into(mBanner);
        // The listener is attached here, but the request starts only from the ok button in
        // onClick.
        certificateStruct.addOnResultListener(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_certificate_complete);
    }

    /**
     * Gathers every missing permission among fine location, coarse location and storage write into
     * one request. It returns true only when none is missing; with only storage missing, for
     * example, it requests that single permission and returns false. A permission that needs a
     * rationale gets a toast but is still requested.
     */
    private boolean checkPermissions() {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                Toast.makeText(this, "获取定位权限失败", Toast.LENGTH_SHORT).show();
            }
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                Toast.makeText(this, "获取定位权限失败", Toast.LENGTH_SHORT).show();
            }
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                Toast.makeText(this, "获取写入SD卡权限失败", Toast.LENGTH_SHORT).show();
            }
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissions.size() == 0) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_CODE);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A single denial among several grants, such as location granted but storage refused,
            // means location is not started in this instance.
            boolean result = grantResults.length > 0;
            // Every requested permission must be granted; an empty result, as from a cancelled
            // dialog, counts as denied.
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
            if (result) {
                startLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and removing the listener keep the bus and the request from calling into a
        // destroyed activity; the location proxy is stopped and destroyed only if startLocation
        // ran.
        EventBus.getDefault().unregister(this);
        certificateStruct.removeOnResultListener(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
        super.onDestroy();
    }

    private void startLocation() {
        locationManager = LocationManagerProxy.getInstance(this);
        // Fixes arrive at onLocationChanged(AMapLocation) below, and GPS is switched off just
        // after the request is made.
        locationManager.requestLocationData("lbs", -1, 10, this);//定位信息更新回调接口
        locationManager.setGpsEnable(false);//不使用gps定位
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group id 1 and item id 1 are the values that onOptionsItemSelected checks to recognise
        // the skip item.
        MenuItemCompat.setShowAsAction(menu.add(1, 1, 1, R.string.skip), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip opens the share screen and closes this one without submitting anything; any other
        // item gets the default handling.
        if (item.getItemId() == 1 && item.getGroupId() == 1) {
            startActivity(new Intent(CertificateCompleteActivity.this, CertificateShareActivity.class));
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        //避免后退
    }

    @Override
    public void onResult(StructBase2 structBase, StructBase2.ResultCode code, String message) {
        // Results from any other struct are ignored. The spinner that onClick showed is hidden
        // first; failure shows the returned message and leaves the form open for another try.
        if (structBase == certificateStruct) {
            mWait.hide();
            if (code == StructBase2.ResultCode.Success) {
                startActivity(new Intent(CertificateCompleteActivity.this, CertificateShareActivity.class));
                finish();
            } else {
                Toast.makeText(CertificateCompleteActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * EventBus calls this on the main thread for the picker's event. Equal province and city show
     * once, so "A","A" gives "A" while "A","B" gives "A B".
     */
    public void onEventMainThread(AddressPickerDialog.AddressPickedEvent event) {
        if (event.province.equals(event.city)) {
            mArea.setText(event.city);
        } else {
            mArea.setText(event.province + " " + event.city);
        }
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in the order name, area, phone, intro. The first empty one gets a
        // toast and focus and ends the check, and only when all four are non-empty does the
        // request go out. Text is not trimmed, so a lone space counts as filled.
        if (v == mOk) {
            String name = mName.getText().toString();
            if (name.length() == 0) {
                Toast.makeText(CertificateCompleteActivity.this, R.string.certificate_name_empty, Toast.LENGTH_SHORT).show();
                mName.requestFocus();
            } else {
                String area = mArea.getText().toString();
                if (area.length() == 0) {
                    Toast.makeText(CertificateCompleteActivity.this, R.string.certificate_area_empty, Toast.LENGTH_SHORT).show();
                    mArea.requestFocus();
                } else {
                    String phone = mPhone.getText().toString();
                    if (phone.length() == 0) {
                        Toast.makeText(CertificateCompleteActivity.this, R.string.certificate_phone_empty, Toast.LENGTH_SHORT).show();
                        mPhone.requestFocus();
                    } else {
                        String intro = mIntro.getText().toString();
                        if (intro.length() == 0) {
                            Toast.makeText(CertificateCompleteActivity.this, R.string.certificate_intro_empty, Toast.LENGTH_SHORT).show();
                            mIntro.requestFocus();
                        } else {
                            mWait.show();
                            certificateStruct.setInfo(name, area, phone, intro);
                            certificateStruct.request();
                        }
                    }
                }
            }
        } else if (v == mArea) {
            // The area text is split on spaces to preset the picker: "P C" gives province P and
            // city C, and one word gives the province only. An empty text gives "" as the
            // province, because split returns one empty element.
            String locate = mArea.getText().toString();
            String[] s = locate.split(" ");
            AddressPickerDialog d = new AddressPickerDialog(this, s.length == 1 ? s[0] : s.length > 0 ? s[0] : null, s.length > 1 ? s[1] : null, s.length > 2 ? s[2] : null);
            d.setShowDistrict(true);
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(true);
            d.show();
        }
    }

    /**
     * These plain-location callbacks do nothing; fixes are handled only by the AMap overload
     * below.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is used only when its error code is 0, and it fills the area only while the area
        // is still empty, so a picked value is never overwritten. The province leads unless it is
        // null or equals the city. Any exception while reading the fix is printed instead of
        // propagating out of the callback.
        try {
            if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
                String city = aMapLocation.getCity();
                String province = aMapLocation.getProvince();
                if (mArea.getText().toString().length() == 0) {
                    if (province != null && !province.equals(city)) {
                        mArea.setText(province + " " + city);
                    } else {
                        mArea.setText(city);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
