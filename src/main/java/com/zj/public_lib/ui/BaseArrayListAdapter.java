package com.zj.public_lib.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zj.public_lib.R;

import java.util.List;

/**
 * An adapter over the caller's own list (the same reference, so the caller changes it and calls
 * notifyDataSetChanged): each row inflates getContentView() and is bound by onInitView.
 */
public abstract class BaseArrayListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<?> mList;

    public BaseArrayListAdapter(Context context, List<?> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /** The row layout. */
    public abstract int getContentView();

    /** Binds the row view to the item at position. */
    public abstract void onInitView(View view, int position);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(getContentView(), parent, false);
        }
        onInitView(convertView, position);
        return convertView;
    }

    /** The view with this id inside the row, found once per row and kept with it. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag(R.id.public_view_holder);
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(R.id.public_view_holder, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
