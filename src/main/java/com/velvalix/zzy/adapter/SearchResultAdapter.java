/*
 * Lists course search results in item_searchresult rows with a title, an introduction, a
 * course-type label and a rounded cover picture loaded by Glide. A tap posts a message to a
 * Handler with what 50 and the row's CourseBean. The constructor copies the results; save appends
 * and clears empties, each refreshing the view. Every bind resets the label and the picture, so a
 * recycled row shows nothing from an earlier course.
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

import com.bumptech.glide.Glide;
import com.velvalix.zzy.R;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchResultAdapter extends BaseAdapter {
	private Handler handler;
	private Context context;
	private List<CourseBean> list;
	private FinalBitmap fb;

	/**
	 * Copies the results one by one; a null list throws a NullPointerException at list.size().
	 */
	public SearchResultAdapter(Context context, Handler handler,
			List<CourseBean> list) {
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

	public void save(List<CourseBean> savelist) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoledr holedr = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_searchresult, null);
			holedr = new ViewHoledr();
			holedr.type = (TextView) convertView.findViewById(R.id.type);
			holedr.type_title_textview = (TextView) convertView
					.findViewById(R.id.type_title_textview);
			
			holedr.content_textview = (TextView) convertView
					.findViewById(R.id.content_textview);
			holedr.roundRectImageView =  (ImageView) convertView
					.findViewById(R.id.roundRectImageView);
			convertView.setTag(holedr);
		} else {
			holedr = (ViewHoledr) convertView.getTag();
		}
		final CourseBean model = list.get(position);
		holedr.type_title_textview.setText(model.getCoursename());
		holedr.content_textview.setText(model.getIntroduction());
		// getPooltype must not return null, since equals is called on it. "00002" and "00005"
		// share the label "职业课"; a code outside the four listed gets an empty label, which also
		// clears any text a recycled row held.
		if(model.getPooltype().equals("00002")){
			holedr.type.setText("职业课");
		}else if (model.getPooltype().equals("00003")) {
			holedr.type.setText("大咖专栏");
		}else if (model.getPooltype().equals("00004")) {
			holedr.type.setText("免费课");
		}else if (model.getPooltype().equals("00005")) {
			holedr.type.setText("职业课");
		}else {
			holedr.type.setText("");
		}
		// A null or empty cover URL takes the else branch. Otherwise Glide decodes the picture as
		// a bitmap, center-crops it to the view, applies GlideRoundTransform with 10 and sets the
		// result into the view, which replaces any earlier request on that view.
		if ((model.getCoverimgurl()!=null)&&(!model.getCoverimgurl().equals(""))) {
			Glide.with(context).load(model.getCoverimgurl()).asBitmap().centerCrop().transform(new GlideRoundTransform(context,10)).into(holedr.roundRectImageView);
		}else {
			// A reused row drops the previous course's picture and any load still under way.
			Glide.clear(holedr.roundRectImageView);
		}
		Loger.e("专题活动", model.getCoursename());
		// Rebound on every bind, so a recycled row always sends the CourseBean at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message m = new Message();
				m.what = 50;
				m.obj = model;
				handler.sendMessage(m);

			}
		});
		return convertView;
	}

	static class ViewHoledr {
		// 条目样式
		TextView type;
		TextView type_title_textview;
		TextView content_textview;
		ImageView roundRectImageView;
	}

}
