/*
 * Shows a screen of four image buttons over a layout (yun_layout) that slides sideways without
 * end. Each button opens GameActivity with its own index string and the user's profile URL.
 * onCreate inflates the layout, hides the divider and title, and starts the animation. It also
 * wires the click listener and makes the top bar transparent when the scroll view is at its top.
 * onClick fills one shared GsonModel and passes it in a bundle to Jump_To, which starts the target
 * activity.
 */
package com.velvalix.zzy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velvalix.zzy.util.OkgoUtils;
import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.CustomProDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.GsonModel;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import org.json.JSONException;


public class JinjiActivity extends BaseActivity implements View.OnClickListener {

	private TextView logout;
	private View line;
	private Context context;
	private Context mContext;
	private EListView listView;
	private ImageView yingxiao, peihuai, jishu, fenmian;
	public String pkgName;
	private ObservableScrollView scrollview;
	private LinearLayout yun_layout, back, bar;
	private TextView title_name;
	public Resources resource;
	private CustomProDialog customProDialog;
/**
 * One instance is reused by every click; each branch overwrites the index and head URL before
 * serializing it, so a click never sends the previous click's index.
 */
private GsonModel model;
	private LoadingLayout mLoadingLayout;
	RefreshLayout refreshLayout;
	private String html = OkgoUtils.URL_GAME;
	BridgeWebView webview;
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void findViewById() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void setContentView() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context, not mContext, is set here; Jump_To and ToToast depend on it.
		context = this;
		setContentView(R.layout.fragement_second);
		bar = (LinearLayout) findViewById(R.id.bar);

		line = findViewById(R.id.line);
		line.setVisibility(View.GONE);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.GONE);
		back = (LinearLayout) findViewById(R.id.back);
		mLoadingLayout = (LoadingLayout) findViewById(R.id.loading);
		refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		listView = (EListView)findViewById(R.id.listView);
		back.setOnClickListener(this);

		resource = getResources();
		model =new GsonModel();
	
		scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
		yun_layout = (LinearLayout) findViewById(R.id.yun_layout);
		fenmian   = (ImageView) findViewById(R.id.fenmian);
		yingxiao = (ImageView) findViewById(R.id.yingxiao);
		peihuai = (ImageView) findViewById(R.id.peihuai);
		jishu   = (ImageView) findViewById(R.id.jishu);
		// X moves from -0.2 to 1.0 of the parent's width while Y stays put. With a 1000px parent,
		// the layout runs from 200px left of its place to 1000px right of it.
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		ta.setDuration(6000);
		// -1 is Animation.INFINITE, so each 6-second pass restarts from the left end without
		// stopping.
		ta.setRepeatCount(-1);

		yun_layout.startAnimation(ta);
		fenmian.setOnClickListener(this);
		yingxiao.setOnClickListener(this);
		peihuai.setOnClickListener(this);
		jishu.setOnClickListener(this);
		
		scrollview
				.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
					@Override
					public void onScrollChanged(
							ObservableScrollView scrollView, int x, int y,
							int oldx, int oldy) {
						Loger.e("33", "y--->" + y);
						// Only the top case is handled: at y <= 0 the bar turns fully transparent
						// white (alpha 0), and scrolling down leaves whatever color it already
						// had.
						if (y <= 0) {
							bar.setBackgroundColor(Color.argb(0, 255, 255,
									255));
						}
					}
				});
		StatusBarUtil.immersive(this, 0xFF000000, 0);
		
		StatusBarUtil.setPaddingSmart(this, bar);
		StatusBarUtil.darkMode(this);
	
		           
	}

	private void Jump_To(Class<?> mclass, Bundle bundle) {
		Intent intent = new Intent(context, mclass);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.fenmian:
			// The four branches differ only in the index string; the head URL is read again from
			// spImp on every click.
			model.setIndex("fms");
			model.setHeadURL(spImp.getProfileUrl());
			// The model goes into the activity's bundle under the key model, replacing any earlier
			// entry with that key.
			bundle.putSerializable("model", model);
			Jump_To(GameActivity.class, bundle);

			break; 
		case R.id.yingxiao:
			model.setIndex("yxry");
			model.setHeadURL(spImp.getProfileUrl());
			bundle.putSerializable("model", model);
			Jump_To(GameActivity.class, bundle);

			break;
		case R.id.peihuai:
			model.setIndex("phs");
			model.setHeadURL(spImp.getProfileUrl());
			bundle.putSerializable("model", model);
			Jump_To(GameActivity.class, bundle);

			break;
		case R.id.jishu:
			model.setIndex("jszj");
			model.setHeadURL(spImp.getProfileUrl());
			bundle.putSerializable("model", model);
			Jump_To(GameActivity.class, bundle);
			break;
		case R.id.back:
			finish();
			break;

		}
	}


	/**
	 * Uses context, so it only works once onCreate has run.
	 */
	private void ToToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void Jump_intent(Class<?> mclass, Bundle bundle) {

	}

	@Override
	public String getJSONObject() throws JSONException {
		return null;
	}
}
