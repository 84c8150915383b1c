/*
 * List adapter for the notices screen: counts and items come straight from the activity's notices
 * list, and each row shows a title, push time and content. Rows are recycled through a view tag
 * holding a PersonalMessageViewHolder, and each new row gets the shared focus listener.
 */
package tv.galsania.edu.art.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructNotice.StructBean.NoticeBean;

final class PersonalMessageAdapter extends BaseAdapter {
  private View.OnFocusChangeListener focusListener = new PersonalMessageFocusListener(this);
  final PersonalMessageActivity activity;

  private PersonalMessageAdapter(PersonalMessageActivity activity) {
    this.activity = activity;
  }

  // Entry point used by the owning activity; the byte argument is ignored.
  PersonalMessageAdapter(PersonalMessageActivity activity, byte unused) {
    this(activity);
  }

  @Override
  public final int getCount() {
    return activity.notices.getCurrentTotalCount();
  }

  @Override
  public final Object getItem(int position) {
    return activity.notices.getItem(position);
  }

  @Override
  public final long getItemId(int position) {
    // Row ids are simply the positions.
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    PersonalMessageViewHolder viewHolder;
    NoticeBean item;

    // A new row is inflated and its views are cached once. A recycled row reuses the holder from
    // its tag, so the setTag call must stay in this branch.
    if (view == null) {
      viewHolder = new PersonalMessageViewHolder(activity);
      view = LayoutInflater.from(activity).inflate(R.layout.personal_message_list_item,
          parent, false);
      viewHolder.titleView = (TextView) view.findViewById(R.id.list_item_title);
      viewHolder.timeView = (TextView) view.findViewById(R.id.text_message_time);
      viewHolder.contentView = (TextView) view.findViewById(R.id.text_message_content);
      viewHolder.dividerTop = view.findViewById(R.id.list_divider_top);
      viewHolder.dividerBottom = view.findViewById(R.id.list_divider_bottom);
      view.setOnFocusChangeListener(focusListener);
      view.setTag(viewHolder);
    } else {
      viewHolder = (PersonalMessageViewHolder) view.getTag();
    }

    item = (NoticeBean) getItem(position);
    viewHolder.titleView.setText(item.notice_title);
    // Parsing and then formatting with the same pattern rewrites the time in that fixed
    // zero-padded form. When parsing fails, dateString stays null and the raw notice_time is shown
    // after the pushtime label.
    SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String dateString = null;
    try {
        dateString = originFormat.format(originFormat.parse(item.notice_time));
    } catch (ParseException e) {
        e.printStackTrace();
    }

    viewHolder.timeView.setText(activity.getString(R.string.pushtime) + (dateString == null ? item.notice_time : dateString));
    viewHolder.contentView.setText(item.notice_content);
    return view;
  }
}
