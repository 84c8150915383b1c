/*
 * Hosts the gift-effect list as a vertical RecyclerView that builds its own EffectsAdapter when
 * constructed and passes each added GiftEffect to it.
 */
package yusi.live.other;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import yusi.live.model.GiftEffect;

public class EffectsRecyclerView extends RecyclerView {
    EffectsAdapter adapter ;
    private final Context context;

    public EffectsRecyclerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EffectsRecyclerView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Both constructors call this, so the adapter exists before addEffect can be used; rows stack
     * top to bottom in insertion order.
     */
    public void init(){
        adapter = new EffectsAdapter(context);
        setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false){
        });
        // consume all touches so the list cannot be scrolled by the user
        addOnItemTouchListener(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning true sends every gesture to the empty onTouchEvent, so neither the
                // list nor its rows react to touch.
                return true;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        setAdapter(adapter);
    }

    /**
     * Passes straight to the adapter, which appends the effect and inserts its row.
     */
    public void addEffect(GiftEffect effect) {
        adapter.addEffect(effect);
    }

}
