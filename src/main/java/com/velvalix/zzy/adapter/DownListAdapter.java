/*
 * Shows CourseResourceEntity items as rows of the item_down_list layout. Each row has a shared
 * title, the duration and file size, a video or audio marker, and a download state. getView binds
 * each row through setData with progress -1, which leaves the progress widgets alone. updateView
 * lets the caller push a progress value into one visible row: it looks up the progress bar that
 * getView skips and then runs the same setData. The constructor copies the list into its own list,
 * save appends and clears empties, and both are followed by notifyDataSetChanged. The Handler is
 * stored, but this class sends it no messages.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.model.CourseResourceEntity;
import com.velvalix.zzy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DownListAdapter extends BaseAdapter
{
    private List<CourseResourceEntity> list;
    private FinalBitmap fb;
    private Context c;
    private Handler handler;
    /**
     * Title written into every row's type_title_textview; all items get the same text.
     */
    private String name;

    public DownListAdapter(Context context, Handler handler, List<CourseResourceEntity> list, String name)
    {
        this.handler = handler;
        fb = FinalBitmap.create(context);
        this.list = new ArrayList<CourseResourceEntity>();
        c = context;
        this.name = name;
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

    public void save(List<CourseResourceEntity> info_list)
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
        // On first use a row is inflated and its children are cached. progressBar is left unset
        // here and filled in only by updateView.
        if (convertView == null)
        {
            convertView = View.inflate(c, R.layout.item_down_list, null);
            h = new ViewHoledr();

            h.point_num_istrue_textview = (TextView) convertView.findViewById(R.id.point_num_istrue_textview);
            h.type_title_textview = (TextView) convertView.findViewById(R.id.type_title_textview);
            h.share_imageview = (ImageView) convertView.findViewById(R.id.share_imageview);
            h.type_textview = (TextView) convertView.findViewById(R.id.type_textview);
            h.type_imageview = (ImageView) convertView.findViewById(R.id.type_imageview);
            h.type_imageview = (ImageView) convertView.findViewById(R.id.type_imageview);
            h.progress_num = (TextView) convertView.findViewById(R.id.progress_num);

            convertView.setTag(h);
        } else
        {
            h = (ViewHoledr) convertView.getTag();

        }
        // Passing -1 makes setData skip both progress branches, so plain binding never touches
        // progressBar.
        setData(h, position, -1);

        return convertView;
    }

    private void setData(ViewHoledr h, int position, int progress)
    {
        CourseResourceEntity model = list.get(position);
        // Divides the size text by 1024 twice. For example, "1000000" becomes about 0.9537. Size
        // text that is not a number makes parseFloat throw NumberFormatException.
        float size = Float.parseFloat(model.getSize()) / 1024 / 1024;
        // Math.round(size * 100) / 100.0F keeps two decimals: 0.9537 becomes 95, then 0.95, shown
        // as "0.95M" after the duration.
        h.point_num_istrue_textview.setText(transferTime(model.getTotaltime()) + " " + Math.round(size * 100) / 100.0F + "M");
        h.type_title_textview.setText(name);
        // Type "1" gets the video icon and label, and "2" gets the audio ones. Any other type
        // leaves whatever the recycled row showed before.
        if (model.getResourcetype().equals("1"))
        {
            h.type_imageview.setImageResource(R.mipmap.play_mid);
            h.type_textview.setText("视频");
        } else if (model.getResourcetype().equals("2"))
        {
            h.type_imageview.setImageResource(R.mipmap.audio_small);
            h.type_textview.setText("音频");
        }
        // When getStu is false, the progress value picks the state. 100 or more hides the bar and
        // shows the down_orange icon, 0 to 99 hides the icon and shows the bar, and a negative
        // value changes nothing.
        if (!model.getStu())
        {
            if (progress >= 100)
            {
                h.progressBar.setVisibility(View.GONE);
                h.share_imageview.setImageResource(R.mipmap.down_orange);
                h.share_imageview.setVisibility(View.VISIBLE);
            } else if (progress >= 0)
            {
                h.share_imageview.setVisibility(View.GONE);
                h.progressBar.setVisibility(View.VISIBLE);
            }
        } else
        {
            // When getStu is true, only the icon image is set; visibility stays as it was.
            h.share_imageview.setImageResource(R.mipmap.down_orange);
        }
    }

    /**
     * Takes the row view currently shown for position; a null view is ignored. The view must be
     * one returned by getView, because its tag has to hold the ViewHoledr.
     */
    public void updateView(View view, int position, int progress)
    {
        if (view == null)
        {
            return;
        }
        ViewHoledr h = (ViewHoledr) view.getTag();
        // The children are looked up again, this time including progressBar from R.id.pro, which
        // the progress branches in setData use.
        h.point_num_istrue_textview = (TextView) view.findViewById(R.id.point_num_istrue_textview);
        h.type_title_textview = (TextView) view.findViewById(R.id.type_title_textview);
        h.share_imageview = (ImageView) view.findViewById(R.id.share_imageview);
        h.type_textview = (TextView) view.findViewById(R.id.type_textview);
        h.type_imageview = (ImageView) view.findViewById(R.id.type_imageview);
        h.type_imageview = (ImageView) view.findViewById(R.id.type_imageview);
        h.progress_num = (TextView) view.findViewById(R.id.progress_num);
        h.progressBar = (ProgressBar) view.findViewById(R.id.pro);

        setData(h, position, progress);
    }

    /**
     * 秒数转为“X分X秒”文字
     */
    String transferTime(String time)
    {

        // Example: "300" gives 5 and 0, so "5分0秒"; "30" gives "30秒"; empty input returns "".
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
     * One row's child views kept on its tag. progressBar is assigned in updateView only.
     */
    static class ViewHoledr
    {
        TextView point_num_istrue_textview;
        TextView type_title_textview;
        ImageView share_imageview;
        TextView type_textview;
        ImageView type_imageview;
        TextView progress_num;
        ProgressBar progressBar;
    }
}
