/*
 * Feeds a ListView with city rows and lets an index bar jump to a letter group. Each row carries a
 * letter header that shows only above the first city of its group. The grouping is worked out from
 * neighbouring rows as each row is bound, so the list must arrive already grouped by letter.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.CityBean;

import java.util.ArrayList;

/**
 * The cities of the location screen in the server's order (by initial letter); the first city of
 * each letter shows the letter above it.
 */
public class CityChooseListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<CityBean> list = new ArrayList<>();

    public CityChooseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept as given, not copied, and the ListView is not notified here.
     */
    public void setList(ArrayList<CityBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_city, parent, false);
        }
        CityBean bean = list.get(position);
        TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
        String letter = bean.getLetter();
        // Example: letters A, A, B give headers on rows 0 and 2. String.valueOf turns a null
        // letter into "null", so the comparison cannot throw.
        boolean first = position == 0 || !String.valueOf(letter).equals(list.get(position - 1).getLetter());
        tv_letter.setText(letter);
        // Visibility is set on every bind because a recycled row may come from a header row.
        tv_letter.setVisibility(first ? View.VISIBLE : View.GONE);
        tv_city_name.setText(bean.getName());
        return convertView;
    }

    /** Scrolls listView to the first city of this letter; a letter no city has changes nothing. */
    public void notifyListSelect(String letter, ListView listView) {
        // The search is linear and stops at the first match, which is the group's first row when
        // the list is grouped.
        for (int i = 0; i < list.size(); i++) {
            if (letter.equals(list.get(i).getLetter())) {
                listView.setSelection(i);
                return;
            }
        }
    }
}
