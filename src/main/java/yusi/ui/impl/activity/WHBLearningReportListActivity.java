/*
 * Lists exam content items for a lesson and shows, for each, the title and result of a matching
 * learning report. The list request is keyed by the "lid" and "aid" extras plus the user id and
 * phone from SessionStore. Its result fills a header with the explanation and requirement text,
 * and both lists are handed to the adapter. Each row pairs an exam content entry with the first
 * report that has the same ecid, and a tap opens WHBLearningReportActivity for that ecid with
 * request code 101. Returning from that request reloads the list, and the ids and several
 * SessionStore values are kept across recreation through the saved bundle.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLearningReportList;
import yusi.ui.base.BaseActivity;
import media.util.SessionStore;

public class WHBLearningReportListActivity extends BaseActivity implements BaseRequest.ResultListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.report_rv)
    RecyclerView reportRv;

    private String lessonId;
    private String answerId;

    RequestLearningReportList reportListRequest =new RequestLearningReportList();
    private ReportAdapter adapter;
    /**
     * The adapter receives these same list instances and updateData changes them in place, so the
     * activity and the adapter share one copy.
     */
    List<RequestLearningReportList.StructBean.DatasBean.ReportBean> reports = new ArrayList<>();
    List<RequestLearningReportList.StructBean.DatasBean.ExamcontentBean> examContents = new ArrayList<>();

    /**
     * onActivityResult reloads the list for this request code whatever result code the editor
     * returned.
     */
    private final static int REQUEST_CODE_REPORT = 101;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_learning_reprot_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("提交学习报告");
        // restoreState must run before loadReports because it sets lessonId and answerId, which
        // become the request ids.
        restoreState(savedInstanceState);
        setupRecyclerView();
        loadReports();
    }

    private void loadReports() {
        // Ids go in the order lesson id, SessionStore user id, SessionStore phone, answer id.
        reportListRequest.setIds(lessonId,SessionStore.getUserId(),SessionStore.getPhone(),answerId);
        reportListRequest.addListener(this);
        reportListRequest.load();
    }

    private void restoreState(Bundle savedInstanceState) {
        lessonId=getIntent().getStringExtra("lid");
        answerId=getIntent().getStringExtra("aid");
        // Values saved in the bundle replace the intent extras and are written back into
        // SessionStore under the keys that onSaveInstanceState used.
        if(savedInstanceState!=null){
            lessonId = savedInstanceState.getString("lid");
            answerId = savedInstanceState.getString("aid");
            SessionStore.setNickname(answerId);
            SessionStore.setPhone(savedInstanceState.getString("sid"));
            SessionStore.setAccessToken(savedInstanceState.getString("curEcid"));
            SessionStore.setUserId(savedInstanceState.getString("eid"));
        }
    }

    private void setupRecyclerView() {
        adapter =new ReportAdapter(reports,examContents);
        Log.d("tag","eeeee1");
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView itself
        // never scrolls.
        reportRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        reportRv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putString("lid",lessonId);
        outState.putString("aid",answerId);
        // These keys match what restoreState reads back into SessionStore.
        outState.putString("sid",SessionStore.getPhone());
        outState.putString("eid",SessionStore.getUserId());
        outState.putString("curEcid",SessionStore.getAccessToken());
    }

    @Override
    protected void onDestroy() {
        reportListRequest.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
        // Every other case, including a failed list request, shows msg in a Snackbar.
        if(reportListRequest ==request && resultCode == BaseRequest.ResultCode.Success){
            RequestLearningReportList.StructBean.DatasBean contentBean = reportListRequest.getData().datas;
            Log.d("tag","eeeee2");
            // The explanation and the requirement are joined with a CR LF line break.
            title.setText(contentBean.explain.explain+"\r\n"+contentBean.explain.request);
            adapter.updateData(contentBean.report,contentBean.examcontent);
        }else{
            Snackbar.make(title,msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE_REPORT){
            // Reloads with the ids set in loadReports, and the listener is still registered, so
            // onResult refreshes the rows.
            reportListRequest.load();
        }
    }

    class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
        List<RequestLearningReportList.StructBean.DatasBean.ReportBean> reports;
        List<RequestLearningReportList.StructBean.DatasBean.ExamcontentBean> examContents;

        ReportAdapter(List<RequestLearningReportList.StructBean.DatasBean.ReportBean> reports ,List<RequestLearningReportList.StructBean.DatasBean.ExamcontentBean> examContents){
            this.reports=reports;
            this.examContents=examContents;
        }

        public void updateData(List<RequestLearningReportList.StructBean.DatasBean.ReportBean> reports,List<RequestLearningReportList.StructBean.DatasBean.ExamcontentBean> examContents){
            // Clearing and refilling keeps the lists shared with the activity instead of replacing
            // them.
            this.reports.clear();
            this.reports.addAll(reports);
            this.examContents.clear();
            this.examContents.addAll(examContents);
            Log.d("tag","eeeee3");
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learning_report_list,parent,false));
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Concatenating with "" turns content of any type into text, so a null content shows
            // as "null".
            holder.title.setText(""+examContents.get(position).content);
            Log.d("tag","eeeee4");
            // Holders are recycled, so the texts are reset first; otherwise a row without a report
            // would keep an earlier row's texts.
            holder.report.setText("");
            holder.result.setText("");
            // Linear scan for the first report with the row's ecid; for example, a row ecid "7"
            // against reports with ecids "3", "7", "7" takes the second entry and stops.
            for(int i=0;i<reports.size();i++){
                if(reports.get(i).ecid.equals(examContents.get(position).ecid)){
                    holder.report.setText(reports.get(i).title);
                    // An empty or null result leaves the text that was cleared above.
                    if(!TextUtils.isEmpty(reports.get(i).result)){
                        holder.result.setText(reports.get(i).result);
                    }
                    break;
                }
            }
        }
        @Override
        public int getItemCount() {
            Log.d("tag","eeeee6"+examContents.size());
            // The row count follows exam contents only, so a report whose ecid matches no content
            // is never shown.
            return examContents.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.report)
            TextView report;
            @BindView(R.id.result)
            TextView result;
            @BindView(R.id.layout)
            LinearLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
            @OnClick(R.id.layout)
            public void onClick() {
                Intent intent=new Intent(WHBLearningReportListActivity.this, WHBLearningReportActivity.class);
                // The SessionStore user id is sent as the "eid" extra.
                intent.putExtra("eid", SessionStore.getUserId());
                // getAdapterPosition() is -1 while the adapter is mid-update, so such a tap is
                // ignored.
                int position = getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){
                    return;
                }
                // The tapped row's ecid selects the report to edit, and answerId goes along as
                // "aid".
                intent.putExtra("ecid", examContents.get(position).ecid);
                intent.putExtra("aid", answerId);
                startActivityForResult(intent,REQUEST_CODE_REPORT);
            }
        }

    }
}
