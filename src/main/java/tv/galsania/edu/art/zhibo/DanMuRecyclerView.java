/*
 * Shows chat danmu in a vertical list, in one of two modes: live, where initAdapter installs a
 * DanMuAdapter that addMessage and addMessages feed, and playback, where setHuikanMessages
 * installs a HuikanAdapter over a fixed message list.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.impl.StructGetLivingRecord;

public class DanMuRecyclerView extends RecyclerView {
    private DanMuAdapter adapter;
    private HuikanAdapter huikanAdapter;

    private Context context;

    public DanMuRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public DanMuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public DanMuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initAdapter() {
        adapter = new DanMuAdapter(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setAdapter(adapter);
    }

    public void addMessage(EMMessage message) {
        // The message is dropped when initAdapter has not run, because setHuikanMessages never
        // sets this field.
        if (adapter != null) {
            adapter.addMessage(message);
        }
    }

    public void addMessages(List<EMMessage> messages) {
        adapter.addMessages(messages);
    }

    public void setHuikanMessages(List<StructGetLivingRecord.StructBean.MessageBean> messages) {
        // The list must be an ArrayList or this cast throws ClassCastException; each call replaces
        // the layout manager and adapter.
        huikanAdapter = new HuikanAdapter((ArrayList<StructGetLivingRecord.StructBean.MessageBean>) messages, context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setHasFixedSize(true);
        setAdapter(huikanAdapter);
    }

}
