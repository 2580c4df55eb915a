/*
 * Adapter that lists course resources as cards with a cover image, name, introduction, prices and
 * a summary line, and reports taps to a Handler. The constructor copies the given list. getView
 * recycles a view holder, fills it from the ResourcePoolBean at that position and loads the cover
 * through Glide with a rounded transform. A tap sends a message with what 70 and the bean to the
 * handler. transferTime formats the total seconds for the summary line.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velvalix.zzy.R;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.util.GlideRoundTransform;
import com.velvalix.zzy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BreedingZoneAdapter extends BaseAdapter {

    private Context c;
    private Handler handler;
    private FinalBitmap fb;
    private List<ResourcePoolBean> list;
    public BreedingZoneAdapter(Context c, Handler handler, List<ResourcePoolBean> list) {
        this.c = c;
        this.handler = handler;
        fb = FinalBitmap.create(c);
        this.list = new ArrayList<ResourcePoolBean>();
        // The items are copied into a new ArrayList, so the caller's list can change without
        // affecting the rows. The passed list must be non-null.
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

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoledr holedr = null;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_gyhome1, null);
            holedr = new ViewHoledr();
            holedr.roundRectImageView = (ImageView) convertView.findViewById(R.id.roundRectImageView);
            holedr.isupdate = (TextView) convertView.findViewById(R.id.isupdate);
            holedr.lesson_cont_textview = (TextView) convertView.findViewById(R.id.lesson_cont_textview);
            holedr.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            holedr.info_textview = (TextView) convertView.findViewById(R.id.info_textview);
            holedr.price = (TextView) convertView.findViewById(R.id.price);
            holedr.real_price = (TextView) convertView.findViewById(R.id.real_price);
            holedr.rl_price = (RelativeLayout) convertView.findViewById(R.id.rl_price);
            holedr.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holedr);
        } else {
            holedr = (ViewHoledr) convertView.getTag();
        }
        final ResourcePoolBean model = list.get(position);
        holedr.name_textview.setText(model.getResourcename());
        holedr.price.setText(model.getPrice());
        holedr.real_price.setText(model.getRealprice());
        // The summary line is built from four fields. With course number 5, subscriptions 10,
        // total time "125" and 30 purchases it reads "5/10讲 | 2分5秒 | 30人已学".
        holedr.number.setText(model.getCoursenumber()+"/"+model.getSubscriptions()+"讲"+" | "+transferTime(model.getTotaltime())+" | "+model.getNumberpurchased()+"人已学");
        holedr.info_textview.setText(model.getIntroduction());
        Glide.with(c)
                .load(model.getCoverimgurl())
                .asBitmap()
                .centerCrop()
                .transform(new BitmapTransformation[]{new GlideRoundTransform(c, 10)})
                .into(holedr.roundRectImageView);
        holedr.lesson_cont_textview.setText(model.getCoursenumber()+"讲");
        // The update badge is hidden only when the course number equals the subscriptions value by
        // equals, and shown in every other case, so a recycled row never keeps a stale badge.
        if(model.getCoursenumber().equals(model.getSubscriptions())){
            holedr.isupdate.setVisibility(View.GONE);
        }else {
            holedr.isupdate.setVisibility(View.VISIBLE);
        }

        // The price block shows only when price and real price differ. Both branches set
        // visibility, so a recycled row never keeps the previous row's state.
        if(model.getPrice().equals(model.getRealprice())){
            holedr.rl_price.setVisibility(View.GONE);
        }else {
            holedr.rl_price.setVisibility(View.VISIBLE);
        }


        // A new listener is attached on every bind and captures this row's model, so a recycled
        // view reports the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 70;
                message.obj = model;
                handler.sendMessage(message);

            }
        });


        return convertView;
    }

    /**
     * 时间转换
     */
    String transferTime(String time) {
        // Empty input gives an empty string. Otherwise the text must be a whole number of seconds,
        // or Integer.parseInt throws NumberFormatException.
        if (!StringUtils.isEmpty(time)) {
            Integer seconds = Integer.parseInt(time);
            String minutes = String.valueOf(seconds / 60);
            String second = String.valueOf(seconds % 60);
            // Minutes are dropped when under one: "45" gives "45秒", while "125" gives 125 / 60 = 2
            // and 125 % 60 = 5, so "2分5秒".
            if (minutes.equals("0")) {
                return second + "秒";
            }
            return minutes + "分" + second + "秒";
        }
        return "";
    }
    static class ViewHoledr {
        ImageView roundRectImageView;
        TextView number;
        TextView lesson_cont_textview;
        TextView name_textview;
        ProgressBar progressBar;
        TextView studay_pace_textview;
        TextView info_textview;
        TextView price,real_price;
        RelativeLayout rl_price;
        TextView isupdate;
    }
}
