/*
 * Turns ResourcePoolBean items into rows of the item_gyhome1 layout, showing name, cover,
 * introduction, a summary line, two price texts and an update badge. A tap on a row sends what 70
 * with the bean to the caller's Handler. The constructor copies the given list into its own list.
 * save appends and clears empties, and both end with notifyDataSetChanged so the list view rebinds
 * through getView. getView reuses rows via the ViewHoledr tag, and transferTime formats the total
 * seconds in the summary as minutes and seconds.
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

public class GYHomefirstAdapter extends BaseAdapter
{
    private List<ResourcePoolBean> list;
    private FinalBitmap fb;
    private Context c;
    private Handler handler;

    /**
     * Only the list is copied; the beans stay shared with the caller, and a null list makes the
     * size call throw.
     */
    public GYHomefirstAdapter(Context context, Handler handler, List<ResourcePoolBean> list)
    {
        this.handler = handler;
        fb = FinalBitmap.create(context);
        this.list = new ArrayList<ResourcePoolBean>();
        c = context;
        for (int i = 0; i < list.size(); i++)
            this.list.add(list.get(i));
    }

    @Override
    public int getCount()
    {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    public void clears()
    {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows in order; duplicates are not filtered out.
     */
    public void save(List<ResourcePoolBean> info_list)
    {
        for (int i = 0; i < info_list.size(); i++)
            list.add(info_list.get(i));
        notifyDataSetChanged();
    }

    public void itemclears(String courseid)
    {
        for (int i = 0; i < list.size(); i++)
        {
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHoledr h = null;
        // A null convertView means no recycled row exists, so one is inflated and its children are
        // looked up once into a holder stored as the tag.
        if (convertView == null)
        {
            convertView = View.inflate(c, R.layout.item_gyhome1, null);
            h = new ViewHoledr();

            h.roundRectImageView = (ImageView) convertView.findViewById(R.id.roundRectImageView);
            h.isupdate = (TextView) convertView.findViewById(R.id.isupdate);
            h.lesson_cont_textview = (TextView) convertView.findViewById(R.id.lesson_cont_textview);
            h.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            h.info_textview = (TextView) convertView.findViewById(R.id.info_textview);
            h.price = (TextView) convertView.findViewById(R.id.price);
            h.real_price = (TextView) convertView.findViewById(R.id.real_price);
            h.rl_price = (RelativeLayout) convertView.findViewById(R.id.rl_price);
            h.number = (TextView) convertView.findViewById(R.id.number);

            convertView.setTag(h);
        } else
        {
            h = (ViewHoledr) convertView.getTag();
        }
        final ResourcePoolBean model = list.get(position);
        h.name_textview.setText(model.getResourcename());
        h.price.setText(model.getPrice());
        h.real_price.setText(model.getRealprice());
        // Example: coursenumber "8", subscriptions "10", totaltime "150" and numberpurchased "5"
        // give "8/10讲 | 2分30秒 | 5人已学".
        h.number.setText(model.getCoursenumber() + "/" + model.getSubscriptions() + "讲 | " + transferTime(model.getTotaltime()) + " | " + model.getNumberpurchased() + "人已学");
        h.info_textview.setText(model.getIntroduction());
        Glide.with(c).load(model.getCoverimgurl()).asBitmap().centerCrop().transform(new GlideRoundTransform(c,10)).into(h.roundRectImageView);
        h.lesson_cont_textview.setText(model.getCoursenumber() + "讲");
        // The update badge is hidden once the course count text equals the subscriptions text, and
        // shown otherwise.
        if (model.getCoursenumber().equals(model.getSubscriptions()))
        {
            h.isupdate.setVisibility(View.GONE);
        } else
        {
            h.isupdate.setVisibility(View.VISIBLE);
        }
        // The price block hides when both price texts are equal as strings: "10" and "10" hide it,
        // but "10" and "10.0" keep it shown.
        if (model.getPrice().equals(model.getRealprice()))
            h.rl_price.setVisibility(View.GONE);
        else
            h.rl_price.setVisibility(View.VISIBLE);
        // A new listener is set on each bind, so a recycled row sends the bean now at its
        // position.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Message message = new Message();
                message.what = 70;
                message.obj = model;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * 秒数转为“X分X秒”文字
     */
    String transferTime(String time)
    {

        // Integer division splits the seconds: "150" gives 2 and 30, so "2分30秒", and "20" gives
        // minute "0", so just "20秒". Empty text returns "", and non-numeric text makes parseInt
        // throw.
        if (!StringUtils.isEmpty(time))
        {
            Integer seconds = Integer.parseInt(time);//单位为s
            String minString = "";
            String secondString = "";
            minString = String.valueOf(seconds / 60);
            secondString = String.valueOf(seconds % 60);
            if (minString.equals("0"))
                return secondString + "秒";
            else
                return minString + "分" + secondString + "秒";
        }
        return "";
    }

    /**
     * Child views of one row, cached as the row's tag so later binds skip findViewById.
     */
    static class ViewHoledr
    {
        ImageView roundRectImageView;
        TextView isupdate;
        ProgressBar progressBar;
        TextView lesson_cont_textview;
        TextView name_textview;
        TextView studay_pace_textview;
        TextView info_textview;
        TextView price;
        TextView real_price;
        RelativeLayout rl_price;
        TextView number;
    }
}
