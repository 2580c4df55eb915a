/*
 * Backs a list of ResourcePoolBean entries with rows that show a cover image, a name, an
 * introduction, a lesson count and a study-progress figure. The constructor and save copy entries
 * into the adapter's own ArrayList, so later adds or removals on the caller's list do not reach
 * it, and clears empties that copy. getView reuses recycled rows through a ViewHoledr stored as
 * the row's tag and fills them from the bean at the position. A row click becomes a Handler
 * message that carries the bean, so the handler's owner decides what happens next.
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

public class LeftfirstAdapter extends BaseAdapter {

    private Context c;
    private FinalBitmap fb;
    private List<ResourcePoolBean> list;
    /**
     * Target for row-click messages. It is dereferenced only inside click listeners, so it must be
     * set before any row can be tapped.
     */
    private Handler handler;

    /**
     * The list argument must be non-null. Its elements are copied one by one into the internal
     * list, and the list object itself is not kept.
     */
    public LeftfirstAdapter(Context c, Handler handler, List<ResourcePoolBean> list) {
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
     * Empties the internal copy and notifies the view, so attached lists redraw with zero rows.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows rather than replacing them, and duplicates are kept. To refresh
     * the list, call clears first, then save.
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
        // A fresh row is inflated once and its child views are cached in a holder, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_purchaselesson, null);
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

        // The bean is final because the click listener below captures it. The listener is set
        // again on every call, so a recycled row always sends the bean it currently shows.
        final ResourcePoolBean model = list.get(position);

        hodler.name_textview.setText(model.getResourcename());
        hodler.info_textview.setText(model.getIntroduction());
        Glide.with(c).load(model.getCoverimgurl()).asBitmap().centerCrop().transform(new GlideRoundTransform(c, 10)).into(hodler.roundRectImageView);
        Loger.e("roundRectImageView", model.getCoverimgurl());
        // The lesson text is the course number, a slash, the subscription count and the unit
        // suffix, joined as strings.
        hodler.lesson_cont_textview.setText(model.getCoursenumber() + "/" + model.getSubscriptions() + "讲");

        Loger.e("number", model.getFinishNumber());
        Loger.e("number2", model.getCoursenumber());
        Loger.e("number3", "" + (Double.valueOf(model.getFinishNumber()) / Double.valueOf(model.getCoursenumber()) * 100));
        // The progress is finishNumber divided by courseNumber times 100, in double. For example,
        // "3" and "8" give 37.5, so the text ends in "37%". Both values must parse as numbers, or
        // Double.valueOf throws NumberFormatException.
        hodler.studay_pace_textview.setText("已学习" +
                sub((Double.valueOf(model.getFinishNumber()) / Double.valueOf(model.getCoursenumber()) * 100) + ""));
        // The progress bar gets the same ratio cast to int, which truncates it: 37.5 becomes 37,
        // matching the text.
        hodler.progressBar.setProgress(
                (int) (Double.valueOf(model.getFinishNumber()) / Double.valueOf(model.getCoursenumber()) * 100));
        // what = 30 lets the handler tell this click apart from other messages, and obj carries
        // the tapped bean.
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
        // The fraction is truncated, not rounded: "99.9" becomes "99%". A string without a dot
        // only gets "%" appended.
        if (s.contains(".")) {
            return s.substring(0, s.indexOf(".")) + "%";
        }
        return s + "%";
    }

    /**
     * Caches the row's child views so a recycled convertView can be refilled without any lookups.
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
