/*
 * Shows SystemOptionEntity entries as selectable tiles: an amount with a unit suffix, and a price
 * prefixed with "¥". One row at a time is drawn as selected, chosen by the position stored through
 * setSeclection and compared in getView. Entries are copied into an internal ArrayList when the
 * adapter is built.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.model.SystemOptionEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyAccountAdapter extends BaseAdapter {

    private Context c;
    private FinalBitmap fb;
    private List<SystemOptionEntity> list;
    private Handler handler;
    /**
     * Position drawn as selected. It starts at 0, so the first row looks selected until
     * setSeclection changes it.
     */
    private int location;
    private boolean select;

    /**
     * The list must be non-null. Its elements are copied into a new ArrayList.
     */
    public MyAccountAdapter(Context c, Handler handler, List<SystemOptionEntity> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        this.list = new ArrayList<SystemOptionEntity>();
        this.c = c;
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        ViewHoledr hodler;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_myaccount, null);
            hodler = new ViewHoledr();

            hodler.accountbalance = (TextView) convertView.findViewById(R.id.accountbalance);
            hodler.balance_layout = (LinearLayout) convertView.findViewById(R.id.balance_layout);
            hodler.some_free = (TextView) convertView.findViewById(R.id.some_free);


            convertView.setTag(hodler);
        } else {
            hodler = (ViewHoledr) convertView.getTag();
        }

        final SystemOptionEntity model = list.get(position);
        // The first line shows the recharge option name followed by the unit suffix.
        hodler.accountbalance.setText(model.getRecharge_optionname() + "虫儿");
        hodler.some_free.setText("¥" + model.getOptionname());
        // Both branches set the background and both text colours, because a recycled row may still
        // carry the other state.
        if (location == position) {
            hodler.balance_layout.setBackgroundResource(R.drawable.box_account_sel);
            hodler.accountbalance.setTextColor(Color.WHITE);
            hodler.some_free.setTextColor(Color.WHITE);

        } else {
            hodler.balance_layout.setBackgroundResource(R.drawable.box_account);
            // Colours are ARGB ints with a full alpha byte (0xFF), so the text is opaque.
            hodler.accountbalance.setTextColor(0xFFF05203);
            hodler.some_free.setTextColor(0xFF797D84);


        }

        return convertView;
    }

    static class ViewHoledr {

        LinearLayout balance_layout;

        TextView accountbalance;

        TextView some_free;

    }

    /**
     * Only records the position. The caller must call notifyDataSetChanged afterwards for the
     * highlight to move.
     */
    public void setSeclection(int position) {
        this.location = position;

    }
}
