/*
 * Loads the progress levels with findProgress when created and fills the five slots in a fixed
 * order with their icons and titles. Taps toggle flags in selectedFlags, indexed in that same slot
 * order, and the next button follows whether any flag is set. clickNext sends the selected type
 * ids with chooseProgress. onResult handles both requests, and a successful choice records the
 * profile state in UserSession before moving on.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yusi.R;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestChooseProgress;
import yusi.network.impl.RequestFindProgress;
import media.util.ImageLoader;

/**
 * Five fixed slots show the progress levels returned by findProgress, and several can be toggled.
 * Sending the choice marks the profile complete and goes on to the recommended courses.
 */
public class ChooseProgressActivity extends EventBusActivity implements View.OnClickListener, BaseRequest.ResultListener {
    @BindView(R.id.gaoji)
    RelativeLayout gaoji;
    @BindView(R.id.zhongji)
    RelativeLayout zhongji;
    @BindView(R.id.kaoji)
    RelativeLayout kaoji;
    @BindView(R.id.qimeng)
    RelativeLayout qimeng;
    @BindView(R.id.yikao)
    RelativeLayout yikao;
    @BindView(R.id.gaoji_img)
    ImageView gaoji_img;
    @BindView(R.id.zhongji_img)
    ImageView zhongji_img;
    @BindView(R.id.kaoji_img)
    ImageView kaoji_img;
    @BindView(R.id.qimeng_img)
    ImageView qimeng_img;
    @BindView(R.id.yikao_img)
    ImageView yikao_img;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.wait)
    View mWait;
    /**
     * Slot arrays in data order: index i shows findProgress item i. This order puts yikao before
     * qimeng, unlike the field order, and it must match the indices used in onClick.
     */
    ImageView[] levelImages = null;
    TextView[] levelTexts = null;
    RelativeLayout[] levelLayouts = null;
    /**
     * Typeid of the slot tapped last, whether that tap turned it on or off.
     */
    long selectedTypeId = 0;
    /**
     * One flag per returned item. It stays null until findProgress succeeds, and onClick relies on
     * that to ignore early taps.
     */
    boolean[] selectedFlags = null;
    @BindView(R.id.gaoji_text)
    TextView gaoji_text;
    @BindView(R.id.zhongji_text)
    TextView zhongji_text;
    @BindView(R.id.kaoji_text)
    TextView kaoji_text;
    @BindView(R.id.qimeng_text)
    TextView qimeng_text;
    @BindView(R.id.yikao_text)
    TextView yikao_text;
    @BindView(R.id.tip)
    TextView tip;
    RequestFindProgress findProgress = new RequestFindProgress();
    RequestChooseProgress chooseProgress = new RequestChooseProgress();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The identify extra defaults to 1. Only 1, 2 and 4 change the tip and title here; 1 and 2
        // give the same texts.
        switch (getIntent().getIntExtra("identify", 1)) {
            case 1:
                tip.setText("点击适合你的进度");
                setTitleText("你的身份");
                break;
            case 2:
                tip.setText("点击适合你的进度");
                setTitleText("你的身份");
                break;
            case 4:
                tip.setText("选择教学内容");
                setTitleText("教学内容");
                break;
        }

        levelImages = new ImageView[]{gaoji_img, zhongji_img, kaoji_img, yikao_img, qimeng_img};
        levelTexts = new TextView[]{gaoji_text, zhongji_text, kaoji_text, yikao_text, qimeng_text};
        levelLayouts = new RelativeLayout[]{gaoji, zhongji, kaoji, yikao, qimeng};

        // Stays disabled until onClick counts a set flag, so clickNext only runs once
        // selectedFlags exists.
        btn_next.setEnabled(false);

        for (RelativeLayout aLevelLayout : levelLayouts) {
            aLevelLayout.setOnClickListener(this);
        }

        //加载数据
        findProgress.addListener(this);
        // The result arrives in onResult below; taps before then are ignored.
        findProgress.load();

    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String message) {
        if (request == findProgress && resultCode == BaseRequest.ResultCode.Success) {
            int index = 0;
            // Items fill the slots in order. With three items, yikao and qimeng keep their layout
            // content, and onClick's index check ignores taps on them.
            for (RequestFindProgress.StructBean.DataBean item : findProgress.items) {
                ImageLoader.with(getApplicationContext()).load(item.icon).into(levelImages[index]);
                levelTexts[index].setText(item.title);
                index++;
            }
            selectedFlags = new boolean[findProgress.items.size()];
            for (boolean b : selectedFlags) {
                b = false;
            }
        } else if (request == chooseProgress && resultCode == BaseRequest.ResultCode.Success) {
            UserSession.getInstance().setProfileCompleted(true);
            // The identity is stored as the identify number in string form, so 1 becomes "1".
            UserSession.getInstance().setIdentity("" + getIntent().getIntExtra("identify", 1));
            UserSession.getInstance().save();

            mWait.setVisibility(View.GONE);

            // The recommended courses come next; they open the main screen (or, for teachers, the
            // certification offer) with the same identify and position.
            Intent intent = new Intent(ChooseProgressActivity.this, RecommendActivity.class);
            intent.putExtra("identify", getIntent().getIntExtra("identify", 1));
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            // This clears the whole setup back stack, so pressing Back cannot return to these
            // choice screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);  // 清空原有任务栈，以新任务启动
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else if (request == chooseProgress) {
            mWait.setVisibility(View.GONE);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_next)
    public void clickNext() {
        List<RequestFindProgress.StructBean.DataBean> tempItems = new ArrayList<>();


        // Items are taken in slot order, so typeIds follow item order, not tap order.
        for (int i = 0; i < selectedFlags.length; i++) {
            if (selectedFlags[i]) {
                tempItems.add(findProgress.items.get(i));
            }
        }
        long[] typeIds = new long[tempItems.size()];
        for (int i = 0; i < typeIds.length; i++) {
            typeIds[i] = tempItems.get(i).typeid;
        }


        // Stays visible until onResult hides it for either outcome of chooseProgress.
        mWait.setVisibility(View.VISIBLE);
        chooseProgress.setTypeIds(typeIds);
        chooseProgress.addListener(this);
        chooseProgress.load();
    }


    @Override
    public void onClick(View v) {
        // 数据尚未加载完成时不处理点击
        if (selectedFlags == null) {
            return;
        }
        // 未返回对应数据的格子不处理点击
        if (Arrays.asList(levelLayouts).indexOf(v) >= selectedFlags.length) {
            return;
        }
        // Set here and recomputed below, so the button ends up disabled again when this tap clears
        // the only selection.
        btn_next.setEnabled(true);
        switch (v.getId()) {
            case R.id.gaoji:
                selectedFlags[0] = !selectedFlags[0];
                gaoji.setSelected(selectedFlags[0]);
                selectedTypeId = findProgress.items.get(0).typeid;
                break;
            case R.id.zhongji:
                selectedFlags[1] = !selectedFlags[1];
                zhongji.setSelected(selectedFlags[1]);
                selectedTypeId = findProgress.items.get(1).typeid;
                break;
            case R.id.kaoji:
                selectedFlags[2] = !selectedFlags[2];
                kaoji.setSelected(selectedFlags[2]);
                selectedTypeId = findProgress.items.get(2).typeid;
                break;
            // Taps on a slot whose item was not returned, for example slot 4 when only four items
            // came back, are ignored above.
            case R.id.yikao:
                selectedFlags[3] = !selectedFlags[3];
                yikao.setSelected(selectedFlags[3]);
                selectedTypeId = findProgress.items.get(3).typeid;

                break;
            case R.id.qimeng:
                selectedFlags[4] = !selectedFlags[4];
                qimeng.setSelected(selectedFlags[4]);
                selectedTypeId = findProgress.items.get(4).typeid;
                break;
        }
        int num = 0;
        for (boolean b : selectedFlags) {
            if (b) {
                num++;
            }
        }
        if (num > 0) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }


}
