/*
 * Backs a city list view with a list of SortModel entries, showing each city's name and, above the
 * first row of each letter group, a header with that row's sort letters. getView asks
 * getSectionForPosition for a row's section (the char code of its first sort letter) and
 * getPositionForSection for the first row with that letter. The header shows only where the two
 * agree. Rows sharing a letter must sit together to get a single header per group, because the
 * lookup scans from the top and stops at the first match.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import yusi.R;
import yusi.network.bean.SortModel;

public class CitySortAdapter extends BaseAdapter implements SectionIndexer {

    private Context context = null;
    /**
     * Replaced whole by setCities; getCount and every lookup dereference it, so it must not be
     * null.
     */
    private List<SortModel> cities = null;

    public CitySortAdapter(Context context, List<SortModel> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * Swaps in the new list and redraws every row.
     */
    public void setCities(List<SortModel> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final SortModel mContent = cities.get(position);
        // A new row is inflated and its two TextViews cached in a ViewHolder tag; recycled rows
        // reuse the tag, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_selecter, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: rows with sort letters A, A, B give sections 65, 65, 66;
        // getPositionForSection(65) is 0, so row 0 shows header A, row 1 hides it, and row 2 shows
        // B.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(mContent.getSortLetters());
        } else {
            // GONE rather than INVISIBLE, so a recycled row that once showed a header takes no
            // space.
            viewHolder.catalogView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(this.cities.get(position).getName());
        return convertView;
    }


    @Override
    public int getSectionForPosition(int i) {
        // The section index is the char code of the first sort letter, e.g. 'C' gives 67; an empty
        // sort string throws.
        return cities.get(i).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int i) {
        // Linear scan that uppercases each entry's first letter before comparing it to the char
        // code; returns -1 when no row starts with that letter.
        for (int j = 0; j < getCount(); j++) {
            String sortStr = cities.get(j).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == i) {
                return j;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Takes the first non-blank character and uppercases it, returning it for A to Z and "#" for
     * anything else; e.g. " beijing" gives "B" and "3rd" gives "#", while a blank name throws from
     * substring.
     */
    private String toSectionLetter(String name) {
        String letter = name.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (letter.matches("[A-Z]")) {
            return letter;
        }
        return "#";
    }

    /**
     * Holds the row's name and header views in the row's tag.
     */
    final static class ViewHolder {
        TextView titleView;
        TextView catalogView;
    }
}
