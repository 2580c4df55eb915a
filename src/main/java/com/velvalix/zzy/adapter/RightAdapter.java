/*
 * Fills item_freelesson rows with course entries: a title, a summary line of duration, learner
 * count and finish state, a trial marker, and a play or lock icon. It posts taps to a Handler.
 * Rows are recycled through a holder kept in the row's tag, and every bind resets each of these
 * views, so nothing from an earlier course remains. The constructor copies the entries, and save
 * appends and clears empties, each refreshing the view. getDown reads a saved course list as JSON
 * through SpImp and Gson.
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

public class RightAdapter extends BaseAdapter {
	private Handler handler;
	private Context context;
	private List<CourseBean> list;
	private FinalBitmap fb;
	/**
	 * Static, so one instance is shared by all adapters of this class and is replaced each time an
	 * adapter is constructed.
	 */
	public static Gson gson;
	private String isOver;
	public SpImp spImp;
	private List<CourseBean>downBean;
	/**
	 * Copies the entries one by one; a null list throws a NullPointerException at list.size().
	 */
	public RightAdapter(Context context, Handler handler,
			List<CourseBean> list) {
		this.handler = handler;
		this.fb = FinalBitmap.create(context);
		this.list = new ArrayList<>();
		this.context = context;
		gson = new Gson();
		spImp = new SpImp(context);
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
			convertView = View.inflate(context, R.layout.item_freelesson, null);
			holedr = new ViewHoledr();
			holedr.point_num_istrue_textview = (TextView) convertView
					.findViewById(R.id.point_num_istrue_textview);
			holedr.play_textview = (TextView) convertView
					.findViewById(R.id.play_textview);
			holedr.type_title_textview = (TextView) convertView
					.findViewById(R.id.type_title_textview);
			holedr.play_imageview = (ImageView) convertView
					.findViewById(R.id.play_imageview);
			holedr.up = (TextView) convertView.findViewById(R.id.up);
			holedr.down_ok = (ImageView) convertView.findViewById(R.id.down_ok);
			convertView.setTag(holedr);
		} else {
			holedr = (ViewHoledr) convertView.getTag();
		}
		final CourseBean model = list.get(position);
		// isOver is a field, but it is set here before each use, so one row's state never carries
		// to the next; any finish flag other than "0" counts as finished. getFinishFlag must not
		// return null because equals is called on it, and the same holds for the other flags
		// checked below.
		if(model.getFinishFlag().equals("0")){
			isOver="未学完";
		}else{
			isOver="已学完";
		}
		model.getTotaltime();
		// For example, totaltime "125", studynumber "30" and finish flag "0" give "2分5秒 | 30人已学 |
		// 未学完".
		holedr.point_num_istrue_textview.setText(transferTime((model.getTotaltime()))+" | "+model.getStudynumber()+"人已学 | "+isOver);
		// A guide flag of "1" prefixes the course name with "导读|"; any other value shows the name
		// alone.
		if(model.getGuideflag().equals("1")){
			holedr.type_title_textview.setText("导读"+"|"+model.getCoursename());
		}else{
			holedr.type_title_textview.setText(model.getCoursename());
		}
		if(model.getTrialflag().equals("1")){
			holedr.up.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE hides the marker but keeps the space it takes in the row.
			holedr.up.setVisibility(View.INVISIBLE);
		}
		// Any one of the four conditions shows the play icon; only a row failing all four gets the
		// lock icon.
		if(model.getPurchased().equals("1")||model.getGuideflag().equals("1")||model.getTrialflag().equals("1")||model.getPooltype().equals("00004")){
			holedr.play_imageview.setImageResource(R.mipmap.play_small);
		}else{
			holedr.play_imageview.setImageResource(R.mipmap.locking);
		}
		// Rebound on every bind, so a tap on a recycled row sends what 10 with the CourseBean now
		// at that position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message m = new Message();
				m.what = 10;
				m.obj = model;
				handler.sendMessage(m);
			}
		});
		return convertView;
	}

	static class ViewHoledr {
		ImageView play_imageview;
		ImageView down_ok;
		TextView point_num_istrue_textview;
		TextView up;
		TextView play_textview;
		TextView type_title_textview;
	}

	/**
	 * Divides the parsed number by 60: "61" gives "1分1秒" and "59" gives "59秒", as a zero quotient
	 * leaves only the remainder part. Non-numeric text throws NumberFormatException.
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
	/**
	 * A non-empty stored value is parsed as a JSON array of CourseBean; the TypeToken keeps the
	 * element type that a plain List.class would lose. Malformed JSON makes Gson throw
	 * JsonSyntaxException. A null or empty value leaves downBean as a new empty list, so downBean
	 * is non-null whenever this returns normally.
	 */
	private void getDown() {
		if(spImp.getDownList()!=null&&!spImp.getDownList().equals("")){
			downBean = gson.fromJson(spImp.getDownList(), new TypeToken<List<CourseBean>>(){}.getType());
			Log.e("ContentValues", ""+downBean.size());
		}else {
			downBean = new ArrayList<>();
		}
		
	}
}
