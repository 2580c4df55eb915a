/*
 * Shows search strings, one per item_search row, each with a clickable text and a close icon that
 * both post the string to a Handler. How many rows appear depends on isAll: collapsed shows at
 * most two and expanded at most ten. setAll refreshes the view so the new count takes effect. The
 * constructor copies the strings; save appends, clears empties, and itemclears removes one entry
 * by value, each of them then refreshing the view.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.log.Loger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private FinalBitmap fb;
	public boolean isAll;
	public boolean isAll() {
		return isAll;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
		this.notifyDataSetChanged();
	}

	private Handler handler;

	public SearchAdapter(Context context, Handler handler, List<String> list) {
		this.handler = handler;
		this.fb = FinalBitmap.create(context);
		this.list = new ArrayList<>();
		this.context = context;
		for(int i = 0 ; i< list.size() ; i++){
			this.list.add(list.get(i));
		}
	}

	@Override
	public int getCount() {
		Loger.e("45", ""+isAll);
		// For 15 entries, collapsed gives 2 and expanded gives 10; for 5 entries, collapsed gives
		// 2 and expanded gives 5; with fewer than 2 entries both give the full size. getView is
		// only asked for positions below this count, so later entries are kept but not shown.
		if(list.size()>=2&&isAll==true){
			if(list.size()>=10){
				return list != null ? 10 : 0;
			}else{
				return list != null ? list.size() : 0;
			}
			
		}else if (list.size()>=2&&isAll==false){
			return list != null ? 2 : 0;
		}else {
			return list != null ? list.size() : 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clears() {
		list.clear();
		notifyDataSetChanged();
	}

	public void save(List<String> savelist) {
		for(int i = 0 ;i<savelist.size();i++){
			list.add(savelist.get(i));
		}
		notifyDataSetChanged();
	}

	public void itemclears(String filename) {
		// List.remove(Object) drops only the first equal string, so a duplicate stays; a string
		// that is not present leaves the list unchanged, but the view is still refreshed.
		list.remove(filename);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoledr holedr = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_search, null);
			holedr = new ViewHoledr();
			holedr.recard_name = (TextView) convertView.findViewById(R.id.recard_name);
			holedr.close = (ImageView) convertView.findViewById(R.id.close);
			convertView.setTag(holedr);
		} else {
			holedr = (ViewHoledr) convertView.getTag();
		}
		final String model = list.get(position);
		holedr.recard_name.setText(model);
		Loger.e("model", model);
		// The listeners sit on the text and the icon rather than the row, so the two taps send
		// different codes: 10 for the text and 20 for the icon, both with the string as obj.
		holedr.recard_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message m = new Message();
				m.what = 10;
				m.obj = model;
				handler.sendMessage(m);
			}
		});
		holedr.close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message m = new Message();
				m.what = 20;
				m.obj = model;
				handler.sendMessage(m);
			}
		});
		return convertView;
	}

	static class ViewHoledr {
		// 条目样式
		TextView recard_name;
		ImageView close;

	}

}
