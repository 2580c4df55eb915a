/*
 * Lists SystemMessageUserRBean entries as rows with four text fields and passes taps on to a
 * Handler. Entries live in an internal ArrayList that the constructor and save fill by copying and
 * clears empties. getView recycles rows through a ViewHoledr tag and rebinds every field plus a
 * click listener, so reused rows never show stale data.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.model.SystemMessageUserRBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MessegeAdapter extends BaseAdapter {

    private Context c;
    private FinalBitmap fb;
    private List<SystemMessageUserRBean> list;
    /**
     * Click messages go here. It is used only from row listeners.
     */
    private Handler handler;

    /**
     * The list must be non-null. Its elements are copied, not the list object.
     */
    public MessegeAdapter(Context c, Handler handler, List<SystemMessageUserRBean> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        this.list = new ArrayList<SystemMessageUserRBean>();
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

    /**
     * Removes all rows and notifies the view so it redraws empty.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds entries after the current ones without checking for duplicates. Use clears first for a
     * full reload.
     */
    public void save(List<SystemMessageUserRBean> list) {
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    public void itemclears(String messid) {
        for (int i = 0; i < list.size(); i++) {
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoledr hodler;
        // Inflates the layout on first use and caches the four text views in the holder.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_message, null);
            hodler = new ViewHoledr();

            hodler.time_mess = (TextView) convertView.findViewById(R.id.time_mess);
            hodler.title_mess = (TextView) convertView.findViewById(R.id.title_mess);
            hodler.type = (TextView) convertView.findViewById(R.id.type);
            hodler.date = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(hodler);
        } else {
            hodler = (ViewHoledr) convertView.getTag();
        }

        // Kept final for the click listener below.
        final SystemMessageUserRBean model = list.get(position);
        // The view named time_mess shows the title and title_mess shows the content.
        hodler.time_mess.setText(model.getTitle());
        hodler.title_mess.setText(model.getContent());
        hodler.type.setText(model.getTypename());
        // Keeps only the first ten characters of the creation date. A value shorter than ten
        // characters or null makes substring throw.
        hodler.date.setText(model.getCreatedate().substring(0,10));
        // what = 10 tags this click for the handler, and obj carries the message bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 10;
                message.obj = model;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    static class ViewHoledr {
        TextView time_mess;
        TextView title_mess;
        TextView type;
        TextView date;
    }
}
