/*
 * Shows ResourcePhraseEntity items as rows of item_help, each with a name in a TextView and
 * content in a JustifyTextView. The constructor copies the given items into the adapter's own
 * list. save appends items and clears empties the list, and each change calls notifyDataSetChanged
 * so the list redraws. getView reuses a cached view holder for recycled rows and sets no click
 * listener.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.model.ResourcePhraseEntity;
import com.velvalix.zzy.util.JustifyTextView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HelpAdapter extends BaseAdapter {
    private Context c;

    /**
     * 图片的异步加载类,从网上或者从缓存中读取图片
     */
    private FinalBitmap fb;
    private Handler handler;
    private List<ResourcePhraseEntity> list;

    public HelpAdapter(Context c, Handler handler, List<ResourcePhraseEntity> mList) {
        this.handler = handler;
        fb = FinalBitmap.create(c);
        this.list = new ArrayList<ResourcePhraseEntity>();
        this.c = c;
        // Items are copied into a fresh ArrayList, so changes to the caller's list after
        // construction do not reach this adapter.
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
        // The position serves as the id, so ids follow row slots and change when items are cleared
        // or appended.
        return position;
    }

    public void clears() {
        list.clear();

        notifyDataSetChanged();
    }

    public void save(List<ResourcePhraseEntity> mList) {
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

    private String isOver;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoledr holder = null;
        // The two child views are looked up once per inflated row and cached in the tag; recycled
        // rows skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_help, null);
            holder = new ViewHoledr();
            holder.help_name = (TextView) convertView
                    .findViewById(R.id.help_name);

            holder.help_intor = (JustifyTextView) convertView
                    .findViewById(R.id.help_intor);


            convertView.setTag(holder);
        } else {
            holder = (ViewHoledr) convertView.getTag();
        }

        final ResourcePhraseEntity model = list.get(position);
        // Both texts are set on every bind, so a recycled row never keeps the previous item's name
        // or content.
        holder.help_name.setText(model.getName());
        holder.help_intor.setText(model.getContent());

        return convertView;
    }

    static class ViewHoledr {
        TextView help_name;
        JustifyTextView help_intor;
    }
}
