/*
 * Confirm-style dialog built from dialog_buy, with two text views, sure and chancl, that callers
 * get and set through accessors. show and cancel are skipped when the dialog is already in that
 * state. BaseActivity builds one with the MyDialoga style.
 */
package com.velvalix.zzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvalix.zzy.R;

public class BuyProDialog extends Dialog {
	public View view;
	private TextView sure;
	private TextView chancl;
	private Context c;

	/**
	 * Inflates no layout, so view, sure and chancl stay null.
	 */
	public BuyProDialog(Context context) {
		super(context);
	}

	public BuyProDialog(Context ctx, int theme) {
		super(ctx, theme);
		view = View.inflate(ctx, R.layout.dialog_buy, null);
		setContentView(view);
		c = ctx;
		// Lookups come after setContentView because findViewById searches the dialog's current
		// content.
		sure=(TextView)findViewById(R.id.sure);
		chancl=(TextView)findViewById(R.id.chancl);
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
	 * sure and chancl keep pointing into the layout inflated by the constructor, not into this
	 * view.
	 */
	public void setView(View view) {
		this.view = view;
		setContentView(view);
	}

	public View getView() {
		return view;
	}

	public void showProDialog(String content) {
		show();
	}

	public TextView getSureBtn() {
		return sure;
	}

	public void setSureBtn(TextView sureBtn) {
		this.sure = sureBtn;
	}

	public TextView getChancl() {
		return chancl;
	}

	public void setChancl(TextView c) {
		this.chancl = c;
	}
	
	

}
