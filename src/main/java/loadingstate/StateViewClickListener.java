/*
 * Routes clicks on a StateView's child views to its listener's onRetry, choosing by the clicked
 * view's id.
 */
package loadingstate;

import android.view.View;

final class StateViewClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Its listener field is read at each click, so a listener set or cleared later still takes
     * effect.
     */
    final StateView stateView;

    StateViewClickListener(StateView stateview)
    {
        stateView = stateview;
    }

    @Override
    public final void onClick(View view)
    {
        // With no listener set, every click is ignored.
        if (stateView.listener != null)
        {
            int id = view.getId();
            if (id == 8329616)
            {
                StateListener statelistener = stateView.listener;
            } else
            if (id == 8329617 || id == android.R.id.button1)
            {
                stateView.listener.onRetry();
            }
        }
    }
}
