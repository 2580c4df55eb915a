/*
 * Shows PoolClassifyBean categories as items of layout_horizontal_listitem, each with a name and a
 * "共N门课" course count. The first item acts as a header with its own background, no arrow and no
 * click action. Later items alternate between two backgrounds, show the arrow, and on a tap send
 * the bound PoolClassifyBean to the Handler as a Message with what 0.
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
import com.velvalix.zzy.model.PoolClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListAdapter extends BaseAdapter {
	private Context c;
	private Handler handler;
	private List<PoolClassifyBean> list;

	public HorizontalListAdapter(Context c, Handler handler,
			List<PoolClassifyBean> mList) {
		this.handler = handler;
		this.list = new ArrayList<PoolClassifyBean>();
		this.c = c;
		// Items are copied into a fresh ArrayList. This adapter has no method to add or remove
		// items afterwards.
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoledr holder = null;
		// Child views are looked up only on first inflation; recycled items reuse the holder from
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.layout_horizontal_listitem,
					null);
			holder = new ViewHoledr();
			holder.class_name = (TextView) convertView
					.findViewById(R.id.class_name);
			holder.class_num = (TextView) convertView
					.findViewById(R.id.class_num);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);

			holder.go_image = (ImageView) convertView
					.findViewById(R.id.go_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHoledr) convertView.getTag();
		}
		final PoolClassifyBean model = list.get(position);
		holder.class_name.setText(model.getName());
		// Example: a pool number of 8 gives "共8门课".
		holder.class_num.setText("共" + model.getPoolNumber() + "门课");

		// Both branches set the background and the arrow visibility, so a recycled view never
		// keeps another position's styling.
		if (position == 0) {
			holder.layout.setBackgroundResource(R.drawable.box_first);
			holder.go_image.setVisibility(View.GONE);

		} else {
			// Positions 2, 4 and 6 take box_third, and positions 1, 3 and 5 take box_second.
			if (position%2 == 0) {
				holder.layout.setBackgroundResource(R.drawable.box_third);
			} else {
				holder.layout.setBackgroundResource(R.drawable.box_second);
			}
			holder.go_image.setVisibility(View.VISIBLE);
		}
		if (position != 0) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = model;
					handler.sendMessage(msg);
				}
			});
		} else {
			// a recycled view may still carry the listener of another item
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	static class ViewHoledr {
		TextView class_name;
		TextView class_num;
		LinearLayout layout;
		ImageView go_image;

	}
}
