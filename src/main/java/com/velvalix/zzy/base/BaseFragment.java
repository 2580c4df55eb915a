/*
 * Abstract base for support-library fragments. onCreate caches the host activity's package name,
 * resources, a layout inflater, a FinalBitmap, an SpImp store and a reference to the fragment
 * itself for subclasses. It also offers helpers to run work on a new thread or post it to the
 * handler, one reused toast, and a findViewById that searches the fragment's own view.
 */
package com.velvalix.zzy.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velvalix.zzy.sp.SpImp;

import java.lang.reflect.Type;

import net.tsz.afinal.FinalBitmap;

public abstract class BaseFragment extends Fragment {

	/**
	 * Starts a new thread on each call; nothing pools, joins or cancels it.
	 */
	public void runOnWorkThread(Runnable action) {
		new Thread(action).start();
	}

	public void runOnUiThread(Runnable action) {
		mHandler.post(action);
	}

	private Bitmap bp;
	protected View contentView;
	Toast mToast;
	public LayoutInflater mInflater;
	public Resources resources;
	public Resources resource;
	public Bundle bundle;
	public String pkgName;
	protected Fragment fragment;
	public FinalBitmap fb;
	public SpImp spImp;
	public Type type;
	/**
	 * Created when the fragment object is constructed, so it binds to that thread's looper;
	 * runOnUiThread reaches the main thread only if construction happened there.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() must be non-null here, which holds once the fragment is attached.
		pkgName = getActivity().getPackageName();
		fragment = this;
		bundle = new Bundle();
		fb = FinalBitmap.create(getActivity());
		mInflater = LayoutInflater.from(getActivity());
		resources = getActivity().getResources();
		spImp=new SpImp(getActivity());
		// Same Resources as the resources field, obtained through the fragment rather than the
		// activity.
		resource = getResources();
	}
	
	private void ToToast(String info) {
		 Context context = getActivity().getApplicationContext();
	        CharSequence text = info;
	        int duration = Toast.LENGTH_SHORT;

	        Toast toast = Toast.makeText(context, text, duration);
	        toast.show();
	    }

	/**
	 * 显示短时间的Toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		// One Toast is kept and only its text replaced, so rapid calls update a single toast
		// instead of queuing several.
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}

	/**
	 * 显示较长时间的Toast
	 * 
	 * @param resId
	 */
	public void showToast(int resId) {

		if (mToast == null) {
			// The duration is set only when the toast is first created. If the String overload
			// made it first, it stays short here too; if this overload made it first, both
			// overloads show it long.
			mToast = Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG);
		} else {
			mToast.setText(resId);
		}
		mToast.show();
	}

	/**
	 * FindViewById在Fragment中的封装
	 * 
	 * @param id
	 * @return
	 */
	public View findViewById(int id) {
		// getView() is null before onCreateView returns and after the view is destroyed, so this
		// call must come between those points.
		return getView().findViewById(id);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
}
