/*
 * Personal page whose five focusable tab buttons drive a ViewPager. A button that gains focus
 * becomes checked in the radio group, and each check schedules one scroll runnable on the pager. A
 * page-change listener and a pager adapter built from the support fragment manager complete the
 * loop between tabs and pages.
 */
package tv.galsania.edu.art.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.view.View;

import roboguice.context.event.OnCreateEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.EduApplication;
import tv.galsania.edu.art.widget.MyRadioButton;
import tv.galsania.edu.art.widget.MyRadioGroup;
import tv.galsania.edu.art.widget.OnRadioCheckedListener;

/**
 * 个人页面，通过上方按钮切换 ViewPager 中的页面
 */
@ContentView(R.layout.activity_personal)
public class PersonalActivity extends TabbedActivity implements View.OnFocusChangeListener, OnRadioCheckedListener {

    /**
     * 背景
     */
    @InjectView(R.id.background_view)
    View backgroundView;

    @InjectView(R.id.pager_home)
    ViewPager pager;

    /**
     * 按钮列表视图
     */
    @InjectView(R.id.radio_group)
    MyRadioGroup radioGroup;

    @InjectView(R.id.radio_button_hot)
    MyRadioButton tabButton1;

    @InjectView(R.id.radio_button_all)
    MyRadioButton tabButton2;

    @InjectView(R.id.radio_button_vip)
    MyRadioButton tabButton3;

    @InjectView(R.id.radio_button_my)
    MyRadioButton tabButton4;

    @InjectView(R.id.radio_button_all2)
    MyRadioButton tabButton5;

    SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * 滚动runnable，用来滚动页面
     */
    private Runnable scrollRunnable = new ScrollRunnable(this);

    private void onCreateEvent(@Observes OnCreateEvent event) {
        // 设置背景
        backgroundView.setBackgroundDrawable(((EduApplication) getApplicationContext()).getBackgroundDrawable());

        //每个按钮焦点监听
        tabButton1.setOnFocusChangeListener(this);
        tabButton2.setOnFocusChangeListener(this);
        tabButton3.setOnFocusChangeListener(this);
        tabButton4.setOnFocusChangeListener(this);
        tabButton5.setOnFocusChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // Runs after the focus listeners are attached, so the first focus also checks the first
        // button.
        tabButton1.requestFocus();

        // 创建适配器
        HomePagerAdapter adapter = new HomePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Created after the adapter is set, so page changes are reported only once pages exist.
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Removing before posting means several quick checks leave only one pending scroll, which runs
     * on a later pass of the UI loop.
     */
    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // 移除滚动回调
        pager.removeCallbacks(scrollRunnable);

        // 发布滚动回调
        pager.post(scrollRunnable);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus acts: the focused button is checked by its id, then grows to 1.05
        // times its size over 150 ms.
        if (hasFocus) {
            radioGroup.check(v.getId());
            ViewCompat.animate(v).scaleX(1.05f).scaleY(1.05f).setDuration(150L).setListener(new FocusAnimatorListener(this, v)).start();
        }
    }

}
