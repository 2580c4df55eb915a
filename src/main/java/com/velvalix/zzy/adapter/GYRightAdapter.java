/*
 * Binds a list of CourseBean lessons into rows of item_freelesson for an Android list. The
 * constructor copies the given items into the adapter's own list. save appends more items and
 * clears empties the list, and each calls notifyDataSetChanged. getView fills a cached view holder
 * with duration, learner count, finished state, title, trial marker and a play or lock icon, and a
 * row tap posts the bound CourseBean to the supplied Handler with what 10. getDown separately
 * parses a JSON list of CourseBean held by SpImp into downBean.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.R;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.sp.SpImp;
import com.velvalix.zzy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GYRightAdapter extends BaseAdapter {
    private Context c;

    /**
     * 图片的异步加载类,从网上或者从缓存中读取图片
     */
    private FinalBitmap fb;
    private Handler handler;
    private List<CourseBean> list;
    /**
     * Static, so every adapter instance shares one Gson, and each constructor call replaces it.
     */
    public static Gson gson;
    public SpImp spImp;

    public GYRightAdapter(Context c, Handler handler, List<CourseBean> mList) {
        this.handler = handler;
        fb = FinalBitmap.create(c);
        this.list = new ArrayList<CourseBean>();
        this.c = c;

        gson = new Gson();
        spImp = new SpImp(c);
        // Items are copied into a fresh ArrayList, so later adds or removals on the caller's list
        // leave this adapter untouched; the CourseBean objects themselves are shared.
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
        // The position doubles as the id, so an id belongs to a row slot rather than to an item
        // and shifts after clears or save.
        return position;
    }

    public void clears() {
        list.clear();

        notifyDataSetChanged();
    }

    public void save(List<CourseBean> mList) {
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

    /**
     * Scratch value that getView rewrites for each row before reading it.
     */
    private String isOver;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoledr holder = null;
        // Child views are looked up only when a row is first inflated; recycled rows get their
        // holder back from the view tag.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_freelesson, null);
            holder = new ViewHoledr();

            holder.point_num_istrue_textview = (TextView) convertView
                    .findViewById(R.id.point_num_istrue_textview);
            holder.play_textview = (TextView) convertView
                    .findViewById(R.id.play_textview);
            holder.type_title_textview = (TextView) convertView
                    .findViewById(R.id.type_title_textview);
            holder.play_imageview = (ImageView) convertView
                    .findViewById(R.id.play_imageview);
            holder.up = (TextView) convertView
                    .findViewById(R.id.up);
            holder.down_ok = (ImageView) convertView
                    .findViewById(R.id.down_ok);

            convertView.setTag(holder);
        } else {
            holder = (ViewHoledr) convertView.getTag();
        }

        final CourseBean model = list.get(position);
        // A finish flag of "0" reads as not finished; any other value reads as finished.
        if (model.getFinishFlag().equals("0")) {
            isOver = "未学完";
        } else {
            isOver = "已学完";
        }
        String time = model.getTotaltime();
        // Example: total time "125" and 30 learners give "2分5秒 | 30人已学 | " followed by the
        // finished state.
        holder.point_num_istrue_textview.setText(transferTime(model.getTotaltime()) + " | " +
                model.getStudynumber() + "人已学 | " + isOver);
        // Guide lessons get the "导读|" prefix before the course name; other lessons show the bare
        // name.
        if (model.getGuideflag().equals("1")) {
            holder.type_title_textview.setText("导读" + "|" + model.getCoursename());

        } else {
            holder.type_title_textview.setText(model.getCoursename());
        }

        // INVISIBLE rather than GONE keeps the marker's space, so titles line up whether or not
        // the marker shows.
        if (model.getTrialflag().equals("1")) {
            holder.up.setVisibility(View.VISIBLE);

        } else {

            holder.up.setVisibility(View.INVISIBLE);
        }

        // The play icon shows when any one of these four conditions holds; otherwise the row shows
        // the lock icon.
        if (model.getPurchased().equals("1") || model.getGuideflag().equals("1") || model.getTrialflag().equals("1") || model.getPooltype().equals("00004")) {
            holder.play_imageview.setImageResource(R.mipmap.play_small);
        } else {
            holder.play_imageview.setImageResource(R.mipmap.locking);
        }

        // A new listener is attached on every bind, so a recycled row always reports the item it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 10;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });


        return convertView;
    }

    static class ViewHoledr {
        TextView point_num_istrue_textview;
        TextView play_textview;
        ImageView play_imageview, down_ok;
        TextView type_title_textview, up;
    }

    /**
     * 把秒数转换成 X分X秒
     */
    String transferTime(String microSecond) {
        // The argument is read as whole seconds. "125" gives minute 2 and second 5, so "2分5秒";
        // "45" gives minute 0, so only "45秒". Empty input returns an empty string, and non-numeric
        // text makes Integer.parseInt throw NumberFormatException.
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

    private List<CourseBean> downBean;

    private void getDown() {
        // When the stored string is null or empty, downBean becomes an empty list rather than
        // null.
        if (spImp.getDownList() != null && !spImp.getDownList().equals("")) {
            downBean = gson.fromJson(spImp.getDownList(),
                    new TypeToken<List<CourseBean>>() {
                    }.getType());
            Log.e("ContentValues", downBean.size() + "");
        } else {
            downBean = new ArrayList<CourseBean>();
        }

    }

}
