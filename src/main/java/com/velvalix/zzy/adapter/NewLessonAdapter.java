/*
 * Shows CourseBean entries as course rows with a cover, a name, and a line combining formatted
 * total time and learner count. The price, price block and lesson count are hidden on every bind.
 * Entries are copied into an internal ArrayList by the constructor and save, and clears empties
 * it. A tap sends a Handler message carrying the course bean.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvalix.zzy.R;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.util.GlideRoundTransform;
import com.velvalix.zzy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewLessonAdapter extends BaseAdapter {
    private Context c;
    private FinalBitmap fb;
    private List<CourseBean> list;
    /**
     * Receives course-click messages from row listeners.
     */
    private Handler handler;

    /**
     * The list must be non-null. Only its elements are copied.
     */
    public NewLessonAdapter(Context c, Handler handler, List<CourseBean> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        this.list = new ArrayList<CourseBean>();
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
     * Removes every row and notifies the view.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows and keeps duplicates. Call clears first to replace them.
     */
    public void save(List<CourseBean> list) {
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
        final ViewHoledr hodler;
        // The row layout is inflated once, and its child views are cached in the holder for reuse.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_home2, null);
            hodler = new ViewHoledr();
            hodler.roundRectImageView = (ImageView) convertView.findViewById(R.id.roundRectImageView);
            hodler.lesson_cont_textview = (TextView) convertView.findViewById(R.id.lesson_cont_textview);
            hodler.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            hodler.info_textview = (TextView) convertView.findViewById(R.id.info_textview);
            hodler.price = (TextView) convertView.findViewById(R.id.price);
            hodler.number = (TextView) convertView.findViewById(R.id.number);
            hodler.price_layout = (LinearLayout) convertView.findViewById(R.id.price_layout);


            convertView.setTag(hodler);
        } else {
            hodler = (ViewHoledr) convertView.getTag();
        }

        final CourseBean model = list.get(position);
        // Hiding is repeated on every bind, so a recycled row never shows a price or lesson count.
        hodler.price.setVisibility(View.GONE);
        // Joins the formatted total time, a slash, and the learner count with its suffix.
        hodler.number.setText(transferTime(model.getTotaltime()) + "/" + model.getStudynumber() + "人学习");
        hodler.name_textview.setText(model.getCoursename());
        hodler.price_layout.setVisibility(View.GONE);
        Glide.with(c).load(model.getCoverimgurl()).asBitmap().centerCrop().transform(new GlideRoundTransform(c, 10)).into(hodler.roundRectImageView);
        hodler.lesson_cont_textview.setVisibility(View.GONE);
        // what = 60 tags this click for the handler, and obj is the course bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 60;
                message.obj = model;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    // Formats a duration in seconds as minutes and seconds
    String transferTime(String time) {
        // An empty time yields an empty string.
        if (!StringUtils.isEmpty(time)) {
            // The value must be a whole number of seconds, or parseInt throws
            // NumberFormatException.
            Integer ti = Integer.parseInt(time);
            String minute = String.valueOf(ti / 60);
            String second = String.valueOf(ti % 60);

            // Integer division splits the seconds: "125" gives minute "2" and second "5", so the
            // minute part is kept. "45" gives minute "0", so only the seconds part is returned.
            if (minute.equals("0")) {
                return second + "秒";
            } else {
                return minute + "分" + second + "秒";
            }
        }
        return "";
    }

    /**
     * Cached child views for one course row, kept as the row's tag.
     */
    static class ViewHoledr {

        ImageView roundRectImageView;


        TextView studay_pace_textview;

        ProgressBar progressBar;

        TextView lesson_cont_textview;

        TextView name_textview;

        TextView info_textview;

        TextView number;

        LinearLayout price_layout;

        TextView price;

    }
}
