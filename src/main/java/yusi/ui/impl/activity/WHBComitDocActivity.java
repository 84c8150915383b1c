/*
 * Lets the user pick up to two Word documents, one per exam-content slot, and upload each with a
 * progress arc. onCreate either rebuilds the views from a saved bean or requests the document
 * info. onResult stores that info and fills the tips and slot views from it. A picked file goes
 * from the system picker through path resolution and validation into commitDocRequest. Every
 * upload result triggers a fresh info load, so the slot views redraw from the server's report
 * list. The uploading flag and uploadIndex are shared by the pickers, onActivityResult, uploadFile
 * and the progress listener, and they allow one upload at a time.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.text.DecimalFormat;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.base.ProgressRequestBody;
import yusi.network.impl.RequestWHBCmDoc;
import yusi.network.impl.RequestWHBGetCmDocInfo;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.ColorArcProgressBar;
import yusi.ui.widget.LoadingProgress;
import media.util.ContentUriUtil;
import media.util.SessionStore;

public class WHBComitDocActivity extends BaseActivity implements BaseRequest.ResultListener {
    /**
     * Request codes tell onActivityResult which slot's picker returned.
     */
    private static final int REQUEST_DOC1 = 111;
    private static final int REQUEST_DOC2 = 112;

    @BindView(R.id.choice_doc_layout1)
    LinearLayout choiceDocLayout1;
    @BindView(R.id.comit_layout2)
    View comitView2;
    @BindView(R.id.choice_doc_layout2)
    LinearLayout choiceDocLayout2;

    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @OnClick(R.id.choice_doc_iv1)
    public void choiceDoc(View view){
        if(uploading){
            Toast.makeText(this, "正在上传", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_DOC1);
    }
    @OnClick(R.id.choice_doc_iv2)
    public void choiceDoc2(View view){
        if(uploading){
            Toast.makeText(this, "正在上传", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_DOC2);
    }
    @BindView(R.id.desc_tv1)
    TextView desc1;
    @BindView(R.id.desc_tv2)
    TextView desc2;

    @BindView(R.id.bar1)
    ColorArcProgressBar progressBar1;
    @BindView(R.id.bar2)
    ColorArcProgressBar progressBar2;

    @BindView(R.id.result1)
    TextView result1;
    @BindView(R.id.result2)
    TextView result2;
    @BindView(R.id.size1)
    TextView size1;
    @BindView(R.id.size2)
    TextView size2;

    @BindView(R.id.wait)
    LoadingProgress wait;

    /**
     * Both requests live as long as the activity and are reused for every load; their listeners
     * are attached in onCreate and removed in onDestroy.
     */
    RequestWHBGetCmDocInfo docInfoRequest = new RequestWHBGetCmDocInfo();
    RequestWHBCmDoc commitDocRequest = new RequestWHBCmDoc();

    /**
     * Null until an info result succeeds or a saved bean is restored. showTips, refreshReportViews
     * and uploadFile all dereference it.
     */
    RequestWHBGetCmDocInfo.DataBean docInfo;

    private String lectureId;
    private String activityId;

    /**
     * Set after the upload starts and cleared when its result arrives, whether or not it
     * succeeded.
     */
    private boolean uploading;
    /**
     * 1 or 2 for the slot being uploaded, and 0 before any pick. It is saved across recreation and
     * read by the progress listener to choose a bar.
     */
    private int uploadIndex;
    /**
     * Drops a zero fraction and keeps one decimal: 5.0 prints "5" and 12.34 prints "12.3".
     */
    DecimalFormat sizeFormat = new DecimalFormat("###.#");
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_whbcomit_doc;
    }
    ProgressRequestBody.ProgressListener progressListener = new ProgressRequestBody.ProgressListener() {

        @Override
        public void onProgress(long uploaded, long total) {
            // Dividing by a double keeps the fraction in the megabyte figures. For example,
            // 5,767,168 bytes gives 5.5, and "###.#" then prints "5.5".
            double totalMb = (total / 1024.0 / 1024);
            double uploadedMb = (uploaded / 1024.0 / 1024);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(uploadIndex == 1) {
                        progressBar1.setProgress((float) ((double) uploaded / total) * 100, sizeFormat.format(uploadedMb) + "M/" + sizeFormat.format(totalMb) + "M");
                    }else{
                        progressBar2.setProgress((float) ((double) uploaded / total) * 100, sizeFormat.format(uploadedMb) + "M/" + sizeFormat.format(totalMb) + "M");
                    }
                }
            });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.wxb_up_doc));

        // Ids come from the launching intent's "lid" and "aid" extras; on restore the saved values
        // replace them.
        lectureId = getIntent().getStringExtra("lid");
        activityId = getIntent().getStringExtra("aid");
        // When restoring, the saved document info, slot index, ids and session values are read
        // back. If a saved bean exists the views are rebuilt from it; otherwise the info is requested again.
        if(savedInstanceState != null){
            docInfo = (RequestWHBGetCmDocInfo.DataBean) savedInstanceState.getSerializable("bean");
            uploadIndex = savedInstanceState.getInt("index");
            lectureId = savedInstanceState.getString("lid");
            activityId = savedInstanceState.getString("aid");

            SessionStore.setNickname(activityId);
            SessionStore.setPhone(savedInstanceState.getString("sid"));
            SessionStore.setAccessToken(savedInstanceState.getString("curEcid"));
            SessionStore.setUserId(savedInstanceState.getString("eid"));

            this.activityId = savedInstanceState.getString("aid");
            this.activityId = savedInstanceState.getString("aid");

            docInfoRequest.setLid(lectureId);
            docInfoRequest.addListener(this);

            // docInfo comes from the saved state here. If no result had arrived before saving, it
            // may be null, and then the info is requested again.
            if (docInfo != null) {
                showTips();

                refreshReportViews();
            } else {
                docInfoRequest.load();
                wait.show();
            }
        }else {
            // First start: the wait spinner stays up until onResult hides it.
            docInfoRequest.setLid(lectureId);
            docInfoRequest.addListener(this);
            docInfoRequest.load();

            wait.show();
        }
        // Attached on both paths, so an upload result or progress can reach this activity after
        // recreation too.
        commitDocRequest.addListener(this);
        commitDocRequest.setProgressListener(progressListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving docInfo lets the restore path skip the network. The session values are saved here
        // and pushed back into SessionStore in onCreate.
        outState.putSerializable("bean",docInfo);
        outState.putInt("index",uploadIndex);
        outState.putString("lid",lectureId);
        outState.putString("aid",activityId);
        outState.putString("sid",SessionStore.getPhone());
        outState.putString("eid", SessionStore.getUserId());
        outState.putString("curEcid",SessionStore.getAccessToken());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching stops late results from reaching this activity's views after it is destroyed.
        docInfoRequest.removeListener(this);
        commitDocRequest.removeListener(this);
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, final String msg) {
        wait.hide();
        if(request == docInfoRequest && resultCode == BaseRequest.ResultCode.Success){
            RequestWHBGetCmDocInfo.StructBean bean = docInfoRequest.getData();
            docInfo = bean.datas;

            showTips();

            refreshReportViews();
        }else if (commitDocRequest == request){
            uploading = false;
            if (resultCode == BaseRequest.ResultCode.Success) {
                Toast.makeText(this, "文档提交成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
            // Reloading after either outcome lets refreshReportViews hide the progress bar of any
            // slot the server now reports.
            docInfoRequest.load();
        }else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshReportViews(){
        // Exam-content counts other than 1 or 2 leave slot visibility as the layout set it.
        if (docInfo.examcontent.size() == 1) {
            choiceDocLayout1.setVisibility(View.VISIBLE);
            desc1.setText("提交文档");
        } else if (docInfo.examcontent.size() == 2) {
            comitView2.setVisibility(View.VISIBLE);
            choiceDocLayout1.setVisibility(View.VISIBLE);
            choiceDocLayout2.setVisibility(View.VISIBLE);

            desc1.setText("提交文档");
            desc2.setText("提交文档");
        }
        RequestWHBGetCmDocInfo.ReportBean report;
        // A single report is placed by ecid. If it matches the first exam content it fills slot 1;
        // any other ecid fills slot 2.
        if(docInfo.report.size() == 1){
            report = docInfo.report.get(0);
            if(report.ecid.equals(docInfo.examcontent.get(0).ecid)){
                progressBar1.setVisibility(View.INVISIBLE);
                desc1.setText("修改");
                result1.setText(report.result);
                size1.setText(report.size);
            }else{
                progressBar2.setVisibility(View.INVISIBLE);

                desc2.setText("修改");
                result2.setText(report.result);
                size2.setText(report.size);
            }
        }else if(docInfo.report.size() == 2){
            // With two reports, list order decides the slot: the first goes to slot 1 and the
            // second to slot 2.
            report = docInfo.report.get(0);
            progressBar1.setVisibility(View.INVISIBLE);
            desc1.setText("修改");
            result1.setText(report.result);
            size1.setText(report.size);

            report = docInfo.report.get(1);
            progressBar2.setVisibility(View.INVISIBLE);
            comitView2.setVisibility(View.VISIBLE);
            desc2.setText("修改");
            size2.setText(report.size);
            result2.setText(report.result);
        }
    }

    private void showTips(){
        tip1.setText(docInfo.explain.explain);
        tip2.setText(docInfo.explain.request);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DOC1 && resultCode == RESULT_OK && data != null) {
            uploadIndex = 1;
            String path = resolveFilePath(data);
            uploadFile(path);
        }else if (requestCode == REQUEST_DOC2 && resultCode == RESULT_OK && data != null) {
            uploadIndex = 2;
            String path = resolveFilePath(data);
            uploadFile(path);
        }
    }

    private String resolveFilePath(Intent data){
        // The content URI is turned into a file path because isValidDocFile and the upload work on
        // a java.io.File path.
        Uri uri = data.getData();
        return ContentUriUtil.getPath(this, uri);
    }

    private void uploadFile(String path){
        // A rejected file returns before any view change, so the flag stays false and the slot
        // stays pickable.
        if(!isValidDocFile(path)){
            return;
        }
        if(uploadIndex == 1) {
            choiceDocLayout1.setVisibility(View.INVISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            // The ecid of the matching exam-content entry tells the request which slot the file
            // belongs to. Slot 2 needs at least two entries.
            commitDocRequest.setInfo(lectureId, activityId, path, docInfo.examcontent.get(0).ecid);
        }else if(uploadIndex == 2) {
            choiceDocLayout2.setVisibility(View.INVISIBLE);
            progressBar2.setVisibility(View.VISIBLE);
            commitDocRequest.setInfo(lectureId, activityId, path, docInfo.examcontent.get(1).ecid);
        }
        commitDocRequest.load();
        uploading = true;
    }

    private boolean isValidDocFile(String path){
        // A missing file is rejected silently, with no toast.
        File f = new File(path);
        if(!f.exists()){
            return false;
        }
        // The check is case-insensitive, so "Report.DOCX" passes and "notes.pdf" is rejected.
        if(!(f.getName().toLowerCase().endsWith(".doc") || f.getName().toLowerCase().endsWith(".docx"))){
            Toast.makeText(this, "文件格式不支持", Toast.LENGTH_LONG).show();
            return false;
        }
        // The limit is 13 × 1024 × 1024 = 13,631,488 bytes. A file of exactly that size passes;
        // one byte more is rejected.
        if(f.length() > 13 * 1024 * 1024){
            Toast.makeText(this, "文件不能超过13M", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
