/*
 * Shows the grade-exam steps of the user stored in SessionStore. onCreate sends the process
 * request with the stored user id and phone, and onResult either fills the list from the answer's
 * datas or shows the server's message in the empty text. The adapter reads the request's data on
 * every call, and a reload on onRestart sets a fresh adapter when it answers, so states changed on
 * the step screens show on return. Tapping an enabled step opens its screen with the step's lid
 * and aid.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestWHBTestProcess;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import media.util.SessionStore;

/**
 * 考级流程: the steps of a certified examinee's grade exam (the examinee and the exam session the
 * student list stored in SessionStore), each with its state as the server gives it. A step that
 * is open leads to its screen: 1 the level, 2 the theory test, 3 the documents, 4 the result; the
 * step's answer sheet goes on in SessionStore as the later screens read it.
 */
public class WHBRTestProcessActivity extends BaseActivity implements BaseRequest.ResultListener {
    /**
     * One request object serves the first load and every reload. Its listener is added once in
     * onCreate and removed in onDestroy.
     */
    private final RequestWHBTestProcess processRequest = new RequestWHBTestProcess();
    private ListView list;
    private TextView empty;
    private LoadingProgress wait;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_whb_test_process;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.whb_process_title);
        list = (ListView) findViewById(R.id.list);
        empty = (TextView) findViewById(R.id.empty);
        wait = (LoadingProgress) findViewById(R.id.wait);
        processRequest.setIds(SessionStore.getUserId(), SessionStore.getPhone());
        processRequest.addListener(this);
        processRequest.load();
        wait.show();
    }

    @Override
    protected void onDestroy() {
        processRequest.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        wait.hide();
        // A failed answer, or one without datas, shows the message in the empty view instead of a
        // list.
        if (code != BaseRequest.ResultCode.Success || processRequest.getData().datas == null) {
            empty.setText(msg);
            empty.setVisibility(View.VISIBLE);
            return;
        }
        list.setAdapter(new StepAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the request's current datas, the same list StepAdapter
                // draws from.
                openStep(processRequest.getData().datas.get(position));
            }
        });
    }

    /**
     * Reloading on return from a step screen lets a finished step show its new state, so the next
     * step can open.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        processRequest.load();
    }

    private void openStep(RequestWHBTestProcess.ListBean step) {
        // Step numbers 1 to 4 choose the screen; any other number gives null, and the tap does
        // nothing. For example, step 3 opens WHBComitDocActivity.
        Class<?> screen = step.step == 1 ? WHBChoseTestLevel.class : step.step == 2 ? WHBTheoryTestActivity.class
                : step.step == 3 ? WHBComitDocActivity.class : step.step == 4 ? WHBGradeActivity.class : null;
        if (screen == null) {
            return;
        }
        // The step's aid is stored through SessionStore.setNickname before the screen opens,
        // besides being passed as an extra.
        SessionStore.setNickname(step.aid);
        Intent intent = new Intent(this, screen);
        intent.putExtra("lid", step.lid);
        intent.putExtra("aid", step.aid);
        startActivity(intent);
    }

    class StepAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return processRequest.getData().datas.size();
        }

        @Override
        public Object getItem(int position) {
            return processRequest.getData().datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * ListView does not deliver item clicks for disabled positions, so a step with is_can
         * false cannot be tapped; getView also marks the row view disabled.
         */
        @Override
        public boolean isEnabled(int position) {
            return processRequest.getData().datas.get(position).is_can;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused through convertView; every shown field is set again each time,
            // so a reused row keeps nothing of its earlier step.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whb_test_step, parent, false);
            RequestWHBTestProcess.ListBean step = processRequest.getData().datas.get(position);
            ((TextView) view.findViewById(R.id.title)).setText(step.step + ". " + step.title);
            ((TextView) view.findViewById(R.id.text)).setText(step.text);
            view.setEnabled(step.is_can);
            return view;
        }
    }
}
