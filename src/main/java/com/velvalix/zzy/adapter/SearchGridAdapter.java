/*
 * Shows a copied list of strings as item_search_gridview cells, with each cell's tab view holding
 * one string, and posts a tap on a cell to a Handler with what 40 and that string. Cells are
 * reused through a holder kept in the cell's tag, and the click listener is rebound on every
 * getView call, so a recycled cell reports its current string. No method here changes the list
 * after construction.
 */
package com.velvalix.zzy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.log.Loger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchGridAdapter extends BaseAdapter {
	private List<String> list;
	private FinalBitmap fb;
	private boolean select;

	private Handler handler;
	private Context context;

	/**
	 * Copies the given strings one by one; a null argument throws a NullPointerException at
	 * list.size().
	 */
	public SearchGridAdapter(Context context, Handler handler, List<String> list) {
		this.handler = handler;
		this.fb = FinalBitmap.create(context);
		this.list = new ArrayList<>();
		this.context = context;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoledr holedr = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_search_gridview,
					null);
			holedr = new ViewHoledr();
			holedr.tab = (TextView) convertView.findViewById(R.id.tab);
			convertView.setTag(holedr);
		} else {
			holedr = (ViewHoledr) convertView.getTag();
		}
		final String model = list.get(position);
		holedr.tab.setText(model);
		Loger.e("model", model);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message m = new Message();
				m.what = 40;
				m.obj = model;
				handler.sendMessage(m);
			}
		});
		return convertView;
	}

	static class ViewHoledr {
		// 条目样式
		TextView tab;

	}

}
