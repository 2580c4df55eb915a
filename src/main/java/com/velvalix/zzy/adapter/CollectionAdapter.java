/*
 * Lists CourseBean items in the item_collection layout; each row shows a title, a summary of
 * duration, learner count and finished state, and a delete area. The constructor copies the list
 * into its own list. save appends, clears empties, and itemclears removes every entry with a given
 * course id; each ends with notifyDataSetChanged. A tap on the row sends what 10, and a tap on the
 * delete area sends what 20, both with the bean, to the caller's Handler. The tap itself removes
 * nothing from the list; itemclears is the method that does that.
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
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CollectionAdapter extends BaseAdapter
{
    private List<CourseBean> list;
    private FinalBitmap fb;
    private Context c;
    private Handler handler;
    /**
     * Scratch label for getView. It is set for each row before use, so the value left from an
     * earlier call never matters.
     */
    private String isOver;

    public CollectionAdapter(Context context, Handler handler, List<CourseBean> list)
    {
        this.handler = handler;
        fb = FinalBitmap.create(context);
        this.list = new ArrayList<CourseBean>();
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

    public void save(List<CourseBean> info_list)
    {
        for (int i = 0; i < info_list.size(); i++)
            list.add(info_list.get(i));
        notifyDataSetChanged();
    }

    /**
     * 删除指定课程id的条目
     */
    public void itemclears(String courseid)
    {
        // After a removal, the i-- makes the loop check again the index the next element has
        // shifted into. With ids "5","5","7" and courseid "5", both leading entries are removed
        // and "7" stays.
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).getCourseid().toString().equals(courseid))
                list.remove(i--);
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
        if (convertView == null)
        {
            convertView = View.inflate(c, R.layout.item_collection, null);
            h = new ViewHoledr();
            h.point_num_istrue_textview = (TextView) convertView.findViewById(R.id.point_num_istrue_textview);
            h.type_title_textview = (TextView) convertView.findViewById(R.id.type_title_textview);
            h.play_imageview = (ImageView) convertView.findViewById(R.id.play_imageview);
            h.up = (TextView) convertView.findViewById(R.id.up);
            h.dellet = (LinearLayout) convertView.findViewById(R.id.dellet);

            convertView.setTag(h);
        } else
        {
            h = (ViewHoledr) convertView.getTag();
        }
        final CourseBean model = list.get(position);
        // Any finish flag other than "0" counts as finished.
        if (model.getFinishFlag().equals("0"))
            isOver = "未学完";
        else
            isOver = "已学完";
        // Example: totaltime "90", studynumber "30" and flag "0" give "1分30秒 | 30人已学 | 未学完".
        h.point_num_istrue_textview.setText(transferTime(model.getTotaltime()) + " | " + model.getStudynumber() + "人已学" + " | " + isOver);
        // Courses whose guide flag is "1" get the "导读|" prefix before their name.
        if (model.getGuideflag().equals("1"))
            h.type_title_textview.setText("导读|" + model.getCoursename());
        else
            h.type_title_textview.setText(model.getCoursename());

        // Both listeners are set on every bind, so a recycled row always reports the bean it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Message message = new Message();
                message.what = 10;
                message.obj = model;
                handler.sendMessage(message);
            }
        });

        // The delete area has its own listener, so a tap inside it sends what 20 instead of the
        // row's what 10.
        h.dellet.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Message message = new Message();
                message.what = 20;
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

        // Example: "61" gives "1分1秒"; empty text returns "", and non-numeric text makes parseInt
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
     * Views of one row found once at inflation and kept as the row's tag.
     */
    static class ViewHoledr
    {
        ImageView play_imageview;
        TextView type_title_textview;
        TextView point_num_istrue_textview;
        TextView up;
        LinearLayout dellet;
    }
}
