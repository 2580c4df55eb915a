/*
 * Dialog that inflates the customprodialog layout under a given theme and guards show and cancel
 * against repeated calls. BaseActivity creates one per activity with the MyDialog style.
 */
package com.velvalix.zzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velvalix.zzy.R;

public class CustomProDialog extends Dialog {
	public View view;
	private Context c;

	/**
	 * Inflates nothing, so view stays null.
	 */
	public CustomProDialog(Context context) {
		super(context);
	}

	public CustomProDialog(Context ctx, int theme) {
		super(ctx, theme);
		view =  View.inflate(ctx, R.layout.customprodialog, null);
		setContentView(view);
		c=ctx;
	}
 @Override
 public void cancel() {
     if (!isShowing())
         return;
     super.cancel();
 }

 @Override
 public void show() {
     if (isShowing())
         return;
     super.show();
 }
 /**
  * Replaces the inflated layout with the caller's view and keeps it for getView.
  */
 public void setView(View view) {
     this.view = view;
     setContentView(view);
 }

 public View getView() {
     return view;
 }
 public void showProDialog(String content){
  	  show();
    }
	
}
