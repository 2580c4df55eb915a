/*
 * Adapter that shows at most the first three course names from its list and reports taps to a
 * Handler. The list is copied in the constructor. It can be emptied with clears or extended with
 * save, and both refresh the view. A tap on a row sends a message with what 60 and that row's
 * CourseBean.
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
import com.velvalix.zzy.model.CourseBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BrifOneAdapter extends BaseAdapter {

    private Context c;
    private Handler handler;
    private FinalBitmap fb;
    private List<CourseBean> list;

    public BrifOneAdapter(Context c, Handler handler, List<CourseBean> list) {
        this.handler = handler;
        fb = FinalBitmap.create(c);
        this.list = new ArrayList<CourseBean>();
        this.c = c;
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
    }

    public int getCount() {
        int size = list.size();
        // The count is capped at three: five courses give 3 rows and two give 2, so getView only
        // sees positions 0 to 2 even after save adds more.
        if(size>=3){
            return list != null ? 3 : 0;
        }else {
            return list != null ? list.size() : 0;
        }


    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes every item and notifies the list so it redraws empty.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items rather than replacing them; call clears first to show a new
     * set.
     */
    public void save(List<CourseBean> list) {
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    public void itemclears(final String id) {
        for (int i = 0; i < list.size(); i++) {
        }
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoledr holedr = null;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_briflist, null);
            holedr = new ViewHoledr();

            holedr.itme_name = (TextView) convertView.findViewById(R.id.itme_name);
            convertView.setTag(holedr);
        } else {
            holedr = (ViewHoledr) convertView.getTag();
        }

        final CourseBean model = list.get(position);
        holedr.itme_name.setText(model.getCoursename());

        // The listener is reattached on each bind, so the message always carries the course
        // currently shown in this recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 60;
                message.obj = model;
                handler.sendMessage(message);

            }
        });
        return convertView;
    }

    static class ViewHoledr {
        TextView itme_name;
    }
}
