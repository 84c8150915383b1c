/*
 * Holds a vertical list of effect messages built by EffectsAdapter, laid out by
 * EffectsLayoutManager and touched through EffectsTouchListener; both constructors build it at
 * once, so addMessage works right away.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.easemob.chat.EMMessage;

public class EffectsRecycleView extends RecyclerView{

    EffectsAdapter adapter;
    private final Context context;

    public EffectsRecycleView(Context context) {
        super(context);
        this.context = context;
        initAdapter();
    }

    public EffectsRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAdapter();
    }

    public void initAdapter() {
        adapter = new EffectsAdapter(context);
        setLayoutManager(new EffectsLayoutManager(this, context, LinearLayoutManager.VERTICAL, false));
        // Each call adds another touch listener, while the adapter and layout manager are
        // replaced.
        addOnItemTouchListener(new EffectsTouchListener(this));
        setAdapter(adapter);
    }

    public void addMessage(EMMessage message) {
        adapter.addMessage(message);
    }


}
