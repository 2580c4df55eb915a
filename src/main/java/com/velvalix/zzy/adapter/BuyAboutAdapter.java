/*
 * Shows ResourcePoolBean items as selectable rows of the item_buyabout layout: cover, name, price
 * in yuan and a check mark. The constructor copies the given list into its own list. save appends,
 * clears empties, and both are followed by notifyDataSetChanged. Tapping a row flips the bean's
 * check flag, sends what 80 with the bean to the caller's Handler and redraws, so the check image
 * drawn in getView follows the flag. transferTime converts a seconds string into a
 * minutes-and-seconds label.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvalix.zzy.R;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.util.GlideRoundTransform;
import com.velvalix.zzy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BuyAboutAdapter extends BaseAdapter
{
    private List<ResourcePoolBean> list;
    private FinalBitmap fb;
    private Context c;
    private Handler handler;

    /**
     * Only the list is copied. The beans are the caller's objects, so a check flag flipped by a
     * tap is also visible through the caller's list.
     */
    public BuyAboutAdapter(Context context, Handler handler, List<ResourcePoolBean> list)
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
     * Appends after the existing rows and does not remove duplicates.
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHoledr h = null;
        // With no recycled row, one is inflated and its looked-up views are kept in a holder on
        // the tag for later reuse.
        if (convertView == null)
        {
            convertView = View.inflate(c, R.layout.item_buyabout, null);
            h = new ViewHoledr();

            h.roundRectImageView = (ImageView) convertView.findViewById(R.id.roundRectImageView);
            h.check_image = (ImageView) convertView.findViewById(R.id.check_image);
            h.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            h.price = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(h);
        } else
        {
            h = (ViewHoledr) convertView.getTag();
        }
        final ResourcePoolBean model = list.get(position);
        // A price of "9.9" is shown as "9.9元".
        h.price.setText(model.getPrice() + "元");
        h.name_textview.setText(model.getResourcename());
        Glide.with(c).load(model.getCoverimgurl()).asBitmap().centerCrop().transform(new GlideRoundTransform(c,10)).into(h.roundRectImageView);
        // The image is chosen from the bean's flag on every bind, so a recycled row never keeps
        // the previous item's check state.
        if(model.getCheck())
            h.check_image.setImageResource(R.mipmap.check_button_y);
        else
            h.check_image.setImageResource(R.mipmap.check_button);
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag is flipped before the message is sent, so the handler receives the bean
                // with its new state. notifyDataSetChanged then rebinds the rows and swaps the
                // check image.
                model.setCheck(!model.getCheck());
                Message message = new Message();
                message.what = 80;
                message.obj = model;
                handler.sendMessage(message);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 秒数转为“X分X秒”文字
     */
    String transferTime(String time)
    {

        // Example: "3600" gives 60 and 0, so "60分0秒"; "59" gives minute "0", so "59秒". Empty input
        // returns "".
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
     * Child views of one row, cached on the row's tag so recycled rows skip findViewById.
     */
    static class ViewHoledr
    {
        ImageView roundRectImageView;
        ImageView check_image;
        TextView info_textview;
        TextView lesson_cont_textview;
        ProgressBar progressBar;
        TextView name_textview;
        TextView studay_pace_textview;
        TextView price;
        TextView number;
    }
}
