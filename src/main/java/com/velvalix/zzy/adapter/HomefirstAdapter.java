/*
 * Binds ResourcePoolBean entries into rows of item_home1 that show a cover image, name,
 * introduction, lesson count, prices and a summary line. The adapter keeps its own copy of the
 * items, which save grows and clears empties, each followed by notifyDataSetChanged. getView
 * reuses a cached holder and fills the texts, then loads the cover through Glide. It toggles the
 * update badge and the price block by comparing pairs of fields, and a row tap posts the bound
 * ResourcePoolBean to the Handler with what 70. transferTime turns the total time in seconds into
 * the minute and second text of the summary line.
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
import com.velvalix.zzy.R;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.util.GlideRoundTransform;
import com.velvalix.zzy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HomefirstAdapter extends BaseAdapter {
    private Context c;

    /**
     * 图片的异步加载类,从网上或者从缓存中读取图片
     */
    private FinalBitmap fb;
    private Handler handler;
    private List<ResourcePoolBean> list;

    public HomefirstAdapter(Context c, Handler handler, List<ResourcePoolBean> mList) {
        this.handler = handler;
        fb = FinalBitmap.create(c);
        this.list = new ArrayList<ResourcePoolBean>();
        this.c = c;
        // Items are copied into a fresh ArrayList, so the caller's list can change later without
        // affecting the rows.
        for (int i = 0; i < mList.size(); i++) {
            this.list.add(mList.get(i));
        }
    }

    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row slots and shift after clears or save.
        return position;
    }

    public void clears() {
        list.clear();

        notifyDataSetChanged();
    }

    public void save(List<ResourcePoolBean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            this.list.add(mList.get(i));
        }
        notifyDataSetChanged();
    }

    public void itemclears(String dataID) {
        for (int i = 0; i < list.size(); i++) {

        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoledr holder = null;
        // Child views are looked up only on first inflation; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_home1, null);
            holder = new ViewHoledr();
            holder.roundRectImageView = (ImageView) convertView
                    .findViewById(R.id.roundRectImageView);

            holder.isupdate = (TextView) convertView
                    .findViewById(R.id.isupdate);

            holder.lesson_cont_textview = (TextView) convertView
                    .findViewById(R.id.lesson_cont_textview);

            holder.name_textview = (TextView) convertView
                    .findViewById(R.id.name_textview);
            holder.info_textview = (TextView) convertView
                    .findViewById(R.id.info_textview);
            holder.price = (TextView) convertView
                    .findViewById(R.id.price);
            holder.real_price = (TextView) convertView
                    .findViewById(R.id.real_price);
            holder.rl_price = (RelativeLayout) convertView
                    .findViewById(R.id.rl_price);
            holder.number = (TextView) convertView
                    .findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoledr) convertView.getTag();
        }

        final ResourcePoolBean model = list.get(position);
        holder.name_textview.setText(model.getResourcename());
        holder.price.setText(model.getPrice());
        holder.real_price.setText(model.getRealprice());
        // Example: course number 12, subscriptions 20, total time 3600 and 50 buyers give "12/20讲
        // | 60分0秒 | 50人已学".
        holder.number.setText(model.getCoursenumber() + "/" + model.getSubscriptions() + "讲" + " | " +
                transferTime(model.getTotaltime()) + " | " + model.getNumberpurchased() + "人已学");
        holder.info_textview.setText(model.getIntroduction());
        // The cover is loaded as a bitmap, center-cropped and then passed through
        // GlideRoundTransform before it is placed in the image view.
        Glide.with(c)
                .load(model.getCoverimgurl())
                .asBitmap()
                .centerCrop()
                .transform(new GlideRoundTransform(c, 10))
                .into(holder.roundRectImageView);

        holder.lesson_cont_textview.setText(model.getCoursenumber() + "讲");
        // The values are compared as strings, so the update badge hides only on an exact match
        // such as "20" and "20"; "20" and "020" would still show it.
        if (model.getCoursenumber().equals(model.getSubscriptions())) {
            holder.isupdate.setVisibility(View.GONE);
        } else {
            holder.isupdate.setVisibility(View.VISIBLE);
        }
        // The price block hides when price and real price are equal strings and shows whenever
        // they differ.
        if (model.getPrice().equals(model.getRealprice())) {
            holder.rl_price.setVisibility(View.GONE);
        } else {
            holder.rl_price.setVisibility(View.VISIBLE);
        }
        // Each bind installs a new listener, so a recycled row posts the model it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 70;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }

    static class ViewHoledr {
        ProgressBar progressBar;
        ImageView roundRectImageView;
        TextView lesson_cont_textview, studay_pace_textview;
        TextView name_textview, isupdate;
        TextView info_textview, price, real_price, number;
        RelativeLayout rl_price;
    }

    /**
     * 把秒数转换成 X分X秒
     */
    String transferTime(String microSecond) {
        // The input is read as whole seconds: "3600" gives minute 60 and second 0, so "60分0秒",
        // while "59" has minute 0 and yields "59秒". Empty input returns an empty string, and
        // non-numeric text makes Integer.parseInt throw NumberFormatException.
        if (!StringUtils.isEmpty(microSecond)) {
            Integer mic = Integer.parseInt(microSecond);
            String minute = String.valueOf(mic / 60);
            String second = String.valueOf(mic % 60);
            if (minute.equals("0")) {
                return second + "秒";
            } else {
                return minute + "分" + second + "秒";
            }
        } else {
            return "";
        }
    }
}
