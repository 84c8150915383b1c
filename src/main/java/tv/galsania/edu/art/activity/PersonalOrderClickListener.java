/*
 * Clicking anywhere on an order row opens the pay dialog for that row's index, read from the
 * holder in the view's tag.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class PersonalOrderClickListener implements View.OnClickListener {
  final PersonalOrderAdapter adapter;

  PersonalOrderClickListener(PersonalOrderAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    PersonalOrderViewHolder viewHolder = (PersonalOrderViewHolder) view.getTag();
    PersonalOrderActivity.showPayDialog(adapter.activity, viewHolder.position);
  }
}
