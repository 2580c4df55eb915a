/*
 * Backs a list of resource-pool entries, showing each entry's resource name in an item_pop row and
 * reporting taps to the owning screen through a Handler. The constructor copies the given entries
 * into its own list, so later changes reach the rows only through save, which appends, and clears,
 * which empties. Both call notifyDataSetChanged so the attached view redraws. getView reuses rows
 * through a holder kept in the row's tag, and a tap posts a message with what set to 1 and the
 * tapped ResourcePoolBean as obj.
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

import com.velvalix.zzy.R;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PopAdapter extends BaseAdapter {
	private Handler handlerpop;
	private Context context;
	private List<ResourcePoolBean> list;
	private FinalBitmap fb;
	/**
	 * Copies element by element rather than keeping the caller's list, so edits to that list after
	 * construction are not seen; a null argument throws a NullPointerException at list.size().
	 */
	public PopAdapter(Context context, Handler handlerpop,
			List<ResourcePoolBean> list) {
		this.handlerpop = handlerpop;
		this.fb = FinalBitmap.create(context);
		this.list = new ArrayList<>();
		this.context = context;
		for(int i = 0 ; i< list.size() ; i++){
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

	public void clears() {
		list.clear();
		notifyDataSetChanged();
	}

	public void save(List<ResourcePoolBean> savelist) {
		for(int i = 0 ;i<savelist.size();i++){
			list.add(savelist.get(i));
		}
		notifyDataSetChanged();
	}

	public void itemclears(String filename) {
		for(int i =0 ;i<list.size();i++){
			
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoledr holedr = null;
		// Only a new row is inflated and searched for its name view; a recycled row brings its
		// holder back from the tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_pop, null);
			holedr = new ViewHoledr();
			holedr.name_textview = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(holedr);
		} else {
			holedr = (ViewHoledr) convertView.getTag();
		}
		final ResourcePoolBean model = list.get(position);
		holedr.name_textview.setText(model.getResourcename());
		// The listener is replaced on every bind, so a recycled row reports the bean at its
		// current position rather than the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message m = new Message();
				m.what = 1;
				m.obj = model;
				handlerpop.sendMessage(m);

			}
		});
		return convertView;
	}

	static class ViewHoledr {
		// 条目样式
		TextView lesson_cont_textview;

		ImageView roundRectImageView;

		TextView info_textview;

		TextView price;
		TextView number;

		TextView name_textview;

		TextView studay_pace_textview;
		ProgressBar progressBar;

	}

	/**
	 * Divides the parsed number by 60 for the quotient and remainder; for example "125" gives
	 * "2分5秒" and "45" gives "45秒", since a zero quotient drops the first part. Text
	 * Integer.parseInt cannot read throws NumberFormatException, and text StringUtils.isEmpty
	 * treats as empty yields an empty string.
	 */
	String transferTime(String time) {
		if (!StringUtils.isEmpty(time)) {
			Integer minute = Integer.parseInt(time);
			String minutes = String.valueOf(minute / 60);
			String second = String.valueOf(minute % 60);
			if (minutes.equals("0")) {
				return second + "秒";
			} else {
				return minutes + "分" + second + "秒";
			}
		} else {
			return "";
		}
	}

}
