/*
 * Drives a list of ResourcePoolBean rows in the special-lesson layout, each showing a cover, a
 * name, an introduction, the course count and a study-progress percentage. Entries are copied into
 * an internal ArrayList by the constructor and save, and clears empties it. getView recycles rows
 * through a ViewHoledr tag and recomputes the progress from the bean's finish and course numbers
 * each time. A tap posts a Handler message carrying the bean.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvalix.zzy.R;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LeftsecondAdapter extends BaseAdapter {
    private Context c;
    private FinalBitmap fb;
    private List<ResourcePoolBean> list;
    /**
     * Receives row-click messages. It is used only inside click listeners, so it has to be
     * non-null once rows are clickable.
     */
    private Handler handler;

    /**
     * The incoming list must be non-null. Only its elements are copied, so the adapter keeps a
     * list of its own.
     */
    public LeftsecondAdapter(Context c, Handler handler, List<ResourcePoolBean> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        this.list = new ArrayList<ResourcePoolBean>();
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
     * Drops every row from the internal copy and notifies the view.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds the given entries after the existing ones and does not deduplicate. Pair it with clears
     * to replace the contents.
     */
    public void save(List<ResourcePoolBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoledr hodler;
        // On first use, the layout is inflated and its child views are cached in the holder. Later
        // calls reuse the cached holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_speciallesson, null);
            hodler = new ViewHoledr();
            hodler.roundRectImageView = (ImageView) convertView.findViewById(R.id.roundRectImageView);
            hodler.lesson_cont_textview = (TextView) convertView.findViewById(R.id.lesson_cont_textview);
            hodler.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            hodler.info_textview = (TextView) convertView.findViewById(R.id.info_textview);
            hodler.studay_pace_textview = (TextView) convertView.findViewById(R.id.studay_pace_textview);
            hodler.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);


            convertView.setTag(hodler);
        } else {
            hodler = (ViewHoledr) convertView.getTag();
        }

        // Captured by the click listener, so it is final. Because the listener is reassigned on
        // each bind, recycled rows send the right bean.
        final ResourcePoolBean model = list.get(position);

        hodler.name_textview.setText(model.getResourcename());
        hodler.info_textview.setText(model.getIntroduction());
        Glide.with(c).load(model.getCoverimgurl()).asBitmap().centerCrop().transform(new GlideRoundTransform(c, 10)).into(hodler.roundRectImageView);
        // Only the course number plus the unit suffix is shown here.
        hodler.lesson_cont_textview.setText(model.getCoursenumber() + "讲");

        Loger.e("number", model.getFinishNumber());
        Loger.e("number2", model.getCoursenumber());
        Loger.e("number3", "" + (Double.valueOf(model.getFinishNumber()) / Double.valueOf(model.getCoursenumber()) * 100));
        // The ratio string already ends in "%" before sub runs. sub keeps only what comes before
        // the first dot and adds its own "%". For example, 3 of 8 gives "37.5%", which becomes
        // "37%", and 4 of 8 gives "50.0%", which becomes "50%". Non-numeric values make
        // Double.valueOf throw.
        hodler.studay_pace_textview.setText("已学习" +
                sub((Double.valueOf(model.getFinishNumber()) / Double.valueOf(model.getCoursenumber()) * 100 + "%")));
        // The cast truncates the same ratio for the bar, so 37.5 becomes 37.
        hodler.progressBar.setProgress(
                (int) (Double.valueOf(model.getFinishNumber()) / Double.valueOf(model.getCoursenumber()) * 100));
        // what = 30 tags the message for the handler, and obj is the bean of the tapped row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 30;
                message.obj = model;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    // Cuts the fractional part and appends a percent sign
    @NonNull
    private String sub(String s) {
        // Truncation happens at the first dot, so no rounding takes place: "99.9%" becomes "99%".
        if (s.contains(".")) {
            return s.substring(0, s.indexOf(".")) + "%";
        }
        return s + "%";
    }

    /**
     * Cached child views for one row, stored as the row's tag.
     */
    static class ViewHoledr {

        ImageView roundRectImageView;

        TextView studay_pace_textview;

        ProgressBar progressBar;

        TextView lesson_cont_textview;

        TextView name_textview;

        TextView info_textview;

    }
}
