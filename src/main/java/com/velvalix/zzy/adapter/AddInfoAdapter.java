/*
 * Adapter that shows a list of strings as tabs and highlights one of them. The constructor copies
 * the given strings into its own list. getView binds each string to a recycled view and gives the
 * row at location the green selected box and every other row the yellow box.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.log.Loger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AddInfoAdapter extends BaseAdapter {

    private Context c;
    private Handler handler;
    private FinalBitmap fb;
    private List<String> list;

    private boolean select;
    /**
     * Starts at 0, so the first tab is highlighted until setSeclection is called.
     */
    private int location;

    public AddInfoAdapter(Context c, Handler handler, List<String> list) {
        this.handler = handler;
        fb = FinalBitmap.create(c);
        this.list = new ArrayList<String>();
        this.c = c;
        // Because the strings are copied, later changes to the caller's list do not reach the
        // adapter. The passed list must be non-null.
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
    }

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoledr holedr = null;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_search_gridview, null);
            holedr = new ViewHoledr();

            holedr.tab = (TextView) convertView.findViewById(R.id.tab);

            convertView.setTag(holedr);
        } else {
            holedr = (ViewHoledr) convertView.getTag();
        }

        final String model = list.get(position);
        holedr.tab.setText(model);
        Loger.e("model", model);
        // Both branches set a background, so a recycled view never keeps the previous row's
        // highlight.
        if (location == position) {
            holedr.tab.setBackgroundResource(R.drawable.box_green_sel);
        } else {
            holedr.tab.setBackgroundResource(R.drawable.box_yellow);
        }


        return convertView;
    }

    /**
     * This only stores the index; the caller must call notifyDataSetChanged for the highlight to
     * move.
     */
    public void setSeclection(int position) {
        this.location = position;
    }

    static class ViewHoledr {

        TextView tab;
    }
}
