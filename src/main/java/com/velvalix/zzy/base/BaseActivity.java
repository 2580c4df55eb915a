/*
 * Abstract base for the app's activities. onCreate first sets up shared helpers: resources,
 * package name, an SpImp store, a Gson instance and FinalBitmap. It then runs the subclass hooks
 * setContentView, findViewById and setListener, in that order. After the hooks it builds three
 * dialogs, whose themes are looked up by style name, and then takes the input method manager. A
 * short toast warns of a missing network connection both when the activity is created and each
 * time it pauses.
 */
package com.velvalix.zzy.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvalix.zzy.dialog.BuyProDialog;
import com.velvalix.zzy.dialog.CustomProDialog;
import com.velvalix.zzy.dialog.NewEegDialog;
import com.velvalix.zzy.sp.SpImp;
import com.velvalix.zzy.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;

public abstract class BaseActivity extends Activity {
	public FinalBitmap fb;
	public BuyProDialog buydialog;
	public NewEegDialog newEegDialog;
	public String pkgName;
	public Resources resource;
	public Bundle bundle;
	public static String ONLINE = "online";
	/**
	 * Static, so every activity shares it, and each onCreate replaces it with a new Gson.
	 */
	public static Gson gson;
	/**
	 * The base class never calls this or getJSONObject; only subclasses and their callers do.
	 */
	public abstract void Jump_intent(Class<?> c, Bundle bundle);
	public abstract void setListener();
	public abstract void findViewById();
	public abstract void setContentView();
	public abstract String getJSONObject() throws JSONException;
	public CustomProDialog customProDialog;
	public SpImp spImp;
	public InputMethodManager imm;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resource = getResources();
		pkgName = getPackageName();
		bundle = new Bundle();
		spImp = new SpImp(getApplicationContext());
		gson=new Gson();
		fb = FinalBitmap.create(this);
		// The three hooks run before any dialog or imm exists, so code that reads those fields
		// directly inside a hook sees null. Listeners that fire later see the built objects.
		setContentView();
		findViewById();
		setListener();
		// getIdentifier resolves the theme by name at runtime and returns 0 when no such style
		// exists. With 0, Dialog falls back to the context's default dialog theme.
		customProDialog = new CustomProDialog(this,
				resource.getIdentifier("MyDialog", "style", pkgName));
		buydialog = new BuyProDialog(this,resource.getIdentifier("MyDialoga", "style", pkgName));
		newEegDialog = new NewEegDialog(this,resource.getIdentifier("MyDialoga", "style", pkgName));
		imm=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		  // This only warns; creation goes on whether or not a network is available.
		  if (!NetworkUtil.isNetworkAvailable(getApplicationContext())){
        	  ToToast("当前无网络连接！");
          }
		super.onCreate(savedInstanceState);
	}
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Because neither super nor any put call runs, outState stays empty, and savedInstanceState
	 * passed to later onCreate calls carries no view state from here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is deliberately not saved.
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		  // This runs on every pause, so while the device is offline the warning repeats each time
		  // the activity leaves the foreground.
		  if (!NetworkUtil.isNetworkAvailable(getApplicationContext())){
        	  ToToast("当前无网络连接，请检查网络设置！");
          }
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	 /**
	  * Uses the pattern yyyy-MM-dd HH:mm: a 24-hour clock, no seconds, the default time zone and
	  * locale. A new formatter is built on each call, so no instance is shared between threads.
	  */
	 @SuppressLint("SimpleDateFormat")
	public  String getDate() {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return format.format(new Date(System.currentTimeMillis()));
		}
	 
		 @Override
	       public boolean onKeyDown(int keyCode, KeyEvent event) {
	               if(event.getKeyCode()==KeyEvent.KEYCODE_HOME){
	                       event.getRepeatCount();
	                }
	              // Every key, HOME included, ends in the default Activity handling and its return
	              // value.
	              return super.onKeyDown(keyCode, event);

		    }
		 
		 /**
		  * Uses the application context, so the toast holds no reference to this activity.
		  */
		 private void ToToast(String info) {
			 Context context = getApplicationContext();
		        CharSequence text = info;
		        int duration = Toast.LENGTH_SHORT;

		        Toast toast = Toast.makeText(context, text, duration);
		        toast.show();
		    }
}
