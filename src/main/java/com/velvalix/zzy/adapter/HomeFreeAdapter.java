/*
 * Lists CourseBean names in rows of item_home_free and shows at most the first three items. The
 * constructor copies the items into the adapter's own list, save appends to it and clears empties
 * it, each followed by notifyDataSetChanged. Tapping a row sends the bound CourseBean to the
 * supplied Handler as a Message with what 60.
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
import com.velvalix.zzy.model.CourseBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HomeFreeAdapter extends BaseAdapter {
	private Context c;

	/**
	 * 图片的异步加载类,从网上或者从缓存中读取图片
	 */
	private FinalBitmap fb;
	private Handler handler;
	private List<CourseBean> list;

	public HomeFreeAdapter(Context c, Handler handler, List<CourseBean> mList) {
		this.handler = handler;
		fb = FinalBitmap.create(c);
		this.list = new ArrayList<CourseBean>();
		this.c = c;
		for (int i = 0; i < mList.size(); i++) {
			this.list.add(mList.get(i));
		}
	}

	@Override
	public int getCount() {
		// The row count is capped at three: five stored items show three rows, and two items show
		// two. Items appended by save past the third never get a row.
		if (list.size() >= 3) {
			if (list != null)
				return 3;
			else
				return 0;
		} else {
			if (list != null)
				return list.size();
			else
				return 0;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoledr holder = null;
		if (convertView == null) {
			// The name view is looked up once per inflated row and cached in the tag for recycled
			// rows.
			convertView = View.inflate(c, R.layout.item_home_free, null);
			holder = new ViewHoledr();

			holder.name_textview = (TextView) convertView
					.findViewById(R.id.name_textview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHoledr) convertView.getTag();
		}

		final CourseBean model = list.get(position);

		holder.name_textview.setText(model.getCoursename());
		// Rebinding replaces the listener, so a recycled row posts the model it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 60;
				msg.obj = model;
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}

	static class ViewHoledr {
		TextView name_textview;

	}

}
