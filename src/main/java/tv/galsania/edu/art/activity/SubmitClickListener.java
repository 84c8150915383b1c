/*
 * Lets the submit button run the same RegisterFragment.submit validation and request as the
 * keyboard Done action.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    SubmitClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submit();
    }
}
